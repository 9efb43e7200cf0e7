/*
 * Shows the requirements linked to one section of a project phase, and lets the user add, group,
 * search, page, select, move and delete them. onCreateView builds the views and the shared request
 * filter, then GetAssItemsWithProjectPhaseSection fetches the section's linked item ids, stores
 * them in associatedIds and otherObject, and starts GetProjectRequirmentsList, which limits every
 * list request to those ids and feeds the pages through initAdapter into the RecyclerView. A
 * main-looper Handler receives messages from the adapters and bottom sheets, and each region of it
 * acts only on its own object type. Selection mode lives in view tags, and chosen requirements
 * become section item ids for move or delete calls. EventBus events, registered in onStart,
 * trigger reloads.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesSectionItemsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.ReqirementsGroupsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesRequirementAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.ListAddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ExtrafilterObjectRequirementDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementStatesDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllPhaseRequirementsFragment extends Fragment {
    /**
     * Host activity captured in onCreateView; it serves as the Context for Retrofit, resources and
     * bottom sheets, and later code uses it without null checks.
     */
    Activity bContext                                           = null;
    View     v_globale                                          = null;
    /**
     * The project, phase and section are read from the arguments in onCreate; mSection is later
     * replaced by the matching entry from GetProjectPhaseSections.
     */
    ProjectsDAO mProject                                        = null;
    PhasesDAO    mPhase                                         = null;
    PhasesSectionsDAO mSection                                  = null;
    /**
     * Built in onCreateView; every UI method dereferences it, so those methods may only run after
     * the view exists.
     */
    ViewHolder       holder                                     = null;
    /**
     * The request body shared by list loading, grouping and paging; its page number and available
     * count carry the paging state between requests.
     */
    ProjectRequirementFilterPostDAO filter                      = null ;
    /**
     * Main-looper handler that the adapters and bottom sheets are given; it tells messages apart
     * by the runtime type of Message.obj.
     */
    Handler          mHandler                                 = null;

    /**
     * True while the search box holds text; in the Default grouping SuccessContact then leaves the
     * stat cards untouched.
     */
    boolean             isSearching                                 = false;
    /**
     * A new Retrofit instance is fetched from ProjectsShared on each request and stored here.
     */
    Call<PhasesSectionsResponseDAO> section_call                    = null;    Retrofit                        retrofit                                    = null;
    /**
     * Holds the latest list or group request; each new request overwrites it.
     */
    Call<ProjectRequirementsListResultDAO> call                 = null;
    /**
     * The current search request, cancelled on each new keystroke and on clear; imm is assigned in
     * the ViewHolder constructor.
     */
    Call<ProjectRequirementsListResultDAO> call_search          = null;    InputMethodManager        imm                                         = null;
    /**
     * All pages loaded since the last ResetFilter, in every grouping mode; used to rebuild the
     * list when the search is cleared.
     */
    List<ProjectsRequirementsDAO> project_actuals               = null;
    /**
     * Running count of loaded items, copied from filter.getAvailable() after each page.
     */
    int                     project_actuals_totals              = 0;
    Handler                 handler                             =null;
    /**
     * Gate checked in DeliverableActionsMultiple; when false, the move or delete request is logged
     * and not sent.
     */
    boolean                 isActionAvailable                   = true;
    private RecyclerView.LayoutManager mRequirementLayout       ;
    /**
     * Main list adapter; a null value makes the next initAdapter build a fresh adapter instead of
     * appending to this one.
     */
    private PhasesRequirementAdapter reqAdapter                 ;
    /**
     * Separate adapter for search results, so the main adapter and its pages are kept while a
     * search is shown.
     */
    private PhasesRequirementAdapter reqSearchAdapter           ;
    /**
     * Requirement ids linked to the section; holds just -1 when the section has none, so the id
     * restriction stays on.
     */
    List<Integer>                        associatedIds         ;
    /**
     * Section items linked to requirements; GetActionList uses them to turn requirement ids into
     * section item ids.
     */
    List<AssociatedItemsDAO> otherObject                       ;

    public void setHandler(Handler mHandler){
        this.handler=mHandler;
    }

    /**
     * Returns a fragment with an empty arguments bundle; onCreate reads the project, phase and
     * section from that bundle, so they have to be put into it before onCreate, or the three
     * fields stay null.
     */
    public static AllPhaseRequirementsFragment newInstance() {
        AllPhaseRequirementsFragment fragment = new AllPhaseRequirementsFragment();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AllPhaseRequirementsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is cast from the arguments by its BUNDLE_KEY; a missing key leaves that field
        // null.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase =(PhasesDAO)getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection=(PhasesSectionsDAO)getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{ if (getActivity()!=null) bContext=getActivity(); }catch (Exception ex){ }
        // bContext is set first because the ViewHolder constructor reads resources through it.
        v_globale=inflater.inflate(R.layout.fragment_all_phases_requirements, container, false);
        holder=new ViewHolder(v_globale);
        // The theme stored in ProjectConstants is applied only when its id is positive.
        if (ProjectConstants.ThemeId>0) SetTheme(ProjectConstants.ThemeId);

        // The swipe indicator is stopped right away, because StartLoader shows its own progress
        // bar during the reload that follows.
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);
                GetAssItemsWithProjectPhaseSection();
            } });

        // The filter is created only once, so it survives view recreation; its total size, taken
        // from the project's requirement count, is the limit AddScroller pages up to.
        if (filter==null) {
            filter= ProjectApplication.getInstance().GetProjectRequirementPost();
            if (filter!=null) {
                filter.setProjectId(mProject.getProjectId());
                filter.setTotalSize(mProject.getRequirementCount());
                filter.setFilterApplied(true);
            }
        }
        // The first load runs only on Wi-Fi; otherwise the list stays empty until a refresh or an
        // event arrives.
        if (ProjectsShared.getInstance().isWifiConnected(bContext))
        {
            GetAssItemsWithProjectPhaseSection();
        }

        // The floating button and the plain button both open the item picker with request code 2;
        // onActivityResult only handles code 1, so this result is not processed here.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProjectPhasesSectionItemsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY,mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY,mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
            } });

        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProjectPhasesSectionItemsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY,mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY,mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
            } });

        // Each region casts Message.obj to its own type inside a try block, so an object of
        // another type fails the cast and that region is skipped; a null obj passes none of the
        // region checks.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                //region Filter
                try {
                    // Filter region: the grouping sheet sends a string of the form group_sort.
                    String filter_data = (String)inputMessage.obj;
                    if (filter_data!=null && filter_data.length()>0)
                    {
                        // For example "Priority_2" sets the view group type to "Priority" and the
                        // sort type to 2; a string without an underscore throws on split[1] and
                        // ends in the catch after the group type is set.
                        String[] split = filter_data.split("_");
                        if (split[0]!=null) filter.setViewGroupType(split[0]);
                        if (split[1]!=null) filter.setSortType(Integer.parseInt(split[1]));
                        if (ProjectsShared.getInstance().isWifiConnected(bContext))
                        {   ResetFilter();
                            if (reqAdapter!=null)  reqAdapter=null;
                            GetProjectRequirmentsList(false);
                            // The indicator marks any grouping other than Default.
                            if (!filter.getViewGroupType().equals("Default") ) holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                            else  holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {}
                //endregion
                //region Open GroupDeliverables
                try {
                    // Group region: a tapped group header arrives as a requirement object whose id
                    // is the group key.
                    ProjectsRequirementsDAO project = (ProjectsRequirementsDAO)inputMessage.obj;
                    if (project!=null )
                    { if  (ProjectsShared.getInstance().isWifiConnected(bContext)) GetGroupRequirements(project);  }
                } catch (Exception e) { }
                //endregion
                //region Verify Selection
                try {
                    // Selection count region: an Integer obj is the number of items the adapter
                    // reports as selected.
                    int count = (int)inputMessage.obj;
                    if (reqAdapter!=null){
                        // When every item is selected, the header checkbox is switched to checked
                        // to match.
                        if(count == reqAdapter.getItemsCount()){
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        }
                        else {
                            // In grouped mode the counter text is updated but kept hidden.
                            if (!filter.getViewGroupType().equals("Default"))  {
                                holder.selected_items.setText(count+" Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            }
                            else {
                                holder.selected_items.setText(count+" Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    // Runs even when no adapter exists, so the OK button's color and listener
                    // follow every count message.
                    VerifyEnableSaveButton(count);

                } catch (Exception e) { }
                //endregion
                //region  Selection Action
                try{
                    // Action region: a ListAddItemToPhaseSectionPost carries the chosen section
                    // items and the user's action; an empty post list is ignored.
                    ListAddItemToPhaseSectionPost actions= (ListAddItemToPhaseSectionPost)inputMessage.obj;
                    if (actions!=null && actions.getPost().size()>0){
                        try{
                            // Move opens the phase picker with request code 1; onActivityResult
                            // sends the move when the picker returns this object with the action
                            // ConfirmMove.
                            if (actions.getUserAction().equals("Move")){
                                //Open Phase Selector To Move To Different Section
                                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                                bundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, actions);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,1);
                            }
                            else if (actions.getUserAction().equals("Delete")){
                                // The action is rewritten before the sheet gets the object, so if
                                // the sheet sends it back through mHandler it reaches the
                                // ConfirmDelete branch below instead of asking again.
                                actions.setUserAction("ConfirmDelete");
                                //Confirm the Delete
                                ConfirmDeleteFragmentBottomSheet sheet=new ConfirmDeleteFragmentBottomSheet(bContext);
                                sheet.SetHandler(mHandler,"Delete",
                                        "Are you sure you want to delete this? This action cannot be undone."
                                        ,"","Delete","Cancel",actions);
                                sheet.show();
                            }
                            else if (actions.getUserAction().equals("ConfirmDelete")){
                                // The confirmed post goes to DeliverableActionsMultiple, which
                                // picks the delete endpoint by this action string.
                                DeliverableActionsMultiple(actions.getPost(),actions.getUserAction());
                            }
                        }catch (Exception ex){}
                    }
                }catch (Exception ex){}
                //endregion
            }
        };

        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.search_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        // The grey content background and the visible search bar set the screen's base look; the
        // list itself is shown later by SuccessContact.
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));

        holder.filter_action_section.setBackground(null);
        holder.filter_type_section.setBackground(null);

        // The header checkbox keeps its state in its view tag ("checked" or "not_checked") and
        // pushes each change to the adapter as select all or select none.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) {
            try {
                String select_checkbox_tag = (String)holder.select_checkbox.getTag();
                if (select_checkbox_tag!=null) {
                    if (select_checkbox_tag.equals("not_checked")){
                        holder.select_checkbox.setTag("checked");
                        holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        if (reqAdapter!=null)  reqAdapter.SetSelectition(true);
                    }
                    else if (select_checkbox_tag.equals("checked")){
                        holder.select_checkbox.setTag("not_checked");
                        holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        if (reqAdapter!=null)  reqAdapter.SetSelectition(false);
                    }
                }
            }catch (Exception ex){}
        } });

        // ibCommit's tag tracks selection mode: "notselection" shows a grey button, "selection" a
        // green one with the multi-select bar.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.ibCommit.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view)
        {
            // Selection mode can only be entered while the adapter holds at least one item.
            if (reqAdapter!=null && reqAdapter.getItemCount()!=0){
                String tag=(String)holder.ibCommit.getTag();
                if (tag.equals("notselection")){
                    // The add button is hidden during selection mode; ClearSelection shows it
                    // again.
                    holder.addRequirement.setVisibility(View.GONE);
                    holder.ibCommit.setTag("selection");
                    holder.multiply_selection_action.setVisibility(View.VISIBLE);
                    holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                    if (reqAdapter != null) { reqAdapter.SelectionAvailable(true); }
                }
                else if (tag.equals("selection")){
                    // Leaving selection mode through the same button resets the tags and then
                    // turns off the adapter's checkboxes.
                    ClearSelection(); if (reqAdapter != null) { reqAdapter.SelectionAvailable(false); }
                }
            }
        } });

        holder.close_view.setOnClickListener(new View.OnClickListener() {  @Override   public void onClick(View view) {
        if (reqAdapter!=null) { reqAdapter.SelectionAvailable(false); } ClearSelection();

        } });
        // Without the "add_req_phase" phase permission both add buttons are hidden and the
        // selection commit section is removed.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject,"add_req_phase")){
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
            holder.filter_action_commit.setVisibility(View.GONE);
        }
        return v_globale;
    }
    /**
     * Clones the shared filter so that the grouping request does not change its paging state, then
     * narrows the clone to one state or one priority.
     */
    private void GetGroupRequirements(ProjectsRequirementsDAO item_grouping)
    {
        ProjectRequirementFilterPostDAO clone_reqpost = ProjectsShared.getInstance().GetCloneReqirementFilter(filter);
        clone_reqpost.setApplyExtrafilterObject(true);
        ExtrafilterObjectRequirementDAO filter_post = new ExtrafilterObjectRequirementDAO();
        // State groups filter by state id with priority 0; Priority and Pro groups filter by
        // priority id with state 0.
        if (filter.getViewGroupType().equals("State")){
            filter_post.setState(item_grouping.getId());
            filter_post.setPriority(0);
        }
        else if (filter.getViewGroupType().equals("Priority") || filter.getViewGroupType().equals("Pro")){
            filter_post.setState(0);
            filter_post.setPriority(item_grouping.getId());
        }
        clone_reqpost.setExtrafilterObject(filter_post);
        // Page 0 with size 1000 fetches a whole group in one request instead of paging it.
        clone_reqpost.setPageNum(0);
        clone_reqpost.setPageSize(1000);
        GetProjectRequirmentsGroupList(clone_reqpost,item_grouping.getId());
    }
    /**
     * The filter parameter hides the field of the same name, so the id limits below change only
     * the clone passed in; index is the group id, which the adapter uses to place the rows.
     */
    public void GetProjectRequirmentsGroupList(ProjectRequirementFilterPostDAO filter, int index)
    {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);
            // The linked ids limit the group to this section's requirements, as in the main list.
            if (associatedIds!=null && associatedIds.size()>0){
                filter.getFilterObject().setRequirementIds(associatedIds);
                filter.getFilterObject().setConsiderRequirementIdInFilter(true);
            }
            call = API.GetAllRequirements(filter);
            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {

                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    // A failed or empty response changes nothing, and onFailure ignores errors, so
                    // the group simply stays unexpanded.
                    if(response.isSuccessful()){
                        if (response!=null && response.body()!=null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null &&
                                response.body().getResult()!=null && response.body().getResult().size() > 0){
                            // In selection mode the new rows get checkboxes and take the header
                            // checkbox's state, so a select-all also covers rows loaded later.
                            if (!filter.getViewGroupType().equals("Default"))
                            {
                                try{
                                    String tag = (String)holder.ibCommit.getTag();
                                    if (tag != null && tag.equals("selection")) {
                                        for (ProjectsRequirementsDAO item:response.body().getResult()){
                                            item.setSelectionAvailable(true);
                                            try{
                                                String select_checkbox_tag = (String)holder.select_checkbox.getTag();
                                                if (select_checkbox_tag!=null) {
                                                    if (select_checkbox_tag.equals("not_checked")) item.setSelected(false);
                                                    else if (select_checkbox_tag.equals("checked")) item.setSelected(true);
                                                }
                                            }catch (Exception ex){}
                                        }
                                    }
                                }catch (Exception ex){}
                            }
                            // If the adapter has been dropped in the meantime, the group results
                            // are discarded.
                            if (reqAdapter!=null)  reqAdapter.UpdateProjectlist(index, response.body().getResult());
                        }
                    }
                }
                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }
    /**
     * Starts paging over from page 0 with nothing loaded and an empty search; the grouping type
     * and sort order are kept.
     */
    public void ResetFilter()
    {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE);
        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        if (project_actuals!=null) {
            project_actuals.clear();
            project_actuals=null;
        }
        // Dropping the adapter makes the next initAdapter create a new one rather than append to
        // old rows.
        if (reqAdapter!=null) reqAdapter= null;
    }
    /**
     * Applies the style to the host activity's theme and stores the id in ProjectConstants, which
     * onCreateView reads to apply it again.
     */
    public void SetTheme(int theme_id){
        if (bContext!=null && isAdded())  {
            getActivity().getTheme().applyStyle(theme_id, true);
            ProjectConstants.ThemeId=theme_id;
        }
    }
    /**
     * Shows the list and hides the empty card after a load with results.
     */
    private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        holder.total_projects.setVisibility(View.GONE);
        // In the Default grouping the stat cards stay as they are while a search is active.
        if (filter.getViewGroupType().equals("Default"))
        {
            if (!isSearching) {
                holder.revenue_card.setVisibility(View.GONE);
                holder.requirment_card.setVisibility(View.GONE);
            }
            holder.filter_action_section.setVisibility(View.VISIBLE);
        }
        else {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
            holder.filter_action_section.setVisibility(View.VISIBLE);
        }

        // The total counts adapter items: 25 rows in the Default grouping show "25 Requirements",
        // while in a grouped view each row is a group, so 3 rows show "3 Groups".
        if(reqAdapter!=null && filter.getViewGroupType().equals("Default")){
            holder.total_projects.setVisibility(View.VISIBLE);
            holder.total_projects.setText(reqAdapter.getItemCount()+" Requirements");
        }
        else if(reqAdapter!=null&& !filter.getViewGroupType().equals("Default")){
            holder.total_projects.setVisibility(View.VISIBLE);
            holder.total_projects.setText(reqAdapter.getItemCount()+" Groups");
        }

        if (ProjectApplication.getInstance().getProjectUser().isUserIsAdmin()
                || ProjectApplication.getInstance().getProjectUser().getUserId() == mProject.getProjectOwnerId()) {
            holder.revenue_card.setVisibility(View.GONE);
        }
        else {
            holder.revenue_card.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the empty card and hides the list; the filter action bar keeps its current visibility.
     */
    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        holder.total_projects.setVisibility(View.GONE);
        if (filter.getViewGroupType().equals("Default"))
        {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
        }
        else {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
        }

    }
    /**
     * Reloads the list from page 0 with the current filter.
     */
    public void SetFilter(int themeId){
        ResetFilter();
        GetProjectRequirmentsList(false);
    }
    /**
     * Inner class, so its listeners can reach the fragment's filter, handler, adapters and
     * startActivity; built once per view in onCreateView.
     */
    class ViewHolder {
        //region Global
        TextView total_projects ;
        View top_shadow_layout;
        //endregion
        //region Search Layout
        LinearLayout search_bar;
        EditText etSearch;
        /**
         * Set by SetUpSearch, so the text watcher is attached only once per view.
         */
        boolean searchReady = false;
        ImageButton ibClear, ibFilter, ibTypeFilter, ibCommit;
        LinearLayout filter_action_section, filter_type_section, progressbar;
        LinearLayout filter_action_commit;
        ProgressBar search_loader;
        SwipeRefreshLayout swipeRefreshLayout;
        CoordinatorLayout content;
        ImageView ivTypeFilterActiveIndicator;
        ImageView ivFilterActiveIndicator;
        //endregion
        //region Billing
        CardView revenue_card, requirment_card;

        TextView project_mm, planned_mm, actuals_mm;

        TextView project_mm_percetage, planned_mm_percentage, actuals_mm_percentage;
        //endregion
        //region Search
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;
        NestedScrollView project_nested;

        FloatingActionButton addRequirement;
        Button add_requirement;
        //endregion
        //region Selection
        ImageButton close_view;
        LinearLayout search_view;
        LinearLayout multiply_selection_action;
        ImageView select_checkbox;
        TextView selected_items;
        Button ok_btn;
        //endregion
        //region Widgets
        TextView requirement_1, requirement_2, requirement_3, deliverable_found;

        //endregion
        public ViewHolder(View view) {
            //region Widgets
            total_projects = (TextView) view.findViewById(R.id.total_projects);
            close_view = view.findViewById(R.id.close_view);
            // The checkbox's tag starts as "not_checked"; the selection logic reads this tag
            // rather than a checked flag.
            select_checkbox = view.findViewById(R.id.select_checkbox); select_checkbox.setTag("not_checked");

            selected_items = view.findViewById(R.id.selected_items);
            ok_btn = view.findViewById(R.id.ok_btn);
            // Reads a drawable through bContext, which must already be set when this constructor
            // runs.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            multiply_selection_action = view.findViewById(R.id.multiply_selection_action);
            // View.setOnClickListener makes the view clickable even with a null listener, so taps
            // on the selection bar are consumed there.
            multiply_selection_action.setOnClickListener(null);
            top_shadow_layout = view.findViewById(R.id.top_shadow_layout);
            search_view = view.findViewById(R.id.search_view);
            content = view.findViewById(R.id.content);
            //endregion
            //region Reports
            revenue_card = (CardView) view.findViewById(R.id.revenue_card);revenue_card.setVisibility(View.GONE);
            requirment_card = view.findViewById(R.id.requirment_card);requirment_card.setVisibility(View.GONE);

            project_mm = view.findViewById(R.id.project_mm);
            planned_mm = view.findViewById(R.id.planned_mm);
            actuals_mm = view.findViewById(R.id.actuals_mm);
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);

            project_mm_percetage = view.findViewById(R.id.project_mm_percetage);
            planned_mm_percentage = view.findViewById(R.id.planned_mm_percentage);
            actuals_mm_percentage = view.findViewById(R.id.actuals_mm_percentage);
            requirement_1 = view.findViewById(R.id.requirement_1);
            requirement_2 = view.findViewById(R.id.requirement_2);
            requirement_3 = view.findViewById(R.id.requirement_3);
            //endregion
            //region Search
            search_bar = (LinearLayout) view.findViewById(R.id.search_bar);
            addRequirement = view.findViewById(R.id.addRequirement);
            add_requirement = view.findViewById(R.id.add_requirement);
            search_loader = view.findViewById(R.id.search_loader);search_loader.setVisibility(View.GONE);
            progressbar = view.findViewById(R.id.progressbar);

            results_box = view.findViewById(R.id.results_box);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            project_nested = view.findViewById(R.id.project_nested);

            // Passes the current filter and project to the filter screen; a changed filter comes
            // back through onOpenProjectFilterApplied, which replaces the field.
            ibFilter = view.findViewById(R.id.ibFilter);ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProjectFiltersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY, filter);
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                intent.putExtras(bundle);
                startActivity(intent);
            } });
            // The grouping sheet gets mHandler with the current group and sort, and the handler's
            // filter region parses the string it sends back.
            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);ibTypeFilter.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
                ReqirementsGroupsFragmentBottomSheet sheet_board = new ReqirementsGroupsFragmentBottomSheet(bContext);
                sheet_board.SetHandler(mHandler, filter.getViewGroupType(), filter.getSortType());
                sheet_board.show();
            } });
            ibCommit = view.findViewById(R.id.ibCommit);
            filter_action_commit = view.findViewById(R.id.filter_action_commit);filter_action_commit.setVisibility(View.VISIBLE);
            ibClear = view.findViewById(R.id.ibClear);
            // Cancels any running search and rebuilds the main list from the pages stored in
            // project_actuals.
            ibClear.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
                if (call_search!=null) call_search.cancel();
                isSearching = false;

                // With the adapter dropped, initAdapter creates a new adapter over all stored
                // pages.
                if (reqAdapter!=null)   reqAdapter=null;

                if (filter.getViewGroupType().equals("Default"))
                {

                    try{
                        String tag = (String)holder.ibCommit.getTag();
                        // In selection mode the stored rows get checkboxes again and take the
                        // header checkbox state before the adapter is rebuilt; if no pages were
                        // stored, the loop's exception is caught.
                        if (tag != null && tag.equals("selection")) {
                            for (ProjectsRequirementsDAO item:project_actuals){
                                item.setSelectionAvailable(true);
                                try{
                                    String select_checkbox_tag = (String)holder.select_checkbox.getTag();
                                    if (select_checkbox_tag!=null) {
                                        if (select_checkbox_tag.equals("not_checked")) item.setSelected(false);
                                        else if (select_checkbox_tag.equals("checked")) item.setSelected(true);
                                    }
                                }catch (Exception ex){}
                            }
                        }
                    }catch (Exception ex){}

                    initAdapter(project_actuals, project_actuals_totals,mHandler);

                }

                else  initAdapter(project_actuals, project_actuals_totals,mHandler);
                // Emptying the box also fires the text watcher's empty-text branch once it is
                // attached.
                etSearch.setText("");
                if (view != null) { imm.hideSoftInputFromWindow(view.getWindowToken(), 0); }
            } });

            filter_action_section = view.findViewById(R.id.filter_action_section);
            filter_type_section = view.findViewById(R.id.filter_type_section);
            etSearch = view.findViewById(R.id.etSearch); etSearch.setEnabled(true);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

            // The keyboard manager is fetched here and used by the clear button, the scroll
            // listener and the watcher.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //endregion
            //region ListView
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);

                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    View view = getView();
                    if (view != null) { imm.hideSoftInputFromWindow(view.getWindowToken(), 0); }

                }
            });
            //endregion
        }
    }

    /**
     * Requests the next page of requirements: a fresh load shows the full loader and hides the
     * list, a load-more shows only the small loader below it.
     */
    public void GetProjectRequirmentsList(boolean loadmore){
        if (!loadmore) {
            StartLoader();
        }
        else  holder.search_loader.setVisibility(View.VISIBLE);

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);
            // In the Default grouping the extra group filter is cleared on the shared filter, and
            // the linked ids go on a clone, so the shared filter does not carry them.
            if (filter.getViewGroupType().equals("Default")) {
                filter.setApplyExtrafilterObject(false); filter.setExtrafilterObject(new ExtrafilterObjectRequirementDAO());
                ProjectRequirementFilterPostDAO clone_reqpost = ProjectsShared.getInstance().GetCloneReqirementFilter(filter);
                if (associatedIds!=null && associatedIds.size()>0){
                    clone_reqpost.getFilterObject().setRequirementIds(associatedIds);
                    clone_reqpost.getFilterObject().setConsiderRequirementIdInFilter(true);
                }
                call = API.GetAllRequirements(clone_reqpost);
            }
            else {
                // In grouped modes the linked ids are written onto the shared filter itself.
                if (associatedIds!=null && associatedIds.size()>0){
                    filter.getFilterObject().setRequirementIds(associatedIds);
                    filter.getFilterObject().setConsiderRequirementIdInFilter(true);
                }
                call = API.GetAllRequirements(filter);
            }

            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call,Response<ProjectRequirementsListResultDAO> response) {

                    // The loader stops whatever the outcome.
                    StopLoader();
                    if(response.isSuccessful()){
                        if (response!=null && response.body()!=null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0){
                            // Paging bookkeeping: if the first page returns 20 items, page goes 0
                            // to 1 and available goes 0 to 20; a second page of 20 gives page 2
                            // and available 40, which AddScroller compares with the total size.
                            filter.setPageNum(filter.getPageNum()+1);
                            int total_availaible = response.body().getResult().size();
                            filter.setAvailable(filter.getAvailable()+total_availaible);
                            project_actuals_totals = filter.getAvailable();
                            if (handler!=null){}

                            if(response.body().getResult().size() > 0){
                                // Every page is stored, so a cleared search can restore the list
                                // without a new request.
                                if (project_actuals==null) project_actuals = new ArrayList<>();
                                project_actuals.addAll(response.body().getResult());

                                if (filter.getViewGroupType().equals("Default"))  {

                                    //region Selection
                                    try{
                                        // In selection mode all stored rows get checkboxes and
                                        // take the header checkbox state.
                                        String tag = (String)holder.ibCommit.getTag();
                                        if (tag != null && tag.equals("selection")) {
                                            for (ProjectsRequirementsDAO item:project_actuals){
                                                item.setSelectionAvailable(true);
                                                try{
                                                    String select_checkbox_tag = (String)holder.select_checkbox.getTag();
                                                    if (select_checkbox_tag!=null) {
                                                        if (select_checkbox_tag.equals("not_checked")) item.setSelected(false);
                                                        else if (select_checkbox_tag.equals("checked")) item.setSelected(true);
                                                    }
                                                }catch (Exception ex){}
                                            }
                                        }
                                    }catch (Exception ex){}
                                    //endregion

                                    initAdapter(response.body().getResult(),filter.getAvailable(),mHandler);
                                    // Only the Default grouping registers the infinite scroll;
                                    // setting it again replaces the earlier listener.
                                    AddScroller();
                                }
                                else initAdapter(response.body().getResult(),filter.getAvailable(),mHandler);

                                SuccessContact();
                            }
                            else {

                                UnSuccessContact();
                            }
                        }else{
                            // An empty or failed load-more keeps the pages already shown; only a
                            // fresh load shows the empty card.
                            if (!loadmore) UnSuccessContact();}
                        }
                    else{
                        if (!loadmore) UnSuccessContact();
                    }
                }
                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    StopLoader();
                    if (!loadmore) UnSuccessContact();
                }
            });
        } catch (Exception ex) {
            // An exception while building the request is treated like a failed load.
            StopLoader();
            if (!loadmore) UnSuccessContact();
        }
    }
    /**
     * Searches requirements by text with a new filter from ProjectApplication, which hides the
     * field, so paging state and grouping stay untouched.
     */
    public void GetProjectSearchList(String searchstring)
    {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);

            ProjectRequirementFilterPostDAO filter = ProjectApplication.getInstance().GetProjectRequirementPost();
            filter.setSearch(searchstring);
            filter.setProjectId(mProject.getProjectId());
            // The search is limited to the section's linked requirements.
            if (associatedIds!=null && associatedIds.size()>0){
                filter.getFilterObject().setRequirementIds(associatedIds);
                filter.getFilterObject().setConsiderRequirementIdInFilter(true);
            }
            call_search = API.GetAllRequirements(filter);
            call_search.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call,Response<ProjectRequirementsListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if(response.isSuccessful()){
                        if (response!=null && response.body()!=null)  {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null
                                && response.body().getResult()!=null ) {
                            if(response.body().getResult().size() > 0){
                                // AllPhaseRequirementsFragment.this.filter names the shared field,
                                // since the local filter hides it.
                                if (AllPhaseRequirementsFragment.this.filter.getViewGroupType().equals("Default"))  {
                                    reqSearchAdapter = new PhasesRequirementAdapter(response.body().getResult(), bContext,searchstring,mProject,mHandler,false,AllPhaseRequirementsFragment.this.filter.getViewGroupType(),false);

                                }else reqSearchAdapter = new PhasesRequirementAdapter(response.body().getResult(), bContext,searchstring,mProject,mHandler,false,AllPhaseRequirementsFragment.this.filter.getViewGroupType(),false);
                                // Search results replace the visible adapter, while reqAdapter
                                // keeps the paged list for when the search is cleared.
                                holder.project_list.setAdapter(reqSearchAdapter); reqSearchAdapter.notifyDataSetChanged();
                                SuccessContact();if (handler!=null){} }
                            else {  UnSuccessContact(); } }
                        }
                }
                // A failed search only hides the small loader and leaves the previous list on
                // screen.
                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the project's requirement statistics and fills the revenue card and the three state
     * counters.
     */
    public void GetRequirementStates()
    {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            ProjectAPI API = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            API.GetRequirementDashboardStatistics(mProject.getProjectId()).enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if  (response!=null && response.body()!=null) ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body()!=null && response.body().getResult()!=null && response.body().getResult()!=null) {
                            //region #0 Update the Budget States
                            try{
                                holder.project_mm.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedRevenue()));
                                // Planned and actual values come as strings and are parsed to
                                // double before formatting; a parse error ends this block but the
                                // counters below are still set.
                                holder.planned_mm.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getPlannedRevenue())));
                                holder.actuals_mm.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getActualRevenue())));
                                holder.project_mm_percetage.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedCost()));
                                holder.planned_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getPlannedCost())));
                                holder.actuals_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.parseDouble(response.body().getResult().getActualCost())));
                            }catch (Exception ex){}
                            //endregion
                            holder.requirement_1.setText(response.body().getResult().getOpenCount()+"");
                            holder.requirement_2.setText(response.body().getResult().getInProgressCount()+"");
                            holder.requirement_3.setText(response.body().getResult().getCompletedCount()+"");
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseRequirementStatesDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }
    /**
     * Infinite scroll for the Default grouping: scrolling down to the bottom requests the next
     * page while fewer items are loaded than the total size.
     */
    private void AddScroller()
    {
        holder.project_nested.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // The bottom is reached when scrollY is at least the child's height minus
                        // the view's height: a 3000 px list in a 1200 px view triggers at scrollY
                        // 1800, and only while scrolling down.
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                                scrollY > oldScrollY && filter.getAvailable()<filter.getTotalSize()) {
                            if (filter.getViewGroupType().equals("Default"))  {
                                GetProjectRequirmentsList(true);
                            }
                        }
                    }
                });
    }
    /**
     * Appends to the existing adapter, or, when none exists, builds one over the list if it has
     * items and otherwise shows the empty card.
     */
    private void initAdapter(List<ProjectsRequirementsDAO> list, int total_availaible, Handler handler) {
        if(reqAdapter!=null){
            reqAdapter.AddAll(list );

            SuccessContact();
            int counting = reqAdapter.getItemCount();
        }
        else {
            if(list != null && list.size() > 0){
                // The adapter is created with the current grouping type, so a change of grouping
                // requires a null adapter first, which ResetFilter provides.
                reqAdapter = new PhasesRequirementAdapter(list, bContext,"",mProject,handler,false,filter.getViewGroupType(),false);
                holder.project_list.setAdapter(reqAdapter);reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // The text watcher is added only once per view, even when the adapter is rebuilt.
                SetUpSearch();
                SuccessContact();
            }else UnSuccessContact();
        }
    }
    /**
     * Shows the full loader and hides the list; StopLoader does not show the list again, so
     * SuccessContact has to follow a successful load.
     */
    public void StartLoader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }
    public void StopLoader()
    { holder.search_loader.setVisibility(View.GONE); holder.progressbar.setVisibility(View.GONE); }
    /**
     * Attaches the search watcher to the search box once per view, guarded by searchReady.
     */
    private void SetUpSearch()
    {
        if (holder.searchReady) return;
        holder.searchReady = true;
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String search_str = charSequence.toString();
                // Typing searches only in the Default grouping; each keystroke cancels the
                // previous search request before starting a new one.
                if (search_str != null && search_str.length() > 0)
                {   if (filter.getViewGroupType().equals("Default"))
                {
                    if (call_search != null) call_search.cancel();
                    GetProjectSearchList(search_str);
                    holder.ibClear.setVisibility(View.VISIBLE);
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);
                    isSearching = true;
                } }
                else
                {   isSearching = false;
                    View view = getView();
                    if (view != null) {  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  }
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);
                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null)  call_search.cancel();
                    if (reqAdapter!=null)   reqAdapter=null;
                    if (filter.getViewGroupType().equals("Default"))
                    {
                        try
                        {
                            String tag = (String)holder.ibCommit.getTag();
                            if (tag != null && tag.equals("selection")) {
                                for (ProjectsRequirementsDAO item:project_actuals){
                                    item.setSelectionAvailable(true);
                                    try{
                                        String select_checkbox_tag = (String)holder.select_checkbox.getTag();
                                        if (select_checkbox_tag!=null) {
                                            if (select_checkbox_tag.equals("not_checked")) item.setSelected(false);
                                            else if (select_checkbox_tag.equals("checked")) item.setSelected(true);
                                        }
                                    }catch (Exception ex){}
                                }
                            }
                        }catch (Exception ex){}

                        initAdapter(project_actuals, project_actuals_totals,mHandler);
                    }
                    else  initAdapter(project_actuals, project_actuals_totals,mHandler);
                } } @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override public void afterTextChanged(Editable editable) { } });
    }
    /**
     * EventBus handler for reload and filter events; nothing happens without Wi-Fi, and one event
     * can set several flags, so several of the branches below can run for one event.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage msg) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // A phase requirement reload also refreshes mSection from the server after reloading
            // the linked items.
            if (msg.isReloadPhaseRequirements())
            {
                if (reqAdapter!= null) { reqAdapter=null; }
                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
                GetProjectPhaseSections();
            }
            if (msg.isReloadProjectRequirementList())
            {
                if (reqAdapter!= null) { reqAdapter=null; }
                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
            }
            // A new filter replaces the shared one entirely; paging restarts from page 0, while
            // associatedIds from the last fetch are kept.
            if (msg.getRequirement_filter() != null) {
                filter = msg.getRequirement_filter();
                if (filter.isUserFilterApplied())  holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                else  holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                if (reqAdapter!= null) { reqAdapter=null; }
                filter.setPageNum(0);
                filter.setAvailable(0);
                project_actuals = null;
                GetProjectRequirmentsList(false);
            }
        }
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
    @Override public void onStart() { super.onStart();
        // The isRegistered check matters because EventBus throws when one subscriber is registered
        // twice, and onStart runs on every return to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().register(this); }
    }
    /**
     * Reloads the phase's sections and replaces mSection with the entry whose id matches, so later
     * requests use its current title; the local filter hides the field of the same name.
     */
    public void GetProjectPhaseSections() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);
            GetProjectPhaseSectionPost filter = new GetProjectPhaseSectionPost();
            filter.setProjectId(mProject.getProjectId());
            filter.setProjectPhaseId(mPhase.getProjectPhaseId());

            section_call = API.GetProjectPhaseSections(filter);
            section_call.enqueue(new Callback<PhasesSectionsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesSectionsResponseDAO> call, Response<PhasesSectionsResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            for (PhasesSectionsDAO item : response.body().getResult()) {
                                if (item.getPhaseSectionId() == mSection.getPhaseSectionId()) {
                                    mSection = item;
                                    break;
                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<PhasesSectionsResponseDAO> call, Throwable t) { StopLoader(); }
            });

        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
        }
    }
    /**
     * Main entry for loading the list: fetches the section's linked items, and only after they
     * arrive resets paging and loads the first page.
     */
    public void GetAssItemsWithProjectPhaseSection()
    {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);
            PhasesSectionsItemsPOST post=new PhasesSectionsItemsPOST();
            post.setProjectPhaseId(mPhase.getProjectPhaseId());
            post.setPhaseSectionId(mSection.getPhaseSectionId());
            post.setPhaseTitle(mPhase.getTitle());
            // The section title is sent as the module of the request.
            post.setModule(mSection.getPhaseSectionTitle());

            API.GetAssociatedItemsWithProjectPhaseSection(post).enqueue(new Callback<AssociatedItemsResponseDAO>() {
                @Override public void onResponse(Call<AssociatedItemsResponseDAO> call, Response<AssociatedItemsResponseDAO> response) {

                    if(response.isSuccessful()){
                        if (response!=null&&response.body()!=null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // A successful response with a null body only stops the loader.
                        if (response.body()==null) StopLoader();
                        else if (response.body().getResult()!=null && response.body().getResult().size() > 0){

                            // otherObject is replaced only when the response carries one;
                            // otherwise the previous mapping stays.
                            associatedIds=response.body().getResult();
                            if (response.body().getOtherObject()!=null)
                            {
                                otherObject=response.body().getOtherObject();
                            }
                            ResetFilter();
                            GetProjectRequirmentsList(false);
                        }
                        else {
                            // With no linked items the id list becomes [-1], which keeps the id
                            // restriction on instead of falling back to the project's full
                            // requirement list.
                            associatedIds =new ArrayList<>();associatedIds.add(-1);
                            ResetFilter();
                            GetProjectRequirmentsList(false);
                        }
                    }
                    else
                    {
                        // When the list load is skipped, the loader is stopped here; otherwise
                        // GetProjectRequirmentsList stops it.
                        StopLoader();
                    }
                }
                @Override
                public void onFailure(Call<AssociatedItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }
    /**
     * Adds one item to a phase section; on success it asks the host activity to finish and posts
     * the reload events 500 ms later.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost post)
    {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI API = retrofit.create(ProjectAPI.class);
            API.AddItemToProjectPhaseSectionItem(post).enqueue(new Callback<ResponseDAO>() {
                @Override public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if(response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // The delayed runnable uses a Handler on the callback's looper and posts a
                        // phase and section reload followed by a requirement reload.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override  public void run()
                            { if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                      PhaseEventMessage msg = new PhaseEventMessage();
                                      msg.setReloadPhases(true);
                                      msg.setReloadSections(true);
                                      EventBus.getDefault().post(msg);

                                      EventMessage eventMessage = new EventMessage();
                                      eventMessage.setReloadPhaseRequirements(true);
                                      EventBus.getDefault().post(eventMessage); } } }, 500);
                        if (isAdded()) getActivity().finish(); }

                    else  StopLoader(); } @Override public void onFailure(Call<ResponseDAO> call, Throwable t) { StopLoader(); }
            });
        } catch (Exception ex) { StopLoader(); }
    }
    /**
     * Leaves selection mode: shows the add button, resets both tags and the grey color, hides the
     * selection bar and unselects all rows; the adapter's checkboxes are turned off separately by
     * the callers.
     */
    private void ClearSelection(){
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.selected_items.setText("0");
        holder.select_checkbox.setTag("not_checked");
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null) {  reqAdapter.SetSelectition(false); }
    }
    /**
     * Colors the OK button by the selected count and sets its click action, replacing the listener
     * on each count message.
     */
    private void VerifyEnableSaveButton(final int selectedItems)
    {
        // In the Default grouping a count of 0 greys the button; in grouped modes only a positive
        // count changes its background.
        if(filter.getViewGroupType().equals("Default")){
            if (selectedItems>0){
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
            else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else if (selectedItems>0){
            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (reqAdapter != null)
                {
                    // The selected requirements become section item ids, and the action sheet gets
                    // the current phase and section and mHandler, whose action region handles what
                    // the sheet sends back.
                    List<ProjectsRequirementsDAO> requirements = reqAdapter.GetAllSelected();
                    if (requirements!=null && requirements.size()>0)
                    {
                        ListAddItemToPhaseSectionPost post=new ListAddItemToPhaseSectionPost();
                        post.setPost(GetActionList(requirements));
                        post.setCurrentphaseId(mPhase.getProjectPhaseId());
                        post.setPhaseSectionId(mSection.getPhaseSectionId());
                        MyPhaseRequirementsActionFragmentBottomSheet sheet = new MyPhaseRequirementsActionFragmentBottomSheet(bContext);
                        sheet.SetHandler(mHandler,post);
                        sheet.show();
                    }
                    else
                    {
                        ProjectsShared.getInstance().messageBox("Please select deliverables!", bContext);
                    }
                } }
        });
    }
    /**
     * Maps each selected requirement to its section item id by matching the requirement id with an
     * associated entity id, using the first match; for example requirement 42 with an entry
     * (entity 42, item 7) adds a post for item 7.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<ProjectsRequirementsDAO> deliverables)  {
        List<MoveAndDeletePhaseItemsPost> container=new ArrayList<>();
        // Without the otherObject mapping, or with no requirements, the list comes back empty;
        // requirements with no match are skipped.
        if (otherObject!=null && otherObject.size()>0 && deliverables!=null && deliverables.size()>0){
            for (ProjectsRequirementsDAO deliverable:deliverables){
                for(AssociatedItemsDAO item:otherObject){
                    if (deliverable.getRequirementId()==item.getAssociatedEntityId()){
                        MoveAndDeletePhaseItemsPost added=new MoveAndDeletePhaseItemsPost();
                        added.setProjectPhaseSectionsItemId(item.getProjectPhaseSectionsItemId());
                        container.add(added);
                        break;
                    }
                }
            }   }
        return container;
    }

    /**
     * Sends a delete or move of section items, picking the endpoint by the action string
     * ("ConfirmDelete" or "ConfirmMove").
     */
    public void DeliverableActionsMultiple(List<MoveAndDeletePhaseItemsPost> post,String action ) {
        StartLoader();

        // Selection is cleared before the request, so the UI leaves selection mode even if the
        // request fails.
        ClearSelection();
        if (reqAdapter != null) { reqAdapter.SelectionAvailable(false); }


        if (!isActionAvailable) {
            StopLoader();
            ProjectsShared.getInstance().errorLogWrite("<><>"+action,post.toArray().toString());
            return;
        }
        try {
            ProjectAPI API = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call=null;
            if (action.equals("ConfirmDelete"))  call =API.DeleteAssociatedItemsWithProjectPhaseSection(post);
            else if (action.equals("ConfirmMove"))   call =API.MoveAssociatedItemsWithProjectPhaseSection(post);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override  public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // After success the other screens get a section reload event, and this
                        // fragment reloads its linked items, which also reloads the list, and its
                        // sections.
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            PhaseEventMessage msg = new PhaseEventMessage();
                            msg.setReloadSections(true);
                            EventBus.getDefault().post(msg);

                            GetAssItemsWithProjectPhaseSection();
                            GetProjectPhaseSections();

                        }
                    }
                    else { if (response!=null && response.errorBody()!=null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                    }  }
                @Override public void onFailure(Call<ResponseDAO> call, Throwable t) { StopLoader();}
            });
        } catch (Exception ex) { StopLoader(); }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the phase picker opened by the Move action; the move is sent only when
        // the returned object carries ConfirmMove.
        if (requestCode == 1 && data!=null) {
            Bundle b = data.getExtras();
            if (b != null) {
                ListAddItemToPhaseSectionPost inner = (ListAddItemToPhaseSectionPost) b.getSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY);
                if (inner != null && inner.getUserAction().equals("ConfirmMove")){
                    DeliverableActionsMultiple(inner.getPost(),inner.getUserAction());
                }
            }
        }
    }
}
