/*
 * Shows a bottom-sheet dialog for closing a project, changing its state or re-opening it, and
 * hands the chosen outcome back to the caller's Handler. onCreateSheetContentView inflates the
 * layout and builds the ViewHolder, which wires the list and both buttons. SetHandler must run
 * after that, because it writes into the holder, picks icon and button text from the title string
 * and, except for Re-open, starts the state-list request. GetProjectList fetches option sets over
 * Retrofit, RespectiveLoadDataObject narrows them to the states that fit the action, and
 * initAdapter shows them. Pressing OK builds a ProjectCloseStateChangePostDAO, sends it as
 * Message.obj and dismisses the sheet.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsChangeStateAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectChageStateFragmentBottomSheet extends BaseBottomSheet {
    /**
     * Created in onCreateSheetContentView; SetHandler, the loader methods and initAdapter all read
     * it, so calling any of them before the content view exists dereferences null.
     */
    ViewHolder holder;
    Activity bContext;
    /**
     * Receives one Message per confirmed action, carrying a ProjectCloseStateChangePostDAO in obj;
     * when it is null the OK button only dismisses the sheet.
     */
    Handler mHandler;
    /**
     * title_display is compared with the exact strings "Close Project", "Change State" and
     * "Re-open Project" to choose the icon, the button text, which states are listed and which
     * flags are sent; any other title still fetches states but filters all of them out.
     */
    String title_display,description;
    private ProjectsChangeStateAdapter mAdapter;
    private RecyclerView.LayoutManager mProjectsLayout;
    /**
     * Supplies the project id sent on OK and the current state id used to pre-select a list row.
     */
    ProjectsDAO mProject;

    public ProjectChageStateFragmentBottomSheet(Activity context) {
        // Falls back to a default Config built from the same activity.
        this(context, new Config.Builder(context).build());
    }

    public ProjectChageStateFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        // Kept as an Activity because it serves as the context for resources, the layout manager,
        // the adapter and the Retrofit client.
        this.bContext=context;
    }
    /**
     * Stores the caller's data and applies it to views that already exist. Re-open needs no choice
     * of state, so it skips the request, and OK later sends the fixed Open state.
     */
    public void SetHandler(ProjectsDAO object, String title_display, String description, Handler mHandler){
        this.mHandler=mHandler;
        this.title_display=title_display;
        this.description=description;
        this.mProject=object;
        holder.title.setText(this.title_display);
        holder.description.setText(this.description);
        if(this.title_display.equals("Close Project")){
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_close_project));
            holder.ok_btn.setText("Close");
        }else if(this.title_display.equals("Change State")){
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_change_state));
            holder.ok_btn.setText("Change");
        }else if(this.title_display.equals("Re-open Project")){
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_change_state));
            holder.ok_btn.setText("Re-open");
        }
        if(!this.title_display.equals("Re-open Project")){
            // The post names the "ProjectStates" form type, the same key RespectiveLoadDataObject
            // later uses to pick the matching block out of the response.
            GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("","","","","ProjectStates","","","","","",""));
        }
    }
    @NonNull
    @Override
    public final View onCreateSheetContentView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_projects_close_dialog, this, false);
        // Building the holder here is what makes SetHandler and the loaders usable afterwards.
        holder=new ViewHolder(view);
        return view;
    }

    /**
     * Finds each view once and wires the list and both buttons; the listeners read the sheet's
     * fields when clicked, so values set later by SetHandler are the ones used.
     */
    class ViewHolder {
        ImageView image;
        LinearLayout progressbar,results_box,no_record;
        RecyclerView project_list;
        View top_shadow_layout;
        LinearLayout button_row;
        TextView title;
        TextView description;
        Button ok_btn;
        Button cancel_btn;
        public ViewHolder(View view) {
            top_shadow_layout=view.findViewById(R.id.top_shadow_layout);
            button_row=view.findViewById(R.id.button_row);
            image=view.findViewById(R.id.image);
            progressbar=view.findViewById(R.id.progressbar);
            results_box=view.findViewById(R.id.results_box);
            no_record=view.findViewById(R.id.no_record);
            project_list=view.findViewById(R.id.project_list);
            // Also fills the outer mProjectsLayout field.
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            title=view.findViewById(R.id.title);
            description=(TextView) view.findViewById(R.id.description);
            ok_btn=view.findViewById(R.id.ok_btn);
            cancel_btn=view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dismiss();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no handler nothing is sent, but the sheet still closes below.
                    if(mHandler!=null){
                        // mAdapter is set only once a non-empty state list has loaded; without it
                        // Close and Change State send nothing, and other titles send state 1 "Open".
                        if(mAdapter!=null){
                            List<LoadResultDAO> mSelectedList=mAdapter.getAllSelectedItemList();
                            // An empty selection returns before dismiss, leaving the sheet open so
                            // the user can still pick a state.
                            if(mSelectedList==null || mSelectedList.size()==0){
                                return;
                            }
                            // Only the first selected item is sent. Close Project also sets the
                            // closed flag; Change State leaves it unset and sends just the new
                            // state.
                            ProjectCloseStateChangePostDAO mObject=new ProjectCloseStateChangePostDAO();
                            mObject.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            mObject.setProjectId(mProject.getProjectId());
                            if(title_display.equals("Close Project")){
                                mObject.setClosed(true);
                            }
                            mObject.setStateId(mSelectedList.get(0).getId());
                            mObject.setStateName(mSelectedList.get(0).getName());
                            int userId=ProjectApplication.getInstance().getProjectUser().getUserId();
                            // The user name is first and last name joined by one space, taken from
                            // the application's current project user along with the id.
                            mObject.setUserName(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                            mObject.setUserId(userId);
                            Message msg = new Message();
                            msg.obj = mObject;
                            mHandler.sendMessage(msg);
                        }
                        else if(!title_display.equals("Close Project") && !title_display.equals("Change State")){
                            ProjectCloseStateChangePostDAO mObject=new ProjectCloseStateChangePostDAO();
                            mObject.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            mObject.setProjectId(mProject.getProjectId());
                            // Close and Change State never reach this branch; only Re-open sets
                            // the reopen flag.
                            if(title_display.equals("Re-open Project")){
                                mObject.setReopen(true);
                            }
                            mObject.setStateId(1);
                            mObject.setStateName("Open");
                            int userId=ProjectApplication.getInstance().getProjectUser().getUserId();
                            mObject.setUserName(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                            mObject.setUserId(userId);
                            Message msg = new Message();
                            msg.obj = mObject;
                            mHandler.sendMessage(msg);
                        }
                    }
                    // Reached after a message is sent, and also when nothing was sent because
                    // mHandler is null or, for Close and Change State, no non-empty list had
                    // loaded.
                    dismiss();
                }
            });
        }
    }
    /**
     * A non-empty list becomes the adapter and enables the OK button's selected-state branch; an
     * empty list shows the no-record box and leaves mAdapter unchanged.
     */
    private void initAdapter(List<LoadResultDAO> lst_project) {
        if(lst_project.size()>0){
            mAdapter = new ProjectsChangeStateAdapter(lst_project,bContext);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            SuccessContact();
            SuccessContact();
        }else{
           UnSuccessContact();
        }
    }

    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Hiding the button row while loading keeps OK and Cancel out of reach until the request ends,
     * so OK cannot fire before mAdapter is set.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.GONE);
        holder.button_row.setVisibility(View.GONE);
    }
    /**
     * Leaves results_box hidden; only initAdapter shows it, so a failed load ends with no
     * list and no no-record box.
     */
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.button_row.setVisibility(View.VISIBLE);
    }

    /**
     * Every path ends in StopLoader: a response, a network failure, or an exception while building
     * the client or the call. Only a successful response reaches initAdapter; an error status just
     * restores the buttons.
     */
    public void GetProjectList(LoadCreateProjectPostDAO mObject) {
        StartLoader();
        try{
            Retrofit htpRetrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectapi = htpRetrofit.create(ProjectAPI.class);
            Call<ProjectPreLoadResultDAO> call = projectapi.GetAllOptionSetsForAForm(mObject);
            call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(@NonNull Call<ProjectPreLoadResultDAO> call, @NonNull Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body()!=null) {
                            // Logging only; a null body still goes to RespectiveLoadDataObject,
                            // which turns it into an empty list and so the no-record box.
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        List<LoadResultDAO> lst_option_set=RespectiveLoadDataObject("ProjectStates",response.body());
                        // An empty filtered list shows the no-record box through initAdapter.
                        if(lst_option_set!=null){
                            initAdapter(lst_option_set);
                        }
                    }
                }
                @Override
                public void onFailure(@NonNull Call<ProjectPreLoadResultDAO> call, @NonNull Throwable t) {
                    StopLoader();
                }
            });
        }catch (Exception ex){
            StopLoader();
        }
    }
    //Project states of the given form type, filtered by the sheet's action
    private List<LoadResultDAO> RespectiveLoadDataObject(String type, ProjectPreLoadResultDAO response){
        // Stays null when the response, its result list or a matching form type is missing, which
        // leads to an empty list being returned.
        List<LoadResultDAO> mlst_result = null;
        if (response != null && response.getResult()!=null && response.getResult().size() > 0) {
            for (PreLoadResultDAO object : response.getResult()) {
                if (object.getFormType().equals(type)) {
                    mlst_result = object.getResult();
                    break;
                }
            }
        }
        List<LoadResultDAO> mlst_All = new ArrayList<>();
        if (mlst_result != null && mlst_result.size() > 0) {
            for (LoadResultDAO object : mlst_result) {
                // Titles other than these two add nothing, so for them the list stays empty.
                if(title_display.equals("Close Project")){
                    if (object != null) {
                        if (object.getName().equals("Completed") || object.getName().equals("Partially Completed")|| object.getName().equals("Cancelled")) {
                            if(object.getId()==mProject.getProjectStateId() ){
                                // Selected is written explicitly either way, so only the current
                                // state's row starts selected.
                                object.setSelected(true);
                            }
                            else{
                                object.setSelected(false);
                            }
                            mlst_All.add(object);
                        }
                    }
                }
                if(title_display.equals("Change State")){
                    if (object != null) {
                        if (!object.getName().equals("Completed") && !object.getName().equals("Partially Completed") && !object.getName().equals("Cancelled")) {
                            // The same current-state match applies here; a project already in a
                            // Completed, Partially Completed or Cancelled state therefore has no
                            // preselected row in this list.
                            if(object.getId()==mProject.getProjectStateId()){
                                object.setSelected(true);
                            }
                            else{
                                object.setSelected(false);
                            }
                            mlst_All.add(object);
                        }
                    }
                }
            }
        }
        return  mlst_All;
    }
}
