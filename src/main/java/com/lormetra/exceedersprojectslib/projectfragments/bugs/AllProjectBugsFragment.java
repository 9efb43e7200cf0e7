/*
 * Shows a project's bugs in a fragment, either as flat pages or grouped by relation or status, and
 * lets the user search, select many bugs and run single or bulk actions through the ProjectAPI
 * service. The filter field carries the paging and grouping state: ResetFilter rewinds it,
 * GetAllBugsList sends it and advances it, and initAdapter either builds a new ProjectsBugsAdapter
 * or appends to the current one, depending on whether reqAdapter was set to null first. Bottom
 * sheets and other code that receive mHandler report back by posting objects to it, and
 * handleMessage tries each expected type of msg.obj in turn. Successful actions update the
 * adapter's rows instead of reloading, while filter changes arrive through an EventBus subscriber
 * registered in onStart.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.app.Activity;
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
import android.view.MenuItem;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.AddEditBugActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.bugs.ProjectsBugsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDetailPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ChangeStatusBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.CloseBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.RemoveAddToSprintBugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ResponseBugsDetailDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ExtrafilterObjectBugsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Takes an EntityBugCreateDAO from its arguments under that class's BUNDLE_KEY to scope the list
 * to one entity. newInstance supplies an empty Bundle, which leaves entitySelection null, so every
 * entity branch in ResetFilter and the search request is skipped.
 */
public class AllProjectBugsFragment extends Fragment{

    /**
     * Created in onCreateView, so any method that touches holder, including the Retrofit
     * callbacks, needs the view to have been inflated first.
     */
    AllProjectBugsFragment.ViewHolder holder;
    View v_globale = null;
    /**
     * Null means the next list response builds a new adapter in initAdapter; non-null means rows
     * are appended to it. ResetFilter, the search paths, the clear button and the filter event set
     * it to null on purpose so the next result replaces the list instead of extending it.
     */
    private ProjectsBugsAdapter reqAdapter;
    /**
     * True while keyword search results are shown. AddScroller checks it so endless paging does
     * not append Default pages onto search results; it goes back to false on a full load, on clear
     * and when the search text empties.
     */
    boolean isSearching=false;
    /**
     * Shared request state for the list: page number, page size, running count of rows loaded
     * (available), server total, search text, entity scope and view group type. GetAllBugsList
     * advances the paging fields after each non-empty page, and the grouping code reads the view
     * group type everywhere.
     */
    ProjectBugsFilterPostDAO filter;
    EntityBugCreateDAO entitySelection; //for filtering
    /**
     * The most recent call of each kind is kept here so ClosingView can cancel it; older calls
     * stored in the same field are no longer reachable.
     */
    Call<ResponseBugsDetailDAO> call_detail= null;
    Retrofit retrofit=null;
    /**
     * call is written by both GetAllBugsList and GetBackLogGroupList, so it holds whichever list
     * request was enqueued last.
     */
    Call<ProjectBugsListResultDAO> call=null,call_search=null;
    Call<ResponseDAO> call_action=null;

    /**
     * Set in the ViewHolder constructor and used to hide the soft keyboard when the list's scroll
     * state changes, the search text empties or the clear button is pressed.
     */
    InputMethodManager imm =null;
    /**
     * Every bug loaded by GetAllBugsList since the last reset, across all pages. Search results
     * never go into it, so the clear button and the empty-text branch of the search watcher can
     * rebuild the unsearched list from it.
     */
    List<BugDAO> project_actuals=null;
    /**
     * Record count from the last successful page; passed to initAdapter when the list is rebuilt
     * from project_actuals.
     */
    int project_actuals_totals= 0;
    Handler handler=null;
    /**
     * Sprint picked in the sprint bottom sheet, taken from a ProjectsSprintDAO posted to mHandler
     * and read by the single and bulk move branches.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint=null;
    /**
     * Host activity captured in onCreateView. It is the Context for Retrofit, dialogs and
     * resources, and child activities are started from it, so their results go to the activity
     * rather than this fragment.
     */
    Activity bContext;
    /**
     * Project taken from entitySelection in onCreate; passed to access checks, the adapter and the
     * bottom sheets. Stays null when the arguments carry no project.
     */
    ProjectsDAO mProject;
    /**
     * Bug whose menu action opened the single sprint picker. The sprint branch of handleMessage
     * reads its user action to choose between the movesprint and changesprint checks; a successful
     * action sets it back to null.
     */
    BugDAO mDeliverable=null;
    /**
     * Selected, not closed bugs waiting for a sprint from the bulk move menu. When non-empty it
     * takes priority over mDeliverable in the sprint branch; single menu moves set it to null so
     * the next sprint reply is handled as a single move.
     */
    List<BugDAO> mulitplemovesprint=null;
    /**
     * Main-thread handler given to the adapter and to every bottom sheet opened here;
     * handleMessage acts on the runtime type of msg.obj.
     */
    Handler mHandler;
    private RecyclerView.LayoutManager mRequirementLayout;
    private TextWatcher searchWatcher;
    /**
     * Posts the delayed search run on the main looper; the same handler must be used to remove a
     * pending run, which is why it is a final field.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The delayed search still waiting to run, if any; kept so a newer keystroke or an emptied
     * field can remove it before it fires.
     */
    private Runnable searchRunnable;

