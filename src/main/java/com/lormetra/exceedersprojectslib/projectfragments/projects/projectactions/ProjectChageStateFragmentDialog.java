/*
 * Shows a bottom sheet where the user picks a project state, either to close a project or to
 * change its state, and hands the choice back through a Handler. newInstance puts the mode title,
 * description and project into the arguments. onCreate reads them back, and onCreateView picks a
 * layout by the title, builds the ViewHolder and starts the state request. GetProjectList fetches
 * option sets over Retrofit, RespectiveLoadDataObject keeps the states that fit the mode and marks
 * the current one, and initAdapter shows them. Pressing OK packs the first selected state into a
 * ProjectCloseStateChangePostDAO, posts it to the Handler given to SetHandler, and dismisses.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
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
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The title string acts as the mode switch: "Close Project" and "Change State" are the two values
 * compared throughout. Any other title gets the change-state layout, no icon or button text
 * change, an expanded sheet and an empty state list.
 */
public class ProjectChageStateFragmentDialog extends SuperBottomSheetFragment {

    ViewHolder holder;
    /**
     * Read from the arguments in onCreate, before onCreateView and every later mode check use
     * them; the title must be present, since equals is called on it.
     */
    String title_display,description;
    /**
     * The project being changed: its id goes into the posted data, and its current state id
     * decides which list item starts selected.
     */
    ProjectsDAO mProject;
    private RecyclerView.LayoutManager mProjectsLayout;
    /**
     * Stays null until a non-empty state list arrives, and the OK button posts nothing while it is
     * null.
     */
    private ProjectsChangeStateAdapter mAdapter;
    Activity bContext;
    /**
     * The keys written here must match the ones read in onCreate; the project travels as a
     * Serializable so the Bundle can carry it.
     */
    public static ProjectChageStateFragmentDialog newInstance(ProjectsDAO usr_detail, String title_type, String title_description) {
        ProjectChageStateFragmentDialog fragment = new ProjectChageStateFragmentDialog();
        Bundle args = new Bundle();
        args.putString("title", title_type);
        args.putString("description", title_description);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, usr_detail);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Fragments are re-created through this no-argument constructor, so all input has to come
     * through the arguments Bundle.
     */
    public ProjectChageStateFragmentDialog() {
        // Required empty public constructor
    }
    /**
     * Assigned inside the ViewHolder constructor, so it is set before the scroll listener can use
     * it.
     */
    InputMethodManager imm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once and reused later for resources, the adapter, the layout manager and the
        // Retrofit client.
        bContext = getActivity();
        if (getArguments() != null) {
            title_display = getArguments().getString("title");
            description = getArguments().getString("description");
            mProject =(ProjectsDAO)getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
    Handler mHandler;
    /**
     * Receives the result Message; if no handler is set before OK is pressed, the button only
     * dismisses the sheet.
     */
    public void SetHandler(Handler mHandler){
        this.mHandler = mHandler;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        View view = null;
        // The close mode has its own layout; every other title falls through to the change-state
        // layout.
        if(title_display.equals("Close Project")){
            view = inflater.inflate(R.layout.fragment_projects_close_dialog, container, false);
        }
        else{
            view = inflater.inflate(R.layout.fragment_projects_change_state, container, false);
        }
        holder = new ViewHolder(view);
        holder.title.setText(title_display);
        holder.description.setText(description);
        if(title_display.equals("Close Project")){
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_close_project));
            holder.ok_btn.setText("Close");
        }
        else if(title_display.equals("Change State")){
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_change_state));
            holder.ok_btn.setText("Change");
        }
        // The only non-empty argument is "ProjectStates", the same form type
        // RespectiveLoadDataObject later picks out of the response.
        GetProjectList(ProjectApplication.getInstance()
                .GetCreatePostDataPost("", "", "", "", "ProjectStates", "", "", "",
                        "", "", ""));
        return view;

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }
    /**
     * Only a non-empty list creates the adapter. SuccessContact or UnSuccessContact is what brings
     * back results_box or no_record after StartLoader hid the list area.
     */
    private void initAdapter(List<LoadResultDAO> pList) {
        if (pList.size() > 0) {
            mAdapter = new ProjectsChangeStateAdapter(pList,bContext);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            SuccessContact();
            SuccessContact();
        } else {
            UnSuccessContact();
        }
    }
    /**
     * Looks up the views and wires the listeners for one inflated view. It also fills the outer
     * imm and mProjectsLayout fields and calls getActivity, so it must run while the fragment is
     * attached.
     */
    class ViewHolder {

        LinearLayout results_box,button_row,progressbar,no_record;
        View top_shadow_layout;
        TextView title,description;
        Button ok_btn,cancel_btn;
        RecyclerView project_list;
        ImageView image;
        public ViewHolder(View v) {
            top_shadow_layout = v.findViewById(R.id.top_shadow_layout);
            button_row = v.findViewById(R.id.button_row);
            image = v.findViewById(R.id.image);
            progressbar = v.findViewById(R.id.progressbar);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);

            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard for the fragment's window, as
            // long as the fragment view still exists.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            title = v.findViewById(R.id.title);
            description = (TextView)v.findViewById(R.id.description);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the handler and the adapter must exist; otherwise the tap goes straight
                    // to dismiss.
                    if(mHandler!=null && mAdapter!=null){

                        List<LoadResultDAO> selected = mAdapter.getAllSelectedItemList();
                        // With nothing selected, this return skips dismiss as well, so the sheet
                        // stays open and nothing is posted.
                        if(selected==null || selected.size() == 0){
                            return;
                        }
                        ProjectCloseStateChangePostDAO mData = new ProjectCloseStateChangePostDAO();
                        mData.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() +"Z" );
                        mData.setProjectId(mProject.getProjectId());
                        // Only the close mode sets the closed flag; in change mode the field keeps
                        // whatever value the new DAO holds.
                        if(title_display.equals("Close Project")){
                            mData.setClosed(true);
                        }
                        // Only the first selected item is sent, even if the adapter reports more
                        // than one.
                        mData.setStateId(selected.get(0).getId());
                        mData.setStateName(selected.get(0).getName());
                        int user_id = ProjectApplication.getInstance().getProjectUser().getUserId();
                        mData.setUserName(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                        mData.setUserId(user_id);
                        Message msg = new Message();
                        msg.obj = mData;
                        mHandler.sendMessage(msg);
                    }
                    dismiss();
                }
            });

        }
    }

    private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }
    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }
    /**
     * Hides the list, top shadow and buttons while a request runs. StopLoader brings back the
     * shadow and buttons but not results_box, which waits for initAdapter.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.GONE);
        holder.button_row.setVisibility(View.GONE);
    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.button_row.setVisibility(View.VISIBLE);
    }
    /**
     * The close sheet uses a fixed peek height of 1430; other modes keep the library default.
     */
    @Override
    public int getPeekHeight() {
        if(title_display.equals("Close Project")){
            return 1430;
        }
        return super.getPeekHeight();
    }
    /**
     * This and the overrides below without a mode check only return the library defaults.
     */
    @Override
    public float getDim() {
        return super.getDim();
    }
    @Override
    public int getBackgroundColor() {
        return super.getBackgroundColor();
    }
    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public float getCornerRadius() {
        return super.getCornerRadius();
    }
    /**
     * The close mode follows the library default; change mode, and any other title, forces the
     * sheet to stay expanded.
     */
    @Override
    public boolean isSheetAlwaysExpanded() {
        if(title_display.equals("Close Project")){
            return super.isSheetAlwaysExpanded();
        }
        return true;
    }
    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return super.isSheetCancelableOnTouchOutside();
    }

    @Override
    public int getExpandedHeight() {
        return super.getExpandedHeight();
    }
    /**
     * Shows the loader, then sends the request asynchronously. Every outcome stops the loader, but
     * only a successful response reaches initAdapter, so after a failure the list area stays
     * hidden and no_record is not shown.
     */
    public void GetProjectList(LoadCreateProjectPostDAO data){
        StartLoader();
        try{
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).
                    GetAllOptionSetsForAForm(data).enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    // The body is pretty-printed only when present. A successful response with no
                    // body still goes through RespectiveLoadDataObject, which then returns an
                    // empty list.
                    if (response.isSuccessful()){
                        if(response!=null && response.body()!=null){
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        List<LoadResultDAO> pList =RespectiveLoadDataObject("ProjectStates",response.body());
                        // An empty filtered list shows the no-record box through initAdapter.
                        if(pList!=null){
                            initAdapter(pList);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }catch (Exception ex){
            // Reached when building or enqueuing the call throws; stopping the loader brings the
            // buttons back.
            StopLoader();
        }
    }
    /**
     * For example, say the matched group holds "Open", "Completed" and "Cancelled", and the
     * project's state id equals the id of "Completed". In close mode it returns Completed
     * (selected) and Cancelled (cleared); in change mode it returns only Open (cleared).
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String formType,ProjectPreLoadResultDAO pList){

        List<LoadResultDAO> loaded_list = null;
        if(pList!=null && pList.getResult()!=null && pList.getResult().size()>0){
            for(PreLoadResultDAO p:pList.getResult()){
                // Only the first group whose form type matches is used; later groups with the same
                // type are ignored.
                if(p.getFormType().equals(formType)){
                    loaded_list = p.getResult();
                    break;
                }
            }
        }
        List<LoadResultDAO> filler_list  = new ArrayList<>();
        if(loaded_list!=null && loaded_list.size()>0){

            for(LoadResultDAO res:loaded_list){
                // The two mode checks split the states by name into disjoint sets: close offers
                // only the three names listed, and change offers every other name.
                if(title_display.equals("Close Project") && res!=null){
                    if(res!=null &&
                            (res.getName().equals("Completed") || res.getName().equals("Partially Completed")
                                    || res.getName().equals("Cancelled"))){

                        // Selection flags are written onto the response objects themselves. The
                        // state whose id equals the project's current state id starts selected,
                        // and all others are cleared.
                        if(res.getId() == mProject.getProjectStateId()){
                            res.setSelected(true);
                        }
                        else{
                            res.setSelected(false);
                        }
                        filler_list.add(res);
                    }

                }
                if(title_display.equals("Change State") && res!=null){
                    if((res!=null && !( res.getName().equals("Completed") || res.getName().equals("Partially Completed")
                            || res.getName().equals("Cancelled")))){

                        if(res.getId() == mProject.getProjectStateId()){
                            res.setSelected(true);
                        }
                        else{
                            res.setSelected(false);
                        }
                        filler_list.add(res);
                    }
                }
            }

        }
        // Always returns a list, empty when nothing matched, so initAdapter is reached on every
        // successful response.
        return filler_list;
    }
}