    /**
     * Cancels the in-flight detail, list, search and action calls. Retrofit reports a cancelled
     * call to its onFailure callback, so the failure handlers below still run and hide their
     * loaders; GetAllBugsList's handler also shows the empty state for a first load.
     */
    public void ClosingView(){
        if (call_detail != null) {
            call_detail.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        if (call_search != null) {
            call_search.cancel();
        }
        if (call_action != null) {
            call_action.cancel();
        }
    }

    /**
     * Stores a handler from the host in the handler field; the fragment's own callbacks and sheets
     * use mHandler instead.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The empty Bundle makes getArguments non-null in onCreate, but no entity is found in it, so
     * entitySelection and mProject stay null.
     */
    public static AllProjectBugsFragment newInstance() {
        AllProjectBugsFragment fragment = new AllProjectBugsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mProject is taken only when both the serialized entity and its project are present;
        // otherwise it stays null and is passed on as null to access checks and sheets.
        if (getArguments() != null) {
            // handle the arguments
            entitySelection=(EntityBugCreateDAO) getArguments().getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
            if(entitySelection!=null && entitySelection.getmProject()!=null)
            {
                mProject=entitySelection.getmProject();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // getActivity() returns null when the fragment is not attached; bContext then keeps
        // whatever value it had before.
        try{
            if(this.getActivity()!=null){
                bContext=this.getActivity();
            }
        }catch (Exception ex){
        }

        v_globale= layoutInflater.inflate(R.layout.fragment_all_projects_bugs, viewGroup, false);
        holder = new ViewHolder(v_globale);

        // A theme id stored by an earlier SetTheme call is applied again to the host activity each
        // time the view is created.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }

        // Setup refresh listener which triggers new data loading
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The swipe spinner is stopped at once and StartLoader's progress view takes over; the
            // list is then rewound to page 0 and loaded into a new adapter.
            @Override
            public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetAllBugsList(false);
            }
        });

        // The filter is built only the first time a view is created; if the view is recreated
        // later, the existing filter keeps its view group type and filter object, and only paging
        // and search are reset below.
        if (filter == null) {
            // GetProjectBugsPost() supplies the starting filter; if it returns null, the
            // organization, sprint and entity settings are skipped here.
            filter = ProjectApplication.getInstance().GetProjectBugsPost();
            if (filter != null) {
                if (ProjectApplication.getInstance().getProjectUser() != null) {
                    filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                }
                // A list scoped to a sprint adds that sprint's id to the filter object's sprint
                // list so only bugs in that sprint are requested.
                if (entitySelection != null && entitySelection.getmSprint() != null) {
                    filter.getFilterObject().getSprintId().add(entitySelection.getmSprint().getSprintId());
                }
                // The selection type chooses which entity id goes into the filter and which
                // relatesTo code accompanies it; ResetFilter and GetProjectSearchList repeat the
                // same mapping.
                if(entitySelection!=null) {
                    if(entitySelection.getSelectioType().equals("project")){
                        filter.setEntityId(entitySelection.getmProject().getProjectId());
                        filter.setRelatesTo("1");//project
                    }
                    else if(entitySelection.getSelectioType().equals("requirement")){
                        filter.setEntityId(entitySelection.getmRequirement().getRequirementId());
                        filter.setRelatesTo("2");//requirement
                    }
                    else if(entitySelection.getSelectioType().equals("deliverable")){
                        filter.setEntityId(entitySelection.getmDeliverable().getDeliverableId());
                        filter.setRelatesTo("3");//deliverable
                    }
                    else if(entitySelection.getSelectioType().equals("scope")){
                        filter.setEntityId(entitySelection.getmProject().getProjectId());
                        filter.setRelatesTo("4");//scope
                    }
                }
            }
        }

        // The first load runs only when isWifiConnected reports true and a project user exists,
        // because ResetFilter reads that user's organization id.
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser() != null) {
            ResetFilter();
            GetAllBugsList(false);
        }

        // mHandler is assigned after the first GetAllBugsList is enqueued; that works because
        // Retrofit on Android delivers callbacks on the main thread after onCreateView has
        // returned. Each try block below casts msg.obj to one type: a mismatch throws
        // ClassCastException, which is caught, so only blocks matching the posted object act. A
        // null obj passes the casts and fails each null check; in the int block unboxing null
        // throws and is caught.
        mHandler=new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // A ChangeStatusBugPOST goes in as the second argument, so CloseOrChangeStatus
                // sends it to ChangeBugStatus.
                try {
                    ChangeStatusBugPOST data = (ChangeStatusBugPOST) msg.obj;
                    if(data!=null) {
                        CloseOrChangeStatus(null,data);
                    }
                } catch (Exception e) {
                }

                // A CloseBugPOST goes in as the first argument, which CloseOrChangeStatus checks
                // before the status change.
                try {
                    CloseBugPOST data = (CloseBugPOST) msg.obj;
                    if(data!=null) {
                        CloseOrChangeStatus(data,null);
                    }
                } catch (Exception e) {
                }

                // A non-empty String other than reload is stored as the new view group type. With
                // Wi-Fi the list is rewound and reloaded in that grouping and the group indicator
                // shows for any type except Default; without Wi-Fi the type is stored but nothing
                // reloads until a later load.
                try {
                    String data = (String) msg.obj;
                    if (data != null) {
                        if (data.length()>0 && !data.equals("reload")) {
                            filter.setViewGroupType(data);
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                ResetFilter();
                                GetAllBugsList(false);
                                if (!filter.getViewGroupType().equals("Default")) {
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // The String reload leaves selection mode, resets the selection controls and
                // reloads from page 0 into a new adapter.
                try {
                    String data = (String) msg.obj;

                    if (data != null) {
                        if (data.equals("reload")) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                if (reqAdapter != null) {
                                    reqAdapter.SelectionAvailable(false);
                                }
                                ClearSelection();
                                ResetFilter();
                                GetAllBugsList(false);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // A BugDAO flagged isFromMenu carries a user action string, and each branch maps
                // it to an activity, an API call or a bottom sheet. A BugDAO without the flag is
                // handled by the group block further down.
                try {
                    BugDAO data=(BugDAO) msg.obj;
                    if (data!=null && data.isFromMenu()) {
                        if(data.getUserActions().equals("details"))
                        {
                            Intent toDeliverabledetails=new Intent(bContext,BugDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
                            bundle.putSerializable(BugDAO.BUNDLE_KEY, data);
                            toDeliverabledetails.putExtras(bundle);
                            // Started from the activity, so the result with request code 5 goes to
                            // the host activity's onActivityResult, not to this fragment.
                            bContext.startActivityForResult(toDeliverabledetails,5);
                        }
                        else if(data.getUserActions().equals("edit"))
                        {
                            // Edit first fetches the full bug in GetBugDetails, which opens
                            // AddEditBugActivity only after the detail response arrives.
                            GetBugDetails(data,data.getUserActions());
                        }
                        else if(data.getUserActions().equals("delete"))
                        {
                            // delete, reopen and notabug send only the bug id; SingleBugActions
                            // picks the endpoint from the action string.
                            RemoveAddToSprintBugDAO post= new RemoveAddToSprintBugDAO();
                            post.setBugId(data.getBugId());
                            SingleBugActions(post, data.getUserActions());
                        }
                        else if(data.getUserActions().equals("reopen"))
                        {
                            RemoveAddToSprintBugDAO post= new RemoveAddToSprintBugDAO();
                            post.setBugId(data.getBugId());
                            SingleBugActions(post, data.getUserActions());
                        }
                        else if(data.getUserActions().equals("notabug"))
                        {
                            RemoveAddToSprintBugDAO post= new RemoveAddToSprintBugDAO();
                            post.setBugId(data.getBugId());
                            SingleBugActions(post, data.getUserActions());
                        }
                        else if(data.getUserActions().equals("changestatus"))
                        {
                            // Change status and close open the same
                            // BugChageStateFragmentBottomSheet with mHandler as the reply target;
                            // only the title and prompt differ.
                            BugChageStateFragmentBottomSheet newFragment = new BugChageStateFragmentBottomSheet(bContext);
                            newFragment.SetHandler(mProject,data,"Change Status","Select a new status for this Bug #B"+data.getBugId(),mHandler);
                            newFragment.show();
                        }
                        else if(data.getUserActions().equals("closebug"))
                        {
                            BugChageStateFragmentBottomSheet newFragment = new BugChageStateFragmentBottomSheet(bContext);
                            newFragment.SetHandler(mProject,data,"Close Fix","Add the reason for closing the Bug #B"+data.getBugId(),mHandler);
                            newFragment.show();
                        }
                        else if(data.getUserActions().equals("removesprint"))
                        {
                            RemoveAddToSprintBugDAO post= new RemoveAddToSprintBugDAO();
                            post.setBugId(data.getBugId());
                            // Sprint id 0 with an empty title is sent through the same
                            // MoveBugToSprint call used for sprint moves.
                            post.setSprintId(0);
                            post.setSprint("");
                            SingleBugActions(post, data.getUserActions());
                        }
                        else if(data.getUserActions().equals("changesprint"))
                        {
                            // The bug is kept in mDeliverable and any pending bulk list is
                            // dropped, so the sprint reply is handled as a single move. The sheet
                            // is given the bug's current sprint, built from its id and title.
                            mDeliverable=data;
                            mulitplemovesprint=null;
                            ProjectsSprintDAO s=new ProjectsSprintDAO();
                            s.setSprintId(data.getSprintId());
                            s.setTitle(data.getSprintTitle());
                            ProjectSprintSlectionOnlyFragmentBottomSheet newFragment = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                            newFragment.SetHandler(mHandler, mProject,s);
                            newFragment.show();
                            // pick sprint
                        }
                        else if(data.getUserActions().equals("movesprint"))
                        {
                            mDeliverable=data;
                            mulitplemovesprint=null;
                            ProjectsSprintDAO s=new ProjectsSprintDAO();
                            s.setSprintId(data.getSprintId());
                            s.setTitle(data.getSprintTitle());
                            ProjectSprintSlectionOnlyFragmentBottomSheet newFragment = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                            newFragment.SetHandler(mHandler, mProject,s);
                            newFragment.show();
                            // pick sprint
                        }

                    }
                } catch (Exception e) {
                }

                // A ProjectsSprintDAO is a sprint picked in the sprint sheet. A non-empty bulk
                // list wins: one RemoveAddToSprintBugDAO per bug, carrying the picked sprint's id
                // and title, goes to MultipleBugActions. Otherwise the bug in mDeliverable is
                // moved after a same-sprint check.
                try {
                    selectedSprintToAddToSprint = (ProjectsSprintDAO) msg.obj;
                    if(selectedSprintToAddToSprint!=null) {
                        if(mulitplemovesprint!=null && mulitplemovesprint.size()>0) {
                            List<RemoveAddToSprintBugDAO> list = new ArrayList<>();
                            for (BugDAO reqe : mulitplemovesprint) {
                                RemoveAddToSprintBugDAO x = new RemoveAddToSprintBugDAO();
                                x.setBugId(reqe.getBugId());
                                x.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                x.setSprint(selectedSprintToAddToSprint.getTitle());
                                list.add(x);
                            }
                            MultipleBugActions(list, "movesprint");
                        }
                        else
                        {
                            if(mDeliverable!=null) {
                                // movesprint compares with the sprint the list is scoped to, not
                                // the bug's own sprint. In a list scoped to sprint 7, picking 7
                                // only shows a message and picking 9 sends a move to 9; with no
                                // scoped sprint the move is sent without a check.
                                if(mDeliverable.getUserActions().equals("movesprint")){
                                    if(entitySelection!=null && entitySelection.getmSprint()!=null){
                                        if(selectedSprintToAddToSprint.getSprintId()==entitySelection.getmSprint().getSprintId()){
                                            ProjectsShared.getInstance().messageBox("Fix is already assigned to selected sprint " + selectedSprintToAddToSprint.getTitle(), bContext);
                                        }
                                        else
                                        {
                                            RemoveAddToSprintBugDAO x = new RemoveAddToSprintBugDAO();
                                            x.setBugId(mDeliverable.getBugId());
                                            x.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                            x.setSprint(selectedSprintToAddToSprint.getTitle());
                                            SingleBugActions(x, mDeliverable.getUserActions());
                                        }
                                    }
                                    else
                                    {
                                        RemoveAddToSprintBugDAO x = new RemoveAddToSprintBugDAO();
                                        x.setBugId(mDeliverable.getBugId());
                                        x.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                        x.setSprint(selectedSprintToAddToSprint.getTitle());
                                        SingleBugActions(x, mDeliverable.getUserActions());
                                    }
                                }
                                else
                                {
                                    // changesprint compares with the bug's own sprint id, so
                                    // picking its current sprint only shows a message. Any other
                                    // action stored in mDeliverable does nothing here.
                                    if(mDeliverable.getUserActions().equals("changesprint")) {
                                        if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {
                                            ProjectsShared.getInstance().messageBox("Bug is already assigned to selected sprint " + selectedSprintToAddToSprint.getTitle(), bContext);
                                        } else {
                                            RemoveAddToSprintBugDAO x = new RemoveAddToSprintBugDAO();
                                            x.setBugId(mDeliverable.getBugId());
                                            x.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                            x.setSprint(selectedSprintToAddToSprint.getTitle());
                                            SingleBugActions(x, mDeliverable.getUserActions());
                                        }
                                    }
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                }

                // A BugDAO without isFromMenu is a group header; its rows are fetched expanded
                // through GetGroupRequirements when isWifiConnected reports true.
                try {
                    BugDAO data=(BugDAO) msg.obj;
                    if (data!=null && !data.isFromMenu()){ // not for menu

                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            GetGroupRequirements(data,true);
                        }
                    }
                } catch (Exception e) {
                }

                // An Integer is the current selection count. If it equals the adapter's item count
                // the header shows All Selected and a checked box; otherwise, for example 3 of 10,
                // the text becomes 3 Selected, shown only in the Default view, and the box is
                // unchecked.
                try {
                    int data = (int) msg.obj;
                    if (reqAdapter != null) {
                        if (data == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            if(!filter.getViewGroupType().equals("Default")){
                                holder.selected_items.setText(data + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            }
                            else {
                                holder.selected_items.setText(data + " Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    // Runs for every Integer message, even with no adapter, so the ok button's
                    // color and listener always follow the latest count.
                    VerifyEnableSaveButton(data);
                } catch (Exception e) {
                }
            }
        };

        // ibCommit's tag holds the selection mode, notselection or selection; the load and clear
        // paths read it to decide whether new rows arrive with selection enabled.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);

        // select_checkbox's tag holds checked or not_checked; a tap flips the tag and the icon and
        // passes the new state to the adapter's SetSelectition.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String data = (String) holder.select_checkbox.getTag();
                    if (data != null) {
                        if (data.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(true);
                            }
                        } else if (data.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(false);
                            }
                        }
                    }
                } catch (Exception ee) {
                }
            }
        });

        // The selection control shows only when UserHasProjectAccess grants commit_backlog for
        // mProject.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "commit_backlog")) {
            holder.filter_action_commit.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.filter_action_commit.setVisibility(View.GONE);
        }

        // Does nothing without an adapter or with an empty list. Entering selection mode hides the
        // add button, shows the bulk action bar, tints the button and turns on per-row selection;
        // a second tap leaves it through ClearSelection.
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter == null || reqAdapter.getItemCount() == 0) {
                    return;
                }
                String data = (String) holder.ibCommit.getTag();
                if (data.equals("notselection")) {
                    holder.addRequirement.setVisibility(View.GONE);
                    holder.ibCommit.setTag("selection");
                    holder.multiply_selection_action.setVisibility(View.VISIBLE);
                    holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                    if (reqAdapter != null) {
                        reqAdapter.SelectionAvailable(true);
                    }
                } else if (data.equals("selection")) {
                    ClearSelection();
                    if (reqAdapter != null) {
                        reqAdapter.SelectionAvailable(false);
                    }
                }
            }
        });

        // The group indicator mirrors the stored view group type, which outlives a recreated view
        // because filter does.
        if (!filter.getViewGroupType().equals("Default")) {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
        }

        // Leaves selection mode the same way as a second tap on ibCommit.
        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reqAdapter != null) {
                    reqAdapter.SelectionAvailable(false);
                }
                ClearSelection();
            }
        });

        // Two separate conditions hide the add button: lacking add_bug access, or a list scoped to
        // a sprint. ClearSelection repeats the sprint check when it shows the button again.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_bug")) {
            holder.addRequirement.setVisibility(View.GONE);
        }
        if(entitySelection!=null && entitySelection.getmSprint()!=null)
        {
            holder.addRequirement.setVisibility(View.GONE);
        }
        // Passes entitySelection, possibly null, to AddEditBugActivity; the result goes to the
        // host activity with request code 5.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toAddBugs=new Intent(bContext,AddEditBugActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
                toAddBugs.putExtras(bundle);
                bContext.startActivityForResult(toAddBugs,5);
            }
        });

        return v_globale;
    }

    /**
     * Fetches the rows of one group using the object returned by GetCloneBugsFilter instead of
     * changing filter itself. The extra filter depends on the grouping: RelatesTo puts the group
     * id into relatesTo, Status puts it into status, Default sets both to zero. For example a
     * Status group with id 3 sends status 3 and relatesTo "0".
     */
    private void GetGroupRequirements(BugDAO data,boolean isExpanded){
        ProjectBugsFilterPostDAO x= ProjectsShared.getInstance().GetCloneBugsFilter(filter);
        x.setApplyExtrafilterObject(true);
        ExtrafilterObjectBugsDAO extrafilterObject=new ExtrafilterObjectBugsDAO();
        if (filter.getViewGroupType().equals("Default")) {
            extrafilterObject.setStatus(0);
            extrafilterObject.setRelatesTo("0");
        } else if (filter.getViewGroupType().equals("RelatesTo")){
            extrafilterObject.setStatus(0);
            extrafilterObject.setRelatesTo("" + data.getId());
        } else if (filter.getViewGroupType().equals("Status")){
            extrafilterObject.setStatus(data.getId());
            extrafilterObject.setRelatesTo("0");
        }
        x.setExtrafilterObject(extrafilterObject);
        // Requests the first page with up to 1000 rows, so a group's contents are loaded in one
        // call with no paging.
        x.setPageNum(0);
        x.setPageSize(1000);
        GetBackLogGroupList(x,data.getId(),isExpanded);
    }

    /**
     * Hands one group's rows to the adapter under the group id. Empty, failed or unsuccessful
     * responses change nothing on screen, and the rows are dropped if reqAdapter is null when the
     * response arrives.
     */
    public void GetBackLogGroupList(ProjectBugsFilterPostDAO bugfilter, int id, boolean isExapned) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // Stored in call, replacing any earlier list call, so ClosingView reaches only the
            // newest request.
            call = service.GetAllBugs(bugfilter);
            call.enqueue(new Callback<ProjectBugsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBugsListResultDAO> call, Response<ProjectBugsListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getResult() == null) {
                            return;
                        }
                        if (response.body().getResult() != null) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // In selection mode the group's rows arrive with selection enabled
                                // and take the header checkbox's state, so a group expanded after
                                // select-all shows its rows selected.
                                if(!bugfilter.getViewGroupType().equals("Default")){
                                    try {
                                        String data = (String) holder.ibCommit.getTag();
                                        if (data != null) {
                                            if (data.equals("selection")) {
                                                for (BugDAO d : response.body().getResult()) {
                                                    d.setSelectionAvailable(true);
                                                    try {
                                                        String data2 = (String) holder.select_checkbox.getTag();
                                                        if (data2 != null) {
                                                            if (data2.equals("not_checked")) {
                                                                d.setSelected(false);
                                                            } else if (data2.equals("checked")) {
                                                                d.setSelected(true);
                                                            }

                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // isExapned passes straight to UpdateProjectlist: true for a
                                // tapped header, false for the automatic fetch of each group in
                                // initAdapter.
                                if(reqAdapter!=null){
                                    reqAdapter.UpdateProjectlist(id,response.body().getResult(),isExapned);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBugsListResultDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Rewinds paging and search before a full reload and drops the loaded rows and the adapter, so
     * the next response builds a new list. Page size is PAGE_SIZE in the Default view and 100 in
     * grouped views. Needs filter and the project user to be non-null. The scoped sprint id is
     * appended to the filter's sprint list on every call.
     */
    public void ResetFilter(){
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        // Example: switching to a grouped view and reloading asks for up to 100 group items on
        // page 0.
        if(filter.getViewGroupType().equals("Default")){
            filter.setPageSize(ProjectConstants.PAGE_SIZE);
        }
        else {
            filter.setPageSize(100);
        }
        filter.setSearch("");
        filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
        if(entitySelection!=null && entitySelection.getmSprint()!=null){
            filter.getFilterObject().getSprintId().add(entitySelection.getmSprint().getSprintId());
        }
        if(entitySelection!=null) {
            if(entitySelection.getSelectioType().equals("project")){
                filter.setEntityId(entitySelection.getmProject().getProjectId());
                filter.setRelatesTo("1");//project
            }
            else if(entitySelection.getSelectioType().equals("requirement")){
                filter.setEntityId(entitySelection.getmRequirement().getRequirementId());
                filter.setRelatesTo("2");//requirement
            }
            else if(entitySelection.getSelectioType().equals("deliverable")){
                filter.setEntityId(entitySelection.getmDeliverable().getDeliverableId());
                filter.setRelatesTo("3");//deliverable
            }
            else if(entitySelection.getSelectioType().equals("scope")){
                filter.setEntityId(entitySelection.getmProject().getProjectId());
                filter.setRelatesTo("4");//scope
            }
        }

        // Clearing project_actuals matters because GetAllBugsList appends every page to it;
        // without this a reload would keep the old rows for the search-clear paths.
        if(project_actuals!=null){
            project_actuals.clear();
            project_actuals=null;
        }
        if(reqAdapter!=null){
            reqAdapter=null;
        }
    }

    /**
     * Applies the style to the host activity's theme and stores the id in
     * ProjectConstants.ThemeId, but only while the fragment is attached and bContext is set.
     */
    public void SetTheme(int Id) {
        if(bContext!=null && isAdded()){
            getActivity().getTheme().applyStyle(Id, true);
            ProjectConstants.ThemeId = Id;
        }
    }

    /**
     * Shows the results box and hides the empty-state card.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
        filter.getViewGroupType().equals("Default");
    }

    /**
     * Shows the empty-state card and hides the results box and the bug count label in both views;
     * in the Default view the label text is also set to 0 Bugs.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        if(!filter.getViewGroupType().equals("Default")){
            holder.deliverable_found.setVisibility(View.GONE);
        }
        else {
            holder.deliverable_found.setVisibility(View.GONE);
            holder.deliverable_found.setText(0 + " Bugs");
        }
    }

    /**
     * filterType is not read; any call rewinds the filter and reloads the first page.
     */
    public void SetFilter(int filterType){
        ResetFilter();
        GetAllBugsList(false);
    }

    /**
     * Loads one page with the shared filter. false shows the full loader and ends search mode;
     * true shows only the small loader and appends. A non-empty page adds 1 to pageNum, adds its
     * size to available and stores recordCount as the total: a first page of 20 rows with
     * recordCount 45 leaves pageNum 1, available 20, total 45, and scrolling keeps loading until
     * available reaches 45. Errors show the empty state only on first loads, so a failed later
     * page keeps the rows already shown.
     */
    public void GetAllBugsList(boolean isLoadMore) {
        if (!isLoadMore) {
            StartLoader();
            isSearching = false;
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // The Default view sends the GetCloneBugsFilter result with an empty extra filter;
            // grouped views send filter itself. Extra filters are switched on only in
            // GetGroupRequirements.
            filter.setApplyExtrafilterObject(false);
            if (filter.getViewGroupType().equals("Default")) {
                filter.setExtrafilterObject(new ExtrafilterObjectBugsDAO());
                call = service.GetAllBugs(ProjectsShared.getInstance().GetCloneBugsFilter(filter));
            } else {
                call = service.GetAllBugs(filter);
            }
            call.enqueue(new Callback<ProjectBugsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBugsListResultDAO> call, Response<ProjectBugsListResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() == null) {
                            if (!isLoadMore) {
                                UnSuccessContact();
                            }
                            return;
                        }
                        if (response.body().getResult() == null) {
                            if (!isLoadMore) {
                                UnSuccessContact();
                            }
                            return;
                        }
                        if (response.body().getResult() != null) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                filter.setPageNum(filter.getPageNum() + 1);
                                int currentAvaliable = response.body().getResult().size();
                                filter.setAvailable(filter.getAvailable() + currentAvaliable);
                                filter.setTotalSize(response.body().getRecordCount());
                                project_actuals_totals = filter.getTotalSize();
                                Handler handler = AllProjectBugsFragment.this.handler;
                                if (response.body().getResult().size() > 0) {
                                    // Every page is also kept in project_actuals so the
                                    // search-clear paths can rebuild the full list later.
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }
                                    project_actuals.addAll(response.body().getResult());
                                    SuccessContact();
                                } else {
                                    if (!isLoadMore) {
                                        UnSuccessContact();
                                    }
                                }


                                // In selection mode, rows of a new page arrive with selection
                                // enabled and match the header checkbox, so select-all also covers
                                // later pages.
                                if(filter.getViewGroupType().equals("Default")){
                                    try {
                                        String data = (String) holder.ibCommit.getTag();
                                        if (data != null) {
                                            if (data.equals("selection")) {
                                                for (BugDAO d : response.body().getResult()) {
                                                    d.setSelectionAvailable(true);
                                                    try {
                                                        String data2 = (String) holder.select_checkbox.getTag();
                                                        if (data2 != null) {
                                                            if (data2.equals("not_checked")) {
                                                                d.setSelected(false);
                                                            } else if (data2.equals("checked")) {
                                                                d.setSelected(true);
                                                            }

                                                        }
                                                    } catch ( Exception e) {
                                                    }

                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // initAdapter appends when an adapter already exists, so later
                                    // pages extend the list. AddScroller sets the listener again
                                    // on each page; setOnScrollChangeListener replaces the
                                    // previous one.
                                    initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, false,"");
                                    //add scroller
                                    AddScroller();
                                }
                                else
                                {
                                    // Grouped views get no scroller, so only this page of groups
                                    // is loaded; each group's rows come from GetGroupRequirements.
                                    initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, true,"");
                                }

                            } else {
                                if (!isLoadMore) {
                                    UnSuccessContact();
                                }
                            }
                        }
                    } else {
                        if (!isLoadMore) {
                            UnSuccessContact();
                        }
                    }
                }

                // Also reached when ClosingView cancels the call; a first load then shows the
                // empty state.
                @Override
                public void onFailure(Call<ProjectBugsListResultDAO> call, Throwable t) {
                    StopLoader();
                    if (!isLoadMore) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            StopLoader();
            if (!isLoadMore) {
                UnSuccessContact();
            }
        }
    }

    /**
     * Runs a keyword search and replaces the list with its results. The request is built from
     * GetProjectBugsPost() instead of filter, with the same organization, sprint and entity scope.
     * project_actuals is not changed here, so the rows loaded before searching can be restored.
     * The count passed on is filter's total, not the search's record count.
     */
    public void GetProjectSearchList(String keyword) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectBugsFilterPostDAO f= ProjectApplication.getInstance().GetProjectBugsPost();
            f.setSearch(keyword);
            f.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            if(entitySelection!=null && entitySelection.getmSprint()!=null){
                f.getFilterObject().getSprintId().add(entitySelection.getmSprint().getSprintId());
            }
            if(entitySelection!=null) {
                if(entitySelection.getSelectioType().equals("project")){
                    f.setEntityId(entitySelection.getmProject().getProjectId());
                    f.setRelatesTo("1");//project
                }
                else if(entitySelection.getSelectioType().equals("requirement")){
                    f.setEntityId(entitySelection.getmRequirement().getRequirementId());
                    f.setRelatesTo("2");//requirement
                }
                else if(entitySelection.getSelectioType().equals("deliverable")){
                    f.setEntityId(entitySelection.getmDeliverable().getDeliverableId());
                    f.setRelatesTo("3");//deliverable
                }
                else if(entitySelection.getSelectioType().equals("scope")){
                    f.setEntityId(entitySelection.getmProject().getProjectId());
                    f.setRelatesTo("4");//scope
                }
            }
            // Stored in call_search so a newer keystroke, an emptied field or the clear button can
            // cancel it.
            call_search = service.GetAllBugs(f);
            call_search.enqueue(new Callback<ProjectBugsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBugsListResultDAO> call, Response<ProjectBugsListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response != null && response.body() != null && response.body().getResult() == null) {
                            return;
                        }
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {
                                if(filter.getViewGroupType().equals("Default")){
                                    try {
                                        String data = (String) holder.ibCommit.getTag();
                                        if (data != null) {
                                            if (data.equals("selection")) {
                                                for (BugDAO d : response.body().getResult()) {
                                                    d.setSelectionAvailable(true);
                                                    try {
                                                        String data2 = (String) holder.select_checkbox.getTag();
                                                        if (data2 != null) {
                                                            if (data2.equals("not_checked")) {
                                                                d.setSelected(false);
                                                            } else if (data2.equals("checked")) {
                                                                d.setSelected(true);
                                                            }

                                                        }
                                                    } catch( Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // reqAdapter is set to null so initAdapter builds an adapter
                                    // holding only the search results instead of appending them to
                                    // the current rows.
                                    if(reqAdapter!=null) {
                                        reqAdapter = null;
                                    }
                                    initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, false,keyword);
                                }
                                else {
                                    if(reqAdapter!=null) {
                                        reqAdapter = null;
                                    }
                                    initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, true,keyword);
                                }
                                // AddScroller is attached here as well, but isSearching stays true
                                // until the search is cleared, so scrolling does not request more
                                // pages during a search.
                                SuccessContact();
                                AddScroller();
                            } else {
                                // An empty search result shows the empty state; project_actuals
                                // still holds the earlier rows for when the search is cleared.
                                UnSuccessContact();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBugsListResultDAO> call, Throwable t) {
                    // Only the small loader is hidden on failure or cancel; the current list stays
                    // as it was.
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
     * Loads the next page when the NestedScrollView reaches its bottom while scrolling down. The
     * bottom test compares scrollY with the last child's height minus the viewport height: with a
     * 3000 px child and a 1200 px viewport it fires at scrollY 1800 or more. No request is made
     * during a search or once available reaches the total.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (!isSearching && filter.getAvailable() < filter.getTotalSize()) {
                            GetAllBugsList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends to an existing adapter, or builds a new one when reqAdapter is null; search is
     * passed to the new adapter with the rows. The count parameter shadows the field of the same
     * name. A new grouped adapter requests every group's rows at once; a new Default adapter only
     * updates the count label. A null or empty list with no adapter shows the empty state.
     */
    private void initAdapter(List<BugDAO> allProjects, int project_actuals_totals, Handler handler, boolean viewgroupType, String search) {
        if (reqAdapter != null){
            reqAdapter.AddAll(allProjects);
            SuccessContact();
        }
        else {
            if (allProjects != null && allProjects.size() > 0) {
                reqAdapter = new ProjectsBugsAdapter(allProjects, bContext,search,mProject, handler,false,viewgroupType);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // SetUpSearch runs each time a new adapter is built, and each call replaces the
                // TextWatcher on etSearch.
                SetUpSearch();
                SuccessContact();
                // In grouped views each item in allProjects is a group header, and each gets its
                // own GetGroupRequirements call, so n groups start n requests; call ends up
                // holding only the last one.
                if (viewgroupType && !filter.getViewGroupType().equals("Default")) {
                    for (BugDAO d : allProjects) {
                        GetGroupRequirements(d,false);
                    }
                    holder.deliverable_found.setVisibility(View.GONE);
                }
                else if(project_actuals_totals > 1) {
                    // With a total above 1 the label text is set to the total, while the label
                    // itself stays hidden.
                    holder.deliverable_found.setVisibility(View.GONE);
                    holder.deliverable_found.setText(project_actuals_totals + " Deliverables");
                }
            } else {
                UnSuccessContact();
                holder.deliverable_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the full-screen loader and hides both the results and the empty state, so neither
     * shows while a first page loads.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.no_record.setVisibility(View.GONE);
    }

    /**
     * Hides both loaders; the list and empty-state views are left to the response handlers.
     */
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Finds the views and wires the listeners that do not depend on list data. As an inner class
     * it reads the fragment's fields at tap time, so a button sees the current filter and
     * entitySelection, not the ones present at construction.
     */
    class ViewHolder {
        NestedScrollView project_nested;

        ImageView select_checkbox;
        TextView selected_items;
        Button ok_btn;
        ImageButton close_view;
        LinearLayout multiply_selection_action;

        FloatingActionButton addRequirement;
        TextView  deliverable_found;
        ImageButton ibCommit;
        ImageView ivFilterActiveIndicator, ivTypeFilterActiveIndicator;
        ImageButton ibFilter, ibTypeFilter;
        ImageButton ibClear;
        LinearLayout progressbar;
        EditText etSearch;
        LinearLayout search_bar;
        ProgressBar search_loader;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;
        SwipeRefreshLayout swipeRefreshLayout;

        LinearLayout filter_action_commit, filter_action_section;


        public ViewHolder(View v) {

            close_view = v.findViewById(R.id.close_view);

            addRequirement = v.findViewById(R.id.addRequirement);
            deliverable_found = v.findViewById(R.id.deliverable_found);
            multiply_selection_action = v.findViewById(R.id.multiply_selection_action);
            // Setting a null listener still marks the bar clickable in Android, so taps on it are
            // consumed instead of reaching views underneath.
            multiply_selection_action.setOnClickListener(null);

            ivTypeFilterActiveIndicator = v.findViewById(R.id.ivTypeFilterActiveIndicator);

            search_bar= v.findViewById(R.id.search_bar);

            search_loader= v.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);

            project_nested = v.findViewById(R.id.project_nested);

            ibFilter = v.findViewById(R.id.ibFilter);
            // Sends the current filter and entity to ProjectFiltersActivity with startActivity, so
            // no result is read here; in this class filter is replaced only in
            // onOpenProjectFilterApplied.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent filterIntent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable(ProjectBugsFilterPostDAO.BUNDLE_KEY, filter);
                    extras.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
                    filterIntent.putExtras(extras);
                    filterIntent.putExtras(extras);
                    startActivity(filterIntent);
                }
            });
            ibTypeFilter = v.findViewById(R.id.ibTypeFilter);
            // The sheet gets mHandler, the current group type and the entity's selection type; a
            // String it posts other than reload becomes the new group type in handleMessage.
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BugsGroupsFragmentBottomSheet newFragment = new BugsGroupsFragmentBottomSheet(bContext);
                    newFragment.SetHandler(mHandler, filter.getViewGroupType(),entitySelection.getSelectioType());
                    newFragment.show();
                }
            });

            ibCommit = v.findViewById(R.id.ibCommit);

            ibClear = v.findViewById(R.id.ibClear);
            // Cancels the search, ends search mode and rebuilds the list from project_actuals and
            // project_actuals_totals in a new adapter. Setting the text to empty afterwards also
            // fires the watcher's empty branch, which rebuilds from project_actuals once more.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    isSearching = false;
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    if(filter.getViewGroupType().equals("Default")){
                        try {
                            String data = (String) holder.ibCommit.getTag();
                            if (data != null) {
                                if (data.equals("selection")) {
                                    // If project_actuals is null the loop throws inside this try,
                                    // and initAdapter then receives null and shows the empty
                                    // state.
                                    for (BugDAO d : project_actuals) {
                                        d.setSelectionAvailable(true);
                                        try {
                                            String data2 = (String) holder.select_checkbox.getTag();
                                            if (data2 != null) {
                                                if (data2.equals("not_checked")) {
                                                    d.setSelected(false);
                                                } else if (data2.equals("checked")) {
                                                    d.setSelected(true);
                                                }

                                            }
                                        } catch ( Exception e) {
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        initAdapter(project_actuals, project_actuals_totals, mHandler, false,"");
                    }
                    else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler, true,"");
                    }
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

            progressbar = v.findViewById(R.id.progressbar);

            filter_action_commit = v.findViewById(R.id.filter_action_commit);
            filter_action_commit.setVisibility(View.VISIBLE);
            filter_action_section = v.findViewById(R.id.filter_action_section);

            etSearch = v.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);


            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            // Obtained here because holder is built in onCreateView, when the fragment is attached
            // and getActivity() returns the host.
            imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Hides the keyboard whenever the list's scroll state changes, using the fragment's
            // root view window token.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View focus = getView();
                    if (focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            });

            select_checkbox = v.findViewById(R.id.select_checkbox);
            // Initial header checkbox state; the select-all toggle, the count messages and
            // ClearSelection all read or write this tag.
            select_checkbox.setTag("not_checked");
            selected_items = v.findViewById(R.id.selected_items);

            ok_btn = v.findViewById(R.id.ok_btn);
            // The ok button starts gray; VerifyEnableSaveButton turns it green once at least one
            // row is selected.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));

        }
    }

    /**
     * Installs the debounced search watcher on etSearch, first removing the previous one so typing
     * never triggers two searches. Only onTextChanged acts: non-empty text schedules a search,
     * empty text cancels any pending one and restores the unsearched rows.
     */
    private void SetUpSearch() {
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = s.toString();
                if (data != null) {
                    if (data.length() > 0) {

                        // In grouped views typed text neither schedules a search nor cancels the
                        // current one.
                        if (!filter.getViewGroupType().equals("Default")) {
                            return;
                        }
                        if(call_search!=null) {
                            call_search.cancel();
                        }
                        // Search starts 1000 ms after a keystroke, using the text at that moment.
                        // Each keystroke replaces the delayed run still pending from the previous
                        // one.
                        if (searchRunnable != null) {
                            searchHandler.removeCallbacks(searchRunnable);
                        }
                        // When it fires it shows the clear button, enters search mode so paging
                        // stops, and drops the adapter so the results replace the list instead of
                        // being appended.
                        searchRunnable = new Runnable() {
                            @Override
                            public void run() {
                                holder.ibClear.setVisibility(View.VISIBLE);
                                if(reqAdapter!=null){
                                    reqAdapter=null;
                                }
                                isSearching=true;
                                if(reqAdapter!=null){
                                    reqAdapter=null;
                                }
                                GetProjectSearchList(data);
                            }
                        };
                        searchHandler.postDelayed(searchRunnable, 1000);
                    }
                    else {
                        // Emptied text ends search mode, hides the keyboard and clear button,
                        // removes any pending search run and cancels an in-flight search before
                        // rebuilding from project_actuals.
                        isSearching = false;
                        View view = getView();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        holder.ibClear.setVisibility(View.GONE);
                        if (searchRunnable != null) {
                            searchHandler.removeCallbacks(searchRunnable);
                        }
                        if (call_search != null) {
                            call_search.cancel();
                        }
                        if(reqAdapter!=null){
                            reqAdapter=null;
                        }
                        if(filter.getViewGroupType().equals("Default")){
                            try {
                                String tag = (String) holder.ibCommit.getTag();
                                if (tag != null) {
                                    if (tag.equals("selection")) {
                                        // As in the clear button, a null project_actuals makes
                                        // this loop throw inside the try, and initAdapter then
                                        // shows the empty state.
                                        for (BugDAO d : project_actuals) {
                                            d.setSelectionAvailable(true);
                                            try {
                                                String data2 = (String) holder.select_checkbox.getTag();
                                                if (data2 != null) {
                                                    if (data2.equals("not_checked")) {
                                                        d.setSelected(false);
                                                    } else if (data2.equals("checked")) {
                                                        d.setSelected(true);
                                                    }

                                                }
                                            } catch ( Exception e) {
                                            }

                                        }
                                    }
                                }
                            } catch ( Exception e) {
                            }
                            initAdapter(project_actuals, project_actuals_totals, mHandler, false,"");
                        }
                        else
                        {
                            initAdapter(project_actuals, project_actuals_totals, mHandler, true,"");
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }


    /**
     * EventBus subscriber that reacts only while isWifiConnected reports true; events received
     * without it are ignored, not queued.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {

        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // isReloadBugs alone rewinds the current filter and reloads from page 0 into a new
            // adapter.
            if (event.isReloadBugs()){
                ResetFilter();
                GetAllBugsList(false);
            }
            // A filter in the event replaces filter outright. Its paging fields are zeroed and
            // project_actuals dropped, but ResetFilter is not run, so the event's page size,
            // search text and entity scope are sent as they arrived. The filter icon follows
            // isUserFilterApplied.
            if(event.getBugs_filter()!=null) {
                filter = event.getBugs_filter();
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                filter.setPageNum(0);
                filter.setAvailable(0);
                filter.setTotalSize(0);
                project_actuals = null;
                GetAllBugsList(false);
            }
        }


    }

    /**
     * Unregistering here pairs with registration in onStart, so events keep arriving while the
     * fragment is stopped but its instance still exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times; isRegistered avoids registering the same subscriber twice,
        // which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns the selection controls to their starting state: tags reset, bar hidden, button tint
     * restored and every row deselected through the adapter.
     */
    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.selected_items.setText("0");
        holder.select_checkbox.setTag("not_checked");
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null) {
            reqAdapter.SetSelectition(false);
        }
        // Runs after the add button was made visible above, so a list scoped to a sprint ends with
        // the button hidden again.
        if(entitySelection!=null && entitySelection.getmSprint()!=null){
            holder.addRequirement.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the ok button by the selection count and sets its click listener again, replacing the
     * previous one. In the Default view zero selected turns it gray; in grouped views zero leaves
     * the current color. A tap with no selection shows a message; otherwise ShowMenu opens.
     */
    private void VerifyEnableSaveButton(int data) {
        if(filter.getViewGroupType().equals("Default")){
            if (data > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        }
        else {
            if (data > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (reqAdapter != null) {
                    List<BugDAO> selected = reqAdapter.GetAllSelected();
                    if (selected != null && selected.size() > 0) {
                        ShowMenu(view, selected);
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables to commit!", bContext);
                    }
                }
            }
        });
    }

    /**
     * Opens the bulk menu from bugs_menu with move shown and change status, edit, close and delete
     * hidden.
     */
    private void ShowMenu(View v, List<BugDAO> selectedItems) {
        PopupMenu more_edit_popupmenu = new PopupMenu(bContext, v);
        more_edit_popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_move) {

                    List<BugDAO> list=new ArrayList<>();
                            // The selection is read from the adapter again here, and closed bugs
                            // are left out of the move.
                            if(reqAdapter.GetAllSelected()!=null && reqAdapter.GetAllSelected().size()>0) {
                                for(BugDAO x: reqAdapter.GetAllSelected()) {
                                    if(!x.isClosed())//we cannot move close ones
                                    {
                                        list.add(x);
                                    }
                                }
                            }
                    // Stored so the sprint reply in handleMessage takes the bulk branch; the sheet
                    // gets null as the current sprint. If every selected bug is closed no sheet
                    // opens.
                    mulitplemovesprint=list;
                    if(mulitplemovesprint!=null && mulitplemovesprint.size()>0) {
                        ProjectSprintSlectionOnlyFragmentBottomSheet newFragment = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                        newFragment.SetHandler(mHandler, mProject,null);
                        newFragment.show();
                    }
                }
                // Returning false tells PopupMenu the click was not consumed here.
                return false;
            }
        });
        more_edit_popupmenu.inflate(R.menu.bugs_menu);
        if (more_edit_popupmenu.getMenu().findItem(R.id.action_move) != null) {
            more_edit_popupmenu.getMenu().findItem(R.id.action_move).setVisible(true);
        }
        if (more_edit_popupmenu.getMenu().findItem(R.id.change_status) != null) {
            more_edit_popupmenu.getMenu().findItem(R.id.change_status).setVisible(false);
        }

        if (more_edit_popupmenu.getMenu().findItem(R.id.action_edit) != null) {
            more_edit_popupmenu.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
        if (more_edit_popupmenu.getMenu().findItem(R.id.action_close) != null) {
            more_edit_popupmenu.getMenu().findItem(R.id.action_close).setVisible(false);
        }
        if (more_edit_popupmenu.getMenu().findItem(R.id.action_delete) != null) {
            more_edit_popupmenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        more_edit_popupmenu.show();
    }

    /**
     * Sends a close or status change and, on success, applies the same POST to the adapter's row
     * instead of reloading. When both arguments are given the close request is sent. Server errors
     * go to ErrorHandling; network failures only hide the progress view.
     */
    public void CloseOrChangeStatus(CloseBugPOST closeBugPOST,ChangeStatusBugPOST changeStatusBugPOST) {
        holder.progressbar.setVisibility(View.VISIBLE);
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if(closeBugPOST!=null) {
                call_action = service.CloseBug(closeBugPOST);
            } else if (changeStatusBugPOST!=null){
                call_action = service.ChangeBugStatus(changeStatusBugPOST);
            }
            call_action.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    holder.progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // The ok button goes back to gray after a success, whether or not rows are
                        // still selected.
                        if(reqAdapter!=null){

                            if(closeBugPOST!=null) {
                                reqAdapter.SetClosedBug(closeBugPOST);
                            }
                            else if(changeStatusBugPOST!=null){
                                reqAdapter.SetChangeStatusBug(changeStatusBugPOST);
                            }
                            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                        }
                    } else {
                        if(response!=null && response.errorBody()!=null){
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            holder.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs one bug action, choosing the endpoint from type: delete, reopen and notabug send the
     * bug id; removesprint, changesprint and movesprint send a one-element list to
     * MoveBugToSprint. On success the post and action go to SetStatusMultiple, the pending sprint
     * state is cleared, and an emptied list shows the empty state.
     */
    public void SingleBugActions(RemoveAddToSprintBugDAO post, String type) {
        holder.progressbar.setVisibility(View.VISIBLE);
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if(type.equals("delete")) {
                call_action = service.DeleteBug(post.getBugId());
            } else if (type.equals("removesprint") || type.equals("changesprint") || type.equals("movesprint")){
                List<RemoveAddToSprintBugDAO> cleanPost=new ArrayList<>();
                cleanPost.add(post);
                call_action = service.MoveBugToSprint(cleanPost);
                // In a list scoped to a sprint with id above 0, the adapter is given delete
                // instead of the sprint action after the move succeeds.
                if(entitySelection!=null && entitySelection.getmSprint()!=null && entitySelection.getmSprint().getSprintId()>0){
                    type="delete";
                }
            }
            else if (type.equals("reopen")){
                call_action = service.ReOpenBug(post.getBugId());
            }
            else if (type.equals("notabug")){
                call_action = service.MarkBugAsNotABug(post.getBugId());
            }
            // finalType copies type after that rewrite because the anonymous callback can capture
            // only an effectively final variable.
            String finalType = type;
            call_action.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    holder.progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(reqAdapter!=null){
                            if(finalType.equals("removesprint") || finalType.equals("movesprint") || finalType.equals("changesprint")){
                            }
                            else if(finalType.equals("delete")){

                            }
                            mDeliverable =null;
                            mulitplemovesprint=null;
                            List<RemoveAddToSprintBugDAO> list=new ArrayList<>();
                                list.add(post);
                                reqAdapter.SetStatusMultiple(list,finalType);
                            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                            // Checked after SetStatusMultiple so a list emptied by the action
                            // switches to the empty state.
                            if(reqAdapter.getAllItemList().size()==0){
                                // no more records
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if(response!=null && response.errorBody()!=null){
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            holder.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Bulk sprint move; only movesprint builds a request. On success every item in the list goes
     * to SetStatusMultiple with movesprint and the pending move state is cleared. No progress view
     * is shown, and network failures change nothing on screen.
     */
    public void MultipleBugActions(List<RemoveAddToSprintBugDAO> selectedItems,String action) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if(action.equals("movesprint")) {
                call_action = service.MoveBugToSprint(selectedItems);
            }
            call_action.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(reqAdapter!=null){
                            mDeliverable =null;
                            mulitplemovesprint=null;
                            // remove after a move
                                reqAdapter.SetStatusMultiple(selectedItems,"movesprint");
                            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                        }
                    } else {
                        if(response!=null && response.errorBody()!=null){
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Fetches the full bug by id, showing the small loader meanwhile. For edit, AddEditBugActivity
     * opens only after a non-empty result arrives; an empty body or result closes nothing and
     * opens nothing.
     */
    public void GetBugDetails(BugDAO r,String action) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            BugDetailPOST post = new BugDetailPOST();
            post.setBugId(r.getBugId());
            // The string from GetCurrentDateTime is sent with Z appended.
            post.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            call_detail = service.GetBugById(post);
            call_detail.enqueue(new Callback<ResponseBugsDetailDAO>() {
                @Override
                public void onResponse(Call<ResponseBugsDetailDAO> call, Response<ResponseBugsDetailDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response == null || response.body()==null || response.body().getResult() == null) {
                            return;
                        }
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            // The entity comes from the tapped bug through
                            // GetCloneSelectionEntity, not from entitySelection; the edit screen
                            // gets it together with the fetched detail result.
                            EntityBugCreateDAO entity = ProjectsShared.getInstance().GetCloneSelectionEntity(r);
                            if(action.equals("edit")){
                                Intent toAddBugs=new Intent(bContext,AddEditBugActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entity);
                                bundle.putSerializable(BugDAO.BUNDLE_KEY, response.body().getResult());
                                toAddBugs.putExtras(bundle);
                                bContext.startActivityForResult(toAddBugs,5);
                            }
                            else if(action.equals("details")){
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBugsDetailDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            holder.search_loader.setVisibility(View.GONE);
        }
    }
}
