/*
 * Shows the deliverables of one sprint in a list that can be paged, searched, grouped and acted
 * on, with a header of planned, done and missed counts. Every request goes through ProjectAPI
 * built by ProjectsShared with Retrofit, and each callback updates the shared filter, the cached
 * Default-view rows in project_actuals and the adapter. The main-thread handler mHandler is passed
 * to the adapter, the bottom sheets and the group picker, and it routes each message by the
 * runtime type of its payload. Those routes lead to reloads, group expansion, single or bulk
 * actions, sprint moves and selection counts. Actions write new statuses into the adapter, refetch
 * the header counts and post reload events over EventBus. onOpenProjectFilterApplied takes filter
 * changes from the bus.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables;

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

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddDeliverablesToSprintActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.CircularProgressBar;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.deliverabls.MySprintDeliverablesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.SprintDeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.ExtrafilterObjectSprintDelivarablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.MultipleDeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDeliverableDetailCounts;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDilverablesListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;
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
 * Lifecycle order matters: onCreate reads the project and sprint from the arguments, and
 * onCreateView builds the views, the filter, the first load and mHandler in that order. onStart
 * subscribes to EventBus, and the subscription lasts until onDestroy.
 */
public class AllMySprintDeliverablesFragment extends Fragment {
    /**
     * Host activity captured in onCreateView. It is the Context for Retrofit, resources, bottom
     * sheets and the Wi-Fi check, so those calls expect the fragment to be attached and
     * onCreateView to have run.
     */
    Activity bContext;
    View v_globale = null;
    ProjectsSprintDAO mSprint;
    ProjectsDAO mProject;
    /**
     * Created in each onCreateView. Callbacks and listeners read views through this field when
     * they run, so a response that arrives after a new view was inflated updates the newer views.
     */
    ViewHolder holder;
    /**
     * Query state shared by paging, grouping and the header: page number, page size, running count
     * of loaded rows (available), server total, search text and view group type. The paging
     * callback changes it in place, and ResetFilter puts it back to first-page state before each
     * fresh load.
     */
    SprintDelivareablesFilterPostDAO filter;
    /**
     * The one message handler given to the adapter and to every bottom sheet opened here; it is
     * created on the main looper in onCreateView.
     */
    Handler mHandler;
    /**
     * Nulling this field makes the next initAdapter call build a new adapter. While it is
     * non-null, initAdapter appends rows to it instead.
     */
    private MySprintDeliverablesAdapter reqAdapter;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * True while search results are shown. The scroll listener from AddScroller checks it, so
     * scrolling through search results never requests another Default page.
     */
    boolean isSearching = false;
    Retrofit retrofit = null;
    /**
     * Holds the latest list or group request; each new request overwrites it.
     */
    Call<SprintDilverablesListResultDAO> call = null;
    /**
     * Search requests and the header-count request from GetProjectStates are both kept here, so
     * ibClear and the text watcher cancel whichever of them is pending.
     */
    Call<SprintDilverablesListResultDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * Every Default-view page in load order. After a search, ibClear and the empty-search branch
     * rebuild the adapter from it. ResetFilter clears it and sets it to null.
     */
    List<MyDeliverablesDAO> project_actuals = null;
    /**
     * Server record count for the Default view, copied from filter.getTotalSize() on each page so
     * that a list rebuilt from the cache gets the same total.
     */
    int project_actuals_totals = 0;
    /**
     * Sprint last chosen in the sprint picker. The ProjectsSprintDAO block of mHandler assigns it,
     * and the success callbacks of the two-step move read it again later. It must still hold the
     * target sprint when the removal response arrives.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint=null;
    /**
     * Row for a single-row move. The row menu sets it, and ShowMenu clears it when a bulk move
     * starts.
     */
    MyDeliverablesDAO mDeliverable=null;
    /**
     * Rows for a bulk move. ShowMenu sets it, and a single-row move clears it, so only one of
     * mDeliverable and multiple drives the next sprint choice.
     */
    List<MyDeliverablesDAO> multiple=null;
    // search field that already has the text watcher
    private EditText searchBoundTo = null;
    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public AllMySprintDeliverablesFragment() {

    }

    /**
     * Attaches an empty argument bundle. The project and sprint must be put into getArguments()
     * under their BUNDLE_KEYs before onCreate runs, because onCreateView and most requests read
     * mSprint.getSprintId().
     */
    public static AllMySprintDeliverablesFragment newInstance() {
        AllMySprintDeliverablesFragment fragment = new AllMySprintDeliverablesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the project and sprint from the arguments. Without arguments both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }
    }

    public void setHandler(Handler handler){
        this.handler=handler;
    }

    Handler handler=null;

    /**
     * Builds the screen in a fixed order: context, view and holder, theme, filter, first load,
     * then mHandler and the listeners. The first load can start before mHandler is assigned
     * because Retrofit delivers the response later on the main thread, after this method has
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bContext is only replaced when getActivity() is non-null; otherwise it keeps its earlier
        // value.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        }catch (Exception ex){}

        v_globale = inflater.inflate(R.layout.fragment_all_my_sprint_deliaverables, container, false);
        holder = new ViewHolder(v_globale);
        // Reapplies the theme id saved by an earlier SetTheme call, but only when that id is
        // positive.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // Once filter exists it is kept, so a recreated view keeps the group type and user
        // criteria. Sprint, organization and the applied flag are set here, and ResetFilter
        // rewrites sprint and organization before every fresh load anyway.
        if(filter==null) {
            filter = ProjectApplication.getInstance().GetSprintDeliverablePost();
            if(filter!=null) {
                filter.setSprintId(mSprint.getSprintId());
                filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                filter.setFilterApplied(true);
            }
        }
        // The first load needs Wi-Fi, as judged by isWifiConnected, and a logged-in project user.
        // It calls ResetFilter first so the request starts at page one.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if(ProjectApplication.getInstance().getProjectUser()!=null) {
                ResetFilter();
                GetProjectSprintDeliverablesList(false);
            }
        }
        // Blocks run one after another and none returns early. A null obj passes every reference
        // cast, so each block checks for null itself, and the Integer block fails at unboxing into
        // its catch.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                // The payload type decides which of the blocks below handles the message
                try {
                    SprintDeliverableActionDAO obj = (SprintDeliverableActionDAO) inputMessage.obj;
                    if (obj != null) {
                        if (obj.getAction() != null && obj.getAction().length() > 0) {
                            // Done, Missed and Replan each send one post per selected row, every
                            // post tagged with this sprint, under the API actions done, missed and
                            // plan. The rows whose status changes afterwards are
                            // obj.getDeliverablesDAOS(), not the selection list. With nothing
                            // selected no request is made.
                            if (obj.getAction().equals("Done")) {
                                List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                                if (mSelected != null && mSelected.size() > 0) {
                                    List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                                    for (MyDeliverablesDAO deliverablesDAO : mSelected) {
                                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                        sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                                        sprint_requirement.setSprintId(mSprint.getSprintId());
                                        multiple.add(sprint_requirement);
                                    }
                                    DeliverableActionsMultiple(multiple, "done", obj.getDeliverablesDAOS(), false);
                                }
                            } else if (obj.getAction().equals("Missed")) {
                                List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                                if (mSelected != null && mSelected.size() > 0) {
                                    List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                                    for (MyDeliverablesDAO deliverablesDAO : mSelected) {
                                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                        sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                                        sprint_requirement.setSprintId(mSprint.getSprintId());
                                        multiple.add(sprint_requirement);
                                    }
                                    DeliverableActionsMultiple(multiple, "missed", obj.getDeliverablesDAOS(), false);
                                }
                            } else if (obj.getAction().equals("Replan")) {
                                List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                                if (mSelected != null && mSelected.size() > 0) {
                                    List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                                    for (MyDeliverablesDAO deliverablesDAO : mSelected) {
                                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                        sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                                        sprint_requirement.setSprintId(mSprint.getSprintId());
                                        multiple.add(sprint_requirement);
                                    }
                                    DeliverableActionsMultiple(multiple, "plan", obj.getDeliverablesDAOS(), false);
                                }
                            } else if (obj.getAction().equals("remove")) {
                                MultipleDeliverableActionDAO delete_multiple=new MultipleDeliverableActionDAO();
                                delete_multiple.setAction("remove");
                                List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                                if (mSelected != null && mSelected.size() > 0) {
                                    SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                    List<Integer> ids = new ArrayList<>();
                                    for (MyDeliverablesDAO deliverablesDAO : mSelected) {
                                        ids.add(deliverablesDAO.getDeliverableId());
                                    }
                                    sprint_requirement.setDeliverableIds(ids);
                                    sprint_requirement.setSprintId(mSprint.getSprintId());
                                    List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                                    multiple.add(sprint_requirement);
                                    delete_multiple.setPosts(multiple);
                                }
                                delete_multiple.setDeliverablesDAO(obj.getDeliverablesDAOS());
                                ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(bContext);
                                bottomSheetDialogFragment.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.", "deliverable", "Remove", "Cancel", delete_multiple);
                                bottomSheetDialogFragment.show();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Any non-empty string other than reload is taken as a view group type. The type
                // is stored before ResetFilter, so the reset picks the page size for the new mode:
                // PAGE_SIZE for Default, 100 otherwise. Without Wi-Fi the type is still stored,
                // but nothing reloads and the indicator is not updated.
                try {
                    String obj = (String) inputMessage.obj;
                    if (obj != null) {
                        if (obj.length() > 0) {
                            if(!obj.equals("reload")) {
                                filter.setViewGroupType(obj);
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    ResetFilter();
                                    GetProjectSprintDeliverablesList(false);
                                    if (!filter.getViewGroupType().equals("Default")) {
                                        holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // reload leaves selection mode and clears every selection mark before ResetFilter
                // drops the adapter, then fetches page one again.
                try {
                    String obj = (String) inputMessage.obj;
                    if (obj != null) {
                        if (obj.equals("reload")) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                if(reqAdapter!=null){
                                    reqAdapter.SelectionAvailable(false);
                                }
                                ClearSelection();
                                ResetFilter();
                                GetProjectSprintDeliverablesList(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Row payloads come from the adapter. A group row tapped outside the menu loads
                // its members with expanded set to true. A menu action builds a post for this
                // sprint and passes the row along so its status can change on success.
                try {
                    MyDeliverablesDAO selecteProject = (MyDeliverablesDAO) inputMessage.obj;
                    if (selecteProject != null) {
                        if (selecteProject.isGroupSelection() && !selecteProject.isFromMenu()) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                GetGroupSprintDeliverables(selecteProject, true);
                            }
                        } else if (selecteProject.isFromMenu()) {
                            // remove puts the single id into the id-list field, the same field the
                            // bulk removal fills. cancel, delete and every other action use the
                            // single-id field.
                            if (selecteProject.getUserActions().equals("cancel")) {
                                SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                sprint_requirement.setDeliverableId(selecteProject.getDeliverableId());
                                sprint_requirement.setSprintId(mSprint.getSprintId());
                                DeliverableActions(sprint_requirement, selecteProject.getUserActions(), selecteProject);
                            } else if (selecteProject.getUserActions().equals("delete")) {
                                SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                sprint_requirement.setDeliverableId(selecteProject.getDeliverableId());
                                sprint_requirement.setSprintId(mSprint.getSprintId());
                                DeliverableActions(sprint_requirement, selecteProject.getUserActions(), selecteProject);
                            } else if (selecteProject.getUserActions().equals("remove")) {
                                SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                List<Integer> ids = new ArrayList<>();
                                ids.add(selecteProject.getDeliverableId());
                                sprint_requirement.setDeliverableIds(ids);
                                sprint_requirement.setSprintId(mSprint.getSprintId());
                                DeliverableActions(sprint_requirement, selecteProject.getUserActions(), selecteProject);
                            } else if (selecteProject.getUserActions().equals("commit_to_other_sprint")) {
                                mDeliverable = selecteProject;
                                multiple=null;
                                ProjectsSprintDAO selected_sprint = new ProjectsSprintDAO();
                                selected_sprint.setSprintId(selecteProject.getSprintId());
                                selected_sprint.setTitle(selecteProject.getSprintName());
                                ProjectSprintSlectionOnlyFragmentBottomSheet bottomSheetDialogFragment = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                bottomSheetDialogFragment.SetHandler(mHandler, mProject, selected_sprint);
                                bottomSheetDialogFragment.show();
                            } else {
                                SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                sprint_requirement.setDeliverableId(selecteProject.getDeliverableId());
                                sprint_requirement.setSprintId(mSprint.getSprintId());
                                DeliverableActions(sprint_requirement, selecteProject.getUserActions(), selecteProject);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // A payload of another type throws before the assignment and leaves the last
                // chosen sprint in place, while a null payload sets it to null. Single-row cases:
                // a Missed row chosen for this same sprint is reopened with plan. A Missed row
                // sent elsewhere is committed straight to the chosen sprint. Any other row sent
                // elsewhere takes the two-step commit_to_another_sprint path. A non-Missed row
                // kept in this sprint needs no request.
                try {
                    selectedSprintToAddToSprint = (ProjectsSprintDAO) inputMessage.obj;
                    if (selectedSprintToAddToSprint != null) {
                        if(mDeliverable!=null){
                            if(mDeliverable.getDeliverableStatus().equals("Missed")){
                                if(selectedSprintToAddToSprint.getSprintId()==mSprint.getSprintId()){
                                    SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprint_requirement.setDeliverableIds(ids);
                                    sprint_requirement.setSprintId(mSprint.getSprintId());
                                    DeliverableActions(sprint_requirement, "plan", mDeliverable);
                                }else{
                                    SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                    sprint_requirement.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprint_requirement.setDeliverableIds(ids);
                                    DeliverableActions(sprint_requirement, "commit", mDeliverable);
                                }
                            }else {
                                if(selectedSprintToAddToSprint.getSprintId()!=mSprint.getSprintId()){
                                    SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprint_requirement.setDeliverableIds(ids);
                                    sprint_requirement.setSprintId(mSprint.getSprintId());
                                    DeliverableActions(sprint_requirement, "commit_to_another_sprint", mDeliverable);
                                }
                            }
                        }
                        // Bulk moves split the rows by status. Example with this sprint 7, chosen
                        // sprint 9 and rows A (Missed) and B (Planned): A is committed to 9 in one
                        // request, and B is removed from 7 and then committed to 9. Choosing 7
                        // instead reopens A with plan and sends nothing for B. mDeliverable and
                        // multiple stay set after this block.
                        if(multiple!=null) {
                            if (multiple.size() > 0) {
                                List<MyDeliverablesDAO> missed = new ArrayList<>();
                                List<MyDeliverablesDAO> others = new ArrayList<>();
                                for (MyDeliverablesDAO deliverablesDAO : multiple) {
                                    if (deliverablesDAO.getDeliverableStatus().equals("Missed")) {
                                        missed.add(deliverablesDAO);
                                    } else {
                                        others.add(deliverablesDAO);
                                    }
                                }
                                if (missed.size() > 0) {
                                    if (selectedSprintToAddToSprint.getSprintId() == mSprint.getSprintId()) {
                                        List<SprintDelivareablesPostDAO> sprint_deliverables = new ArrayList<>();
                                        for (MyDeliverablesDAO deliverablesDAO : missed) {
                                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                            sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                                            sprint_deliverables.add(sprint_requirement);
                                        }
                                        DeliverableActionsMultiple(sprint_deliverables, "plan", missed, true);
                                    } else {
                                        List<SprintDelivareablesPostDAO> sprint_deliverables = new ArrayList<>();
                                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                        List<Integer> ids = new ArrayList<>();
                                        for (MyDeliverablesDAO deliverablesDAO : missed) {
                                            ids.add(deliverablesDAO.getDeliverableId());
                                        }
                                        sprint_requirement.setDeliverableIds(ids);
                                        sprint_requirement.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                        sprint_deliverables.add(sprint_requirement);
                                        DeliverableActionsMultiple(sprint_deliverables, "commit", missed, false);
                                    }
                                }
                                if (others.size() > 0) {
                                    // The removal is addressed to the current sprint. The commit
                                    // to selectedSprintToAddToSprint follows in the success
                                    // callback of DeliverableActionsMultiple.
                                    if (selectedSprintToAddToSprint.getSprintId() != mSprint.getSprintId()) {
                                        List<SprintDelivareablesPostDAO> sprint_deliverables = new ArrayList<>();
                                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                                        List<Integer> ids = new ArrayList<>();
                                        for (MyDeliverablesDAO deliverablesDAO : others) {
                                            ids.add(deliverablesDAO.getDeliverableId());
                                        }
                                        sprint_requirement.setDeliverableIds(ids);
                                        sprint_requirement.setSprintId(mSprint.getSprintId());
                                        sprint_deliverables.add(sprint_requirement);
                                        DeliverableActionsMultiple(sprint_deliverables, "commit_to_another_sprint", others, false);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception ex){}
                // Bulk payloads prepared for the confirm sheets arrive here and run as given, with
                // ismissed false.
                try {
                    MultipleDeliverableActionDAO mult = (MultipleDeliverableActionDAO) inputMessage.obj;
                    if (mult != null) {
                        DeliverableActionsMultiple(mult.getPosts(), mult.getAction(), mult.getDeliverablesDAO(), false);
                    }
                } catch (Exception ex) {
                }
                // Selection counts from the adapter. Example with 10 rows: a count of 10 shows All
                // Selected and ticks the master checkbox. A count of 3 shows 3 Selected, visible
                // only in the Default view, and unticks the checkbox. The count then sets the
                // action button in VerifyEnableSaveButton, which runs even when no adapter exists.
                try {
                    int selected_count = (Integer) inputMessage.obj;
                    if (reqAdapter != null) {
                        if (selected_count == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.selected_items.setText(selected_count + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            } else {
                                holder.selected_items.setText(selected_count + " Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    VerifyEnableSaveButton(selected_count);
                } catch (Exception e) {
                }
            }
        };
        // The checkbox tag is its state, not_checked or checked. Besides ticking or unticking
        // every adapter row, the tag is read by each loader to preselect rows that arrive later,
        // so a page loaded while it is checked comes in selected.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String tag = (String) holder.select_checkbox.getTag();
                    if (tag != null) {
                        if (tag.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(true);
                            }
                        } else if (tag.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        // The tag records selection mode: notselection or selection. It starts in notselection
        // with the idle tint. Loaders and ibClear look for selection before marking new rows
        // selectable.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection mode can only start when the adapter has at least one item. Starting
                // it shows the bulk action bar, applies the selection tint and hides the add
                // button. Leaving it goes through ClearSelection, which restores all three.
                if (reqAdapter != null) {
                    if (reqAdapter.getItemCount() != 0) {
                        String tag = (String) holder.ibCommit.getTag();
                        if (tag.equals("notselection")) {
                            holder.ibCommit.setTag("selection");
                            holder.multiply_selection_action.setVisibility(View.VISIBLE);
                            holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                            if (reqAdapter != null) {
                                reqAdapter.SelectionAvailable(true);
                            }
                            holder.addRequirement.setVisibility(View.GONE);
                        } else if (tag.equals("selection")) {
                            ClearSelection();
                            if (reqAdapter != null) {
                                reqAdapter.SelectionAvailable(false);
                            }
                        }
                    }
                }
            }
        });
        // Leaves selection mode the same way as a second tap on ibCommit.
        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    reqAdapter.SelectionAvailable(false);
                }
                ClearSelection();
            }
        });
        // Opens the screen for adding deliverables to this sprint, passing the current project and
        // sprint.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddDeliverablesToSprintActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
                i.putExtras(bundle);
                startActivityForResult(i, 2);
            }
        });
        // Runs after ViewHolder has made the commit bar visible. Users without the
        // commit_sprint_delivarables project access lose the bar for this view.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"commit_sprint_delivarables")){
            holder.filter_action_commit.setVisibility(View.GONE);
        }
        return v_globale;
    }

    /**
     * Fetches the members of one group row. The settings below go on the object returned by
     * GetCloneSprintDeliverableFilter, not on the filter field. Requirement and status groups
     * match by the row's id, stage and platform groups by its title; the other fields stay 0 or
     * empty. Example: in Status view a row with id 4 asks for statusId 4. Page 0 with size 1000
     * asks for up to 1000 members in one response.
     */
    private void GetGroupSprintDeliverables(MyDeliverablesDAO selecteProject,boolean isExpanded) {
        SprintDelivareablesFilterPostDAO filterPostDAO = ProjectsShared.getInstance().GetCloneSprintDeliverableFilter(filter);
        filterPostDAO.setApplyExtrafilterObject(true);
        ExtrafilterObjectSprintDelivarablesDAO extrafilterObjectDAO = new ExtrafilterObjectSprintDelivarablesDAO();
        // A group type outside these five leaves the extra filter as newly constructed.
        if (filter.getViewGroupType().equals("Default")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setStatusId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle("");
        } else if (filter.getViewGroupType().equals("Requirements")) {
            extrafilterObjectDAO.setRequirementId(selecteProject.getId());
            extrafilterObjectDAO.setStatusId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle("");
        } else if (filter.getViewGroupType().equals("Status")) {
            extrafilterObjectDAO.setStatusId(selecteProject.getId());
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle("");
        } else if (filter.getViewGroupType().equals("Stages")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setStatusId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle(selecteProject.getTitle());
        } else if (filter.getViewGroupType().equals("Platform")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setStatusId(0);
            extrafilterObjectDAO.setPlatformTitle(selecteProject.getTitle());
            extrafilterObjectDAO.setStageTitle("");
        }
        filterPostDAO.setExtrafilterObject(extrafilterObjectDAO);
        filterPostDAO.setPageNum(0);
        filterPostDAO.setPageSize(1000);
        GetBackLogGroupList(filterPostDAO, selecteProject.getId(), isExpanded);
    }

    /**
     * Sends the group query. On a non-empty result it hands the rows to the adapter under the
     * group's id, together with the expanded flag. In grouped mode, while selection mode is on,
     * each returned row is made selectable and selected to match the master checkbox, so a newly
     * opened group agrees with the current selection. Empty results, HTTP errors, failures and a
     * missing adapter change nothing on screen.
     */
    public void GetBackLogGroupList(SprintDelivareablesFilterPostDAO filterPostDAO, int id, boolean isExapned) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call = retrofit.create(ProjectAPI.class).GetAllDeliverablesInaSprintV1(filterPostDAO);
            call.enqueue(new Callback<SprintDilverablesListResultDAO>() {
                @Override
                public void onResponse(Call<SprintDilverablesListResultDAO> call, Response<SprintDilverablesListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if(response!=null){
                            if(response.body()!=null){
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                    if (!filterPostDAO.getViewGroupType().equals("Default")) {
                                        try {
                                            String tag = (String) holder.ibCommit.getTag();
                                            if (tag != null) {
                                                if (tag.equals("selection")) {
                                                    for (MyDeliverablesDAO org : response.body().getResult()) {
                                                        org.setSelectionAvailable(true);
                                                        try {
                                                            String tag_single = (String) holder.select_checkbox.getTag();
                                                            if (tag_single != null) {
                                                                if (tag_single.equals("not_checked")) {
                                                                    org.setSelected(false);
                                                                } else if (tag_single.equals("checked")) {
                                                                    org.setSelected(true);
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                    if (reqAdapter != null) {
                                        reqAdapter.UpdateProjectlist(id, response.body().getResult(), isExapned);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SprintDilverablesListResultDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Returns filter to a first-page query and discards everything loaded so far. Call it before
     * GetProjectSprintDeliverablesList(false) whenever the list should start over; otherwise
     * initAdapter appends to the old adapter. Example: after two Default pages of 20, pageNum 2
     * and available 40 both go back to 0. Needs filter and the project user to be non-null. Group
     * type and user criteria are kept.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        if (filter.getViewGroupType().equals("Default")) {
            filter.setPageSize(ProjectConstants.PAGE_SIZE);
        } else {
            filter.setPageSize(100);
        }
        filter.setSearch("");
        filter.setSprintId(mSprint.getSprintId());
        filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Applies the style to the host activity's theme and saves the id globally, but only while the
     * fragment is attached to a host. When it is not attached, the call does nothing.
     */
    public void SetTheme(int themeID) {
        if (bContext != null) {
            if (isAdded()) {
                getActivity().getTheme().applyStyle(themeID, true);
                ProjectConstants.ThemeId = themeID;
            }
        }
    }

    /**
     * Shows the list and the header card and hides the empty-state card; UnSuccessContact does the
     * reverse.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.header_card.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.VISIBLE);
        if(filter.getViewGroupType().equals("Default")) {

        }
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        holder.header_card.setVisibility(View.GONE);
    }

    /**
     * Restarts the list from page one with the current filter.
     */
    public void SetFilter(int filter_pos) {
        ResetFilter();
        GetProjectSprintDeliverablesList(false);
    }

    /**
     * Loads one Default page, or the group list in grouped views, then builds or extends the
     * adapter. fromScroller false is a fresh load: it uses the full-screen loader and shows the
     * empty card on any failure. fromScroller true is a paging load with the small loader, and
     * failures or empty pages leave the shown rows alone. The extra filter is switched off for
     * every request here. In Default view the extra filter is first replaced by an empty object
     * and the clone is sent; grouped views send filter itself.
     */
    public void GetProjectSprintDeliverablesList(boolean fromScroller) {
        if (!fromScroller) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI backlog_list = retrofit.create(ProjectAPI.class);
            filter.setApplyExtrafilterObject(false);
            if (filter.getViewGroupType().equals("Default")) {
                filter.setExtrafilterObject(new ExtrafilterObjectSprintDelivarablesDAO());
                call = backlog_list.GetAllDeliverablesInaSprintV1((ProjectsShared.getInstance().GetCloneSprintDeliverableFilter(filter)));
            } else {
                call = backlog_list.GetAllDeliverablesInaSprintV1(filter);
            }
            call.enqueue(new Callback<SprintDilverablesListResultDAO>() {
                @Override
                public void onResponse(Call<SprintDilverablesListResultDAO> call, Response<SprintDilverablesListResultDAO> response) {
                    // StopLoader runs first on every response, so both loaders hide whether the
                    // page succeeded or not.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response!=null){
                            if(response.body()!=null){
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                    // Only the Default view pages. Example with 45 records and
                                    // pages of 20: the responses leave available at 20, 40 and 45
                                    // and pageNum at 1, 2 and 3. After the third, available equals
                                    // the total and the scroll listener stops asking. Each page is
                                    // also added to project_actuals so the full list can be
                                    // rebuilt after a search.
                                    if (filter.getViewGroupType().equals("Default")) {
                                        filter.setPageNum(filter.getPageNum() + 1);
                                        int resultsize = response.body().getResult().size();
                                        filter.setAvailable(filter.getAvailable() + resultsize);
                                        filter.setTotalSize(response.body().getRecordCount());
                                        project_actuals_totals = filter.getTotalSize();
                                        if (response.body().getResult().size() > 0) {
                                            if (project_actuals == null) project_actuals = new ArrayList<>();
                                            project_actuals.addAll(response.body().getResult());
                                            SuccessContact();
                                        } else if (!fromScroller) {
                                            UnSuccessContact();
                                        }
                                    }
                                    // The counts in getOtherObject refresh the header on every
                                    // successful non-empty load, whether paged or grouped.
                                    if (response.isSuccessful()) {
                                        if (response.body().getOtherObject() != null) {
                                            UpdateHeader(response.body().getOtherObject());
                                        }
                                    }
                                    // While selection mode is on, rows arriving in a page take the
                                    // master checkbox state, so a page loaded after select-all
                                    // comes in selected. initAdapter appends to an existing
                                    // adapter, and AddScroller reattaches the bottom-of-scroll
                                    // listener after each page.
                                    if (filter.getViewGroupType().equals("Default")) {
                                        try {
                                            String tag = (String) holder.ibCommit.getTag();
                                            if (tag != null) {
                                                if (tag.equals("selection")) {
                                                    for (MyDeliverablesDAO org : response.body().getResult()) {
                                                        org.setSelectionAvailable(true);
                                                        try {
                                                            String tag_single = (String) holder.select_checkbox.getTag();
                                                            if (tag_single != null) {
                                                                if (tag_single.equals("not_checked")) {
                                                                    org.setSelected(false);
                                                                } else if (tag_single.equals("checked")) {
                                                                    org.setSelected(true);
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                        initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, false, "");
                                        AddScroller();
                                    } else {
                                        initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, true, "");
                                    }
                                } else {
                                    // An empty result only shows the empty card on a fresh load.
                                    // An empty paging load just ends paging, leaving the shown
                                    // rows.
                                    if (!fromScroller) {
                                        UnSuccessContact();
                                    }
                                }
                            } else {
                                if (!fromScroller) {
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!fromScroller) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!fromScroller) {
                            UnSuccessContact();
                        }
                    }
                }

                // Transport failures behave like empty results: loaders hide, and the empty card
                // shows only for a fresh load.
                @Override
                public void onFailure(Call<SprintDilverablesListResultDAO> call, Throwable t) {
                    StopLoader();
                    if (!fromScroller) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            // An exception while building or sending the request ends the same way as a failed
            // response.
            StopLoader();
            if (!fromScroller) {
                UnSuccessContact();
            }
        }
    }

    /**
     * Searches this sprint with a query built on the object returned by GetSprintDeliverablePost
     * rather than on filter. The call is kept in call_search so a newer keystroke or ibClear can
     * cancel it. Non-empty results replace the adapter with a new one built with the search text.
     * The count passed is filter's stored total for the sprint, not the number of hits. An empty
     * result shows the empty card. Failures, including a cancelled call, only hide the small
     * loader.
     */
    public void GetProjectSearchList(String searchstring) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI backlog_search = retrofit.create(ProjectAPI.class);
            SprintDelivareablesFilterPostDAO deliverable = ProjectApplication.getInstance().GetSprintDeliverablePost();
            deliverable.setSearch(searchstring);
            deliverable.setSprintId(mSprint.getSprintId());
            deliverable.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            call_search = backlog_search.GetAllDeliverablesInaSprintV1(deliverable);
            call_search.enqueue(new Callback<SprintDilverablesListResultDAO>() {
                @Override
                public void onResponse(Call<SprintDilverablesListResultDAO> call, Response<SprintDilverablesListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if(response!=null){
                            if(response.body()!=null){
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null) {
                                    if(response.body().getResult().size()>0){
                                        if (filter.getViewGroupType().equals("Default")) {
                                            try {
                                                String tag = (String) holder.ibCommit.getTag();
                                                if (tag != null) {
                                                    if (tag.equals("selection")) {
                                                        for (MyDeliverablesDAO org : response.body().getResult()) {
                                                            org.setSelectionAvailable(true);
                                                            try {
                                                                String tag_single = (String) holder.select_checkbox.getTag();
                                                                if (tag_single != null) {
                                                                    if (tag_single.equals("not_checked")) {
                                                                        org.setSelected(false);
                                                                    } else if (tag_single.equals("checked")) {
                                                                        org.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                            if (reqAdapter != null) {
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, false, searchstring);
                                        }else {
                                            if (reqAdapter != null) {
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, true, searchstring);
                                        }
                                        SuccessContact();
                                        AddScroller();
                                    }else{
                                        UnSuccessContact();
                                    }
                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<SprintDilverablesListResultDAO> call, Throwable t) {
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
     * Asks for the next Default page when the scroll view reaches the bottom while moving down.
     * Bottom means scrollY is at least the last child's height minus the viewport height. Example:
     * content 3000 px tall in a 1200 px viewport starts loading at scrollY 1800. It is skipped
     * during a search and once available reaches the total. Calling it again replaces the earlier
     * listener rather than adding another.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                    if (!isSearching && filter.getAvailable() < filter.getTotalSize()) {
                        GetProjectSprintDeliverablesList(true);
                    }
                }
            }
        });
    }

    /**
     * Appends to the current adapter when one exists; paging relies on this. Otherwise it builds a
     * new adapter, or shows the empty card when the list is empty. Callers choose between append
     * and rebuild by nulling reqAdapter beforehand. key is what callers pass as the search string:
     * the query for search results, empty for normal loads.
     */
    private void initAdapter(List<MyDeliverablesDAO> projects_main, int recordCount, Handler mHandler, boolean isGrouped, String key) {
        if(reqAdapter!=null) {
            reqAdapter.AddAll(projects_main);
            SuccessContact();
        }else {
            if(projects_main.size()>0) {
                reqAdapter = new MySprintDeliverablesAdapter(projects_main, bContext, key, mProject, mHandler, false, isGrouped,mSprint);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // SetUpSearch runs each time a new adapter is built; it adds the TextWatcher to
                // etSearch only once.
                SetUpSearch();
                SuccessContact();
                // The found-count label gets N Deliverables only for ungrouped lists with more
                // than one record, and stays hidden either way.
                if (isGrouped && !filter.getViewGroupType().equals("Default")) {
                } else {
                    if (recordCount > 1) {
                        holder.deliverable_found.setVisibility(View.GONE);
                        holder.deliverable_found.setText(recordCount + " Deliverables");
                    }
                }
            }else{
                UnSuccessContact();
                holder.deliverable_found.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Swaps the results area for the full-screen progress bar.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Undoes StartLoader and also hides the small loader used by paging and search.
     */
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every view of the inflated layout and wires the filter, group-type and clear buttons.
     * Their click handlers read filter, mHandler and the other fields when clicked, after
     * onCreateView has finished. It also fetches the input method service, so getActivity() must
     * be non-null when it runs.
     */
    class ViewHolder{
        LinearLayout search_bar;
        NestedScrollView project_nested;
        LinearLayout progressbar;
        EditText etSearch;
        ImageButton ibFilter;
        ImageButton ibCommit;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;
        ProgressBar search_loader;
        ImageButton ibClear;
        ImageView ivFilterActiveIndicator;
        LinearLayout filter_action_commit;
        ImageButton ibTypeFilter;
        ImageView ivTypeFilterActiveIndicator;
        TextView totals = null;
        TextView total_percentage_value = null;
        CardView header_card = null;
        CircularProgressBar planned_progress = null;
        CircularProgressBar done_progress = null;
        CircularProgressBar missed_progress = null;
        CircularProgressBar planned_progress_bg = null;
        CircularProgressBar missed_progress_bg = null;
        CircularProgressBar done_progress_bg = null;
        TextView total_deliverables = null;
        TextView planned = null;
        TextView planned_percentage=null;
        TextView done=null;
        TextView done_Progress=null;
        TextView missed=null;
        TextView missed_percentage=null;
        TextView deliverable_found =null;
        ImageView select_checkbox;
        TextView selected_items;
        FloatingActionButton addRequirement;
        ImageButton close_view;
        LinearLayout multiply_selection_action;
        Button ok_btn;
        public ViewHolder(View view) {
            addRequirement = view.findViewById(R.id.addRequirement);
            close_view = view.findViewById(R.id.close_view);
            // The three status rings share width 20, rounded ends and no text. UpdateHeader later
            // sets how far each of them is filled.
            planned_progress = view.findViewById(R.id.planned_progress);
            planned_progress.setProgressColor(Color.parseColor("#BF367dff"));
            planned_progress.setProgressWidth(20);
            planned_progress.useRoundedCorners(true);
            planned_progress.showProgressText(false);
            done_progress = view.findViewById(R.id.done_progress);
            done_progress.setProgressColor(Color.parseColor("#62BC16"));
            done_progress.setProgressWidth(20);
            done_progress.useRoundedCorners(true);
            done_progress.showProgressText(false);
            missed_progress = view.findViewById(R.id.missed_progress);
            missed_progress.setProgressColor(Color.parseColor("#f26648"));
            missed_progress.setProgressWidth(20);
            missed_progress.useRoundedCorners(true);
            missed_progress.showProgressText(false);
            // Each status ring has a matching background ring fixed at 100, a full track for the
            // unfilled part of the circle. UpdateHeader never changes these.
            planned_progress_bg = view.findViewById(R.id.planned_progress_bg);
            planned_progress_bg.setProgressColor(Color.parseColor("#4DAAADB8"));
            planned_progress_bg.setProgressWidth(20);
            planned_progress_bg.useRoundedCorners(true);
            planned_progress_bg.showProgressText(false);
            planned_progress_bg.setProgress(100);

            missed_progress_bg = view.findViewById(R.id.missed_progress_bg);
            missed_progress_bg.setProgressColor(Color.parseColor("#4DAAADB8"));
            missed_progress_bg.setProgressWidth(20);
            missed_progress_bg.useRoundedCorners(true);
            missed_progress_bg.showProgressText(false);
            missed_progress_bg.setProgress(100);

            done_progress_bg = view.findViewById(R.id.done_progress_bg);
            done_progress_bg.setProgressColor(Color.parseColor("#4DAAADB8"));
            done_progress_bg.setProgressWidth(20);
            done_progress_bg.useRoundedCorners(true);
            done_progress_bg.showProgressText(false);
            done_progress_bg.setProgress(100);

            totals = view.findViewById(R.id.totals);
            total_percentage_value = view.findViewById(R.id.total_percentage_value);
            header_card = view.findViewById(R.id.header_card);
            total_deliverables = view.findViewById(R.id.total_deliverables);
            planned = (TextView) view.findViewById(R.id.planned);
            planned_percentage=view.findViewById(R.id.planned_percentage);
            done=(TextView)view.findViewById(R.id.done);
            done_Progress=view.findViewById(R.id.done_Progress);
            missed=(TextView)view.findViewById(R.id.missed);
            missed_percentage=view.findViewById(R.id.missed_percentage);
            deliverable_found=view.findViewById(R.id.deliverable_found);

            multiply_selection_action = view.findViewById(R.id.multiply_selection_action);
            // View.setOnClickListener marks the view clickable even when given null, so taps on
            // the bar are consumed instead of passing to its parent.
            multiply_selection_action.setOnClickListener(null);
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);
            search_bar = view.findViewById(R.id.search_bar);
            search_loader = view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = view.findViewById(R.id.project_nested);
            ibFilter = view.findViewById(R.id.ibFilter);
            // Hands the live filter object, the project and the sprint to ProjectFiltersActivity
            // through startActivity, so nothing comes back through onActivityResult. A replacement
            // filter object is taken in by onOpenProjectFilterApplied.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i= new Intent(getActivity(),ProjectFiltersActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putSerializable(SprintDelivareablesFilterPostDAO.BUNDLE_KEY,filter);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY,mSprint);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });
            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);
            // Opens the group picker with mHandler and the current group type. A group type string
            // that reaches mHandler then switches the view.
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MySprintDeliverablesGroupsFragmentBottomSheet bottomSheetDialogFragment=new MySprintDeliverablesGroupsFragmentBottomSheet(bContext);
                    bottomSheetDialogFragment.SetHandler(mHandler,filter.getViewGroupType());
                    bottomSheetDialogFragment.show();
                }
            });
            ibCommit = view.findViewById(R.id.ibCommit);
            ibClear = view.findViewById(R.id.ibClear);
            // Ends a search. Any pending request in call_search is cancelled and paging is allowed
            // again. In Default view the adapter is rebuilt from project_actuals with their saved
            // total, once the cached rows have taken the current selection state. Clearing
            // etSearch then fires the text watcher's empty branch too, once SetUpSearch has
            // attached it, and that branch rebuilds from the cache a second time. The keyboard is
            // hidden last.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    isSearching = false;
                    // Grouped views keep their list: no cached rows exist there.
                    if (reqAdapter != null && filter.getViewGroupType().equals("Default")) {
                        reqAdapter = null;
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        try {
                            String tag = (String) holder.ibCommit.getTag();
                            if (tag != null) {
                                if (tag.equals("selection")) {
                                    for (MyDeliverablesDAO org : project_actuals) {
                                        org.setSelectionAvailable(true);
                                        try {
                                            String tag_single = (String) holder.select_checkbox.getTag();
                                            if (tag_single != null) {
                                                if (tag_single.equals("not_checked")) {
                                                    org.setSelected(false);
                                                } else if (tag_single.equals("checked")) {
                                                    org.setSelected(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");
                    }
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            progressbar = view.findViewById(R.id.progressbar);
            filter_action_commit = view.findViewById(R.id.filter_action_commit);
            filter_action_commit.setVisibility(View.VISIBLE);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            // Needed by the clear button, the text watcher and the list's scroll listener, which
            // all hide the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // Paging is driven by project_nested through AddScroller. This RecyclerView's scroll
            // listener only hides the keyboard on each change of scroll state.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View v = getView();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            select_checkbox=view.findViewById(R.id.select_checkbox);
            // Selection starts unticked, and the action button starts on the gray background
            // drawable that VerifyEnableSaveButton swaps once rows are selected.
            select_checkbox.setTag("not_checked");
            selected_items=view.findViewById(R.id.selected_items);
            ok_btn = view.findViewById(R.id.ok_btn);
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
        }
    }

    /**
     * Typing searches only in the Default view; grouped views ignore a non-empty query. Each
     * non-empty change cancels whatever is in call_search and schedules a search for that text one
     * second later on the current thread's looper. Every change schedules its own runnable. Typing
     * ab quickly still runs a search for a and then for ab, each about a second after its
     * keystroke, and the adapter shows whichever response arrives last.
     */
    private void SetUpSearch() {
        if (searchBoundTo == holder.etSearch) {
            return;
        }
        searchBoundTo = holder.etSearch;
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final String value = charSequence.toString();
                if (value != null && value.length() > 0) {
                    if (!filter.getViewGroupType().equals("Default")) {
                        return;
                    }
                        if (call_search != null) {
                            call_search.cancel();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.ibClear.setVisibility(View.VISIBLE);
                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }
                                // isSearching is set before the request goes out, so the scroll
                                // listener stops paging while search results are shown.
                                isSearching = true;
                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }
                                GetProjectSearchList(value);
                            }
                        }, 1000);

                } else {
                    // An empty query ends the search. Paging is allowed again, the keyboard and
                    // clear button hide, and any pending request in call_search is cancelled.
                    // Grouped views stop there. In Default view the adapter is rebuilt from
                    // project_actuals with the saved total, once the cached rows have taken the
                    // current selection state.
                    isSearching = false;
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    if (!filter.getViewGroupType().equals("Default")) {
                        return;
                    }
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        try{
                            String tag = (String) holder.ibCommit.getTag();
                            if (tag != null) {
                                if (tag.equals("selection")) {
                                    for (MyDeliverablesDAO org : project_actuals) {
                                        org.setSelectionAvailable(true);
                                        try {
                                            String tag_single = (String) holder.select_checkbox.getTag();
                                            if (tag_single != null) {
                                                if (tag_single.equals("not_checked")) {
                                                    org.setSelected(false);
                                                } else if (tag_single.equals("checked")) {
                                                    org.setSelected(true);
                                                }
                                            }
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }catch (Exception ex){}
                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");
                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler, true, "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * EventBus entry point for list changes. A reload flag restarts the current query. A filter
     * object in the message replaces filter and updates the user-filter indicator, and then it is
     * reset to page one with this sprint and organization. Both cases lead to a single reload, and
     * nothing happens without Wi-Fi. Registration lasts from onStart to onDestroy, so events also
     * arrive while the fragment is stopped.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            boolean changed = false;
            if (message.isReloadProjectSprintDeliverableList()) {
                ResetFilter();
                changed = true;
            }
            if (message.getSprint_deliverable_filters() != null) {
                // The message's object becomes the field itself, so later paging and group changes
                // write into that same object.
                filter = message.getSprint_deliverable_filters();
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                ResetFilter();
                filter.setPageNum(0);
                changed = true;
            }
            if (changed) {
                GetProjectSprintDeliverablesList(false);
            }
        }
    }

    /**
     * Unregisters only here, so the subscription lives through onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isRegistered check keeps later onStart calls from registering a second time, since
     * registration survives onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs one action on one deliverable, with the action name picking the endpoint. On success
     * the row's status is set locally and passed to reqAdapter.SetStatus, and the header counts
     * are refetched. An EventMessage with the reload-sprints and reload-project-plan flags is then
     * posted. remove and commit_to_another_sprint both call RemoveDeliverablesFromSprint, and the
     * latter then commits the same id to selectedSprintToAddToSprint in a second call. An action
     * not in this list leaves reqCall null, so enqueue throws into the empty catch and nothing is
     * sent.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO sprint_requirement, final String action, MyDeliverablesDAO deliverablesDAO) {

        try {
            ProjectAPI setup_api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> reqCall = null;
            if(action.equals("new")){
                reqCall = setup_api.BackToNew(sprint_requirement);
            }
            else if (action.equals("commit")) {
                reqCall = setup_api.AddDeliverablesToSprint(sprint_requirement);
            } else if (action.equals("done")) {
                reqCall = setup_api.CompleteDeliverable(sprint_requirement);
            } else if (action.equals("missed")) {
                reqCall = setup_api.CancelDeliverable(sprint_requirement);
            } else if (action.equals("remove")) {
                reqCall = setup_api.RemoveDeliverablesFromSprint(sprint_requirement);
            } else if (action.equals("cancel")) {
                reqCall = setup_api.CancelDeliverableNew(sprint_requirement);
            } else if (action.equals("delete")) {
                reqCall = setup_api.DeleteDeliverable(sprint_requirement);
            }else if (action.equals("commit_to_another_sprint")) {
                reqCall = setup_api.RemoveDeliverablesFromSprint(sprint_requirement);
            }else if (action.equals("plan")) {
                reqCall = setup_api.ReopenDeliverable(sprint_requirement);
            }
            reqCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        // The second step reads selectedSprintToAddToSprint when the removal
                        // response arrives, not when the action started. Example: row 12 in sprint
                        // 7 moving to sprint 9 is first removed from 7, then committed with ids
                        // [12] and sprint 9. Only the success of that commit updates the row and
                        // the header.
                        if(action.equals("commit_to_another_sprint")){
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            sprint_requirement.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            List<Integer> ids = new ArrayList<>();
                            ids.add(deliverablesDAO.getDeliverableId());
                            sprint_requirement.setDeliverableIds(ids);
                            DeliverableActions(sprint_requirement, "commit", deliverablesDAO);
                        }else {
                            GetProjectStates();
                            EventMessage message = new EventMessage();
                            message.setReloadSprints(true);
                            message.setReloadProjectplan(true);
                            EventBus.getDefault().post(message);
                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                            }
                            // Local status follows the action: done becomes Done, missed becomes
                            // Missed, remove and delete become Deleted, and plan becomes Planned.
                            // A commit turns a Missed row into Replanned, and marks any other row
                            // Deleted when the target sprint differs from this one. cancel and new
                            // leave the status as it was, but the row is still passed to
                            // SetStatus.
                            if (reqAdapter != null) {
                                if(action.equals("done")){
                                    deliverablesDAO.setDeliverableStatus("Done");
                                }else if(action.equals("missed")){
                                    deliverablesDAO.setDeliverableStatus("Missed");
                                }else if(action.equals("remove")){
                                    deliverablesDAO.setDeliverableStatus("Deleted");
                                }else if(action.equals("delete")){
                                    deliverablesDAO.setDeliverableStatus("Deleted");
                                }else if(action.equals("plan")){
                                    deliverablesDAO.setDeliverableStatus("Planned");
                                }else if(action.equals("commit")){
                                    if(deliverablesDAO.getDeliverableStatus().equals("Missed")){
                                        deliverablesDAO.setDeliverableStatus("Replanned");
                                    }else{
                                        if(selectedSprintToAddToSprint!=null){
                                            if(selectedSprintToAddToSprint.getSprintId()!=mSprint.getSprintId()){
                                                deliverablesDAO.setDeliverableStatus("Deleted");
                                            }
                                        }
                                    }
                                }
                                reqAdapter.SetStatus(deliverablesDAO);
                            }
                        }
                    } else {
                        // HTTP errors go to ErrorHandling with the error body, and transport
                        // failures are ignored. In both cases the row keeps its old status.
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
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
     * Bulk version of DeliverableActions. Selection mode is cleared before the request is sent, so
     * the selection is gone whether or not the request succeeds. done, missed and plan send the
     * whole list of per-row posts. commit, remove and commit_to_another_sprint send only the first
     * post, which their callers fill with every id. deliverablesDAOS are the rows whose status
     * changes afterwards.
     */
    public void DeliverableActionsMultiple(List<SprintDelivareablesPostDAO> sprint_multiple, final String action, List<MyDeliverablesDAO> deliverablesDAOS,boolean ismissed) {
        ClearSelection();
        if (reqAdapter != null) {
            reqAdapter.SelectionAvailable(false);
        }
        try {
            ProjectAPI setup_api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> reqCall = null;
            if (action.equals("commit")) {
                reqCall = setup_api.AddDeliverablesToSprint(sprint_multiple.get(0));
            } else if (action.equals("done")) {
                reqCall = setup_api.CompleteDeliverableMultiple(sprint_multiple);
            } else if (action.equals("missed")) {
                reqCall = setup_api.CancelDeliverableMultiple(sprint_multiple);
            } else if (action.equals("remove")) {
                reqCall = setup_api.RemoveDeliverablesFromSprint(sprint_multiple.get(0));
            }else if (action.equals("plan")) {
                reqCall = setup_api.ReopenDeliverableMultiple(sprint_multiple);
            }else if (action.equals("commit_to_another_sprint")) {
                reqCall = setup_api.RemoveDeliverablesFromSprint(sprint_multiple.get(0));
            }

            reqCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        // A move to another sprint takes two requests: removal from this sprint,
                        // then one commit of all ids to selectedSprintToAddToSprint. The commit
                        // runs through a recursive call that keeps ismissed, clears selection
                        // again and performs the status update.
                        if(action.equals("commit_to_another_sprint")){
                            List<SprintDelivareablesPostDAO> sprint_deliverables = new ArrayList<>();
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            List<Integer> ids = new ArrayList<>();
                            for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                ids.add(deliverablesDAO.getDeliverableId());
                            }
                            sprint_requirement.setDeliverableIds(ids);
                            sprint_requirement.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            sprint_deliverables.add(sprint_requirement);
                            DeliverableActionsMultiple(sprint_deliverables, "commit",deliverablesDAOS,ismissed);
                        }else {
                            if (reqAdapter != null) {
                                // Statuses are written on the given row objects and then pushed to
                                // the adapter in one SetStatusMultiple call. Without an adapter
                                // the rows stay as they were, though the header refresh and the
                                // reload event still happen.
                                if (action.equals("done")) {
                                    for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                        deliverablesDAO.setDeliverableStatus("Done");
                                    }
                                } else if (action.equals("missed")) {
                                    for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                        deliverablesDAO.setDeliverableStatus("Missed");
                                    }
                                } else if (action.equals("remove")) {
                                    for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                        deliverablesDAO.setDeliverableStatus("Deleted");
                                    }
                                } else if (action.equals("delete")) {
                                    for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                        deliverablesDAO.setDeliverableStatus("Deleted");
                                    }
                                } else if (action.equals("plan")) {
                                    for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                        deliverablesDAO.setDeliverableStatus("Planned");
                                    }
                                } else if (action.equals("commit")) {
                                    // A commit with ismissed set marks the items "Replanned";
                                    // otherwise items moved to a different sprint are marked
                                    // "Deleted".
                                        if(ismissed){
                                            for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                                deliverablesDAO.setDeliverableStatus("Replanned");
                                            }
                                        }else{
                                            // Example: rows from sprint 7 committed to sprint 9
                                            // are marked Deleted, while a row already reporting
                                            // sprint 9 keeps its status.
                                            if(selectedSprintToAddToSprint!=null){
                                                for (MyDeliverablesDAO deliverablesDAO:deliverablesDAOS) {
                                                    if(deliverablesDAO.getSprintId()!=selectedSprintToAddToSprint.getSprintId()){
                                                        deliverablesDAO.setDeliverableStatus("Deleted");
                                                    }
                                                }
                                            }
                                        }
                                }
                                reqAdapter.SetStatusMultiple(deliverablesDAOS);
                            }
                            GetProjectStates();
                            EventMessage message = new EventMessage();
                            message.setReloadSprints(true);
                            message.setReloadProjectplan(true);
                            EventBus.getDefault().post(message);
                        }
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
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
     * Fills the header from the three counts. Example with 5 planned, 3 done and 2 missed: total
     * 10, rings at 50, 30 and 20, labels Planned (5) 50%, Done (3) 30% and Missed (2) 20%, and All
     * (10). The three shares are of their own sum, so the overall figure reads 100% whenever the
     * total is positive. A null detail hides the header.
     */
    private void UpdateHeader(SprintDeliverableDetailCounts detail) {
        if (detail != null) {
            try {
                double total = detail.getPlannedTotalCount() + detail.getDoneTotalCount() + detail.getMissedTotalCount();
                double planned = ((detail.getPlannedTotalCount() / total) * 100);
                double done = ((detail.getDoneTotalCount() / total) * 100);
                double missed = ((detail.getMissedTotalCount() / total) * 100);
                holder.totals.setText("All (" + ((int) (total)) + ")");
                holder.total_percentage_value.setText(Math.round(planned + done + missed) + "%");
                // Rings truncate with int casts while the labels round. For example, 2 planned out
                // of 3 gives a ring of 66 and a label of 67%. With all counts zero, every division
                // gives NaN, which Math.round and the int casts turn into 0, so the header shows 0
                // and 0% instead of failing.
                holder.planned_progress.setProgress((int) planned);
                holder.done_progress.setProgress((int) done);
                holder.missed_progress.setProgress((int) missed);
                holder.total_deliverables.setText("" + ((int) (total)));

                // planned, done and missed are reused for the raw counts in the labels, after the
                // rings have already taken the percentages.
                planned = detail.getPlannedTotalCount();
                holder.planned.setText("Planned ("+((int) (planned))+")");
                holder.planned_percentage.setText(Math.round(((planned / total) * 100)) + "%");

                done = detail.getDoneTotalCount();
                holder.done.setText("Done ("+((int) (done))+")");
                holder.done_Progress.setText(Math.round(((done / total) * 100)) + "%");

                missed = detail.getMissedTotalCount();
                holder.missed.setText("Missed ("+((int) (missed))+")");
                holder.missed_percentage.setText(Math.round(((missed / total) * 100)) + "%");
                holder.header_card.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ProjectsShared.getInstance().errorLogWrite("<><><>", ex.getMessage().toString());
            }
        } else {
            holder.header_card.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the selection UI back to idle: add button visible, counter text 0, master checkbox and
     * ibCommit tags reset, ibCommit tint restored, bulk bar hidden and every adapter row
     * deselected. Rows stay selectable; callers that also leave selection mode call
     * SelectionAvailable(false) themselves.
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
    }

    /**
     * Bulk action menu for the selected rows, opened from the action button. Delete and remove
     * only prepare a payload and open the confirm sheet, while the mark actions send their
     * requests at once with one post per selected row. mark_as_plan and mark_as_replan both send
     * plan. commit_to_other_sprint keeps the selection in multiple, clears mDeliverable and opens
     * the sprint picker with this sprint preselected. The click handler returns false in every
     * case.
     */
    private void ShowMenu(View view,List<MyDeliverablesDAO> myDeliverablesDAOS) {
        PopupMenu popupMenu = new PopupMenu(bContext, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_delete) {
                    // The ids come from the adapter's selection at click time, while
                    // myDeliverablesDAOS, the list given when the menu opened, names the rows
                    // whose status changes.
                    MultipleDeliverableActionDAO delete_multiple=new MultipleDeliverableActionDAO();
                    delete_multiple.setAction("delete");
                    List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                    if (mSelected != null && mSelected.size() > 0) {
                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                        List<Integer> ids = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : mSelected) {
                            ids.add(deliverablesDAO.getDeliverableId());
                        }
                        sprint_requirement.setDeliverableIds(ids);
                        sprint_requirement.setSprintId(mSprint.getSprintId());
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        multiple.add(sprint_requirement);
                        delete_multiple.setPosts(multiple);
                    }
                    delete_multiple.setDeliverablesDAO(myDeliverablesDAOS);
                    ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(bContext);
                    bottomSheetDialogFragment.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel", delete_multiple);
                    bottomSheetDialogFragment.show();
                } else if (itemId == R.id.action_remove) {
                    MultipleDeliverableActionDAO delete_multiple_1=new MultipleDeliverableActionDAO();
                    delete_multiple_1.setAction("remove");
                    List<MyDeliverablesDAO> mSelected_1 = reqAdapter.GetAllSelected();
                    if (mSelected_1 != null && mSelected_1.size() > 0) {
                        SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                        List<Integer> ids = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : mSelected_1) {
                            ids.add(deliverablesDAO.getDeliverableId());
                        }
                        sprint_requirement.setDeliverableIds(ids);
                        sprint_requirement.setSprintId(mSprint.getSprintId());
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        multiple.add(sprint_requirement);
                        delete_multiple_1.setPosts(multiple);
                    }
                    delete_multiple_1.setDeliverablesDAO(myDeliverablesDAOS);
                    ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment_1 = new ConfirmDeleteFragmentBottomSheet(bContext);
                    bottomSheetDialogFragment_1.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.", "deliverable", "Remove", "Cancel", delete_multiple_1);
                    bottomSheetDialogFragment_1.show();
                } else if (itemId == R.id.mark_as_done) {
                    List<MyDeliverablesDAO> done = reqAdapter.GetAllSelected();
                    if (done != null && done.size() > 0) {
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : done) {
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                            sprint_requirement.setSprintId(mSprint.getSprintId());
                            multiple.add(sprint_requirement);
                        }
                        DeliverableActionsMultiple(multiple, "done",myDeliverablesDAOS,false);
                    }
                } else if (itemId == R.id.mark_as_missed) {
                    List<MyDeliverablesDAO> missed = reqAdapter.GetAllSelected();
                    if (missed != null && missed.size() > 0) {
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : missed) {
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                            sprint_requirement.setSprintId(mSprint.getSprintId());
                            multiple.add(sprint_requirement);
                        }
                        DeliverableActionsMultiple(multiple, "missed", myDeliverablesDAOS,false);
                    }
                } else if (itemId == R.id.mark_as_plan) {
                    List<MyDeliverablesDAO> plan = reqAdapter.GetAllSelected();
                    if (plan != null && plan.size() > 0) {
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : plan) {
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                            sprint_requirement.setSprintId(mSprint.getSprintId());
                            multiple.add(sprint_requirement);
                        }
                        DeliverableActionsMultiple(multiple, "plan", myDeliverablesDAOS,false);
                    }
                } else if (itemId == R.id.mark_as_replan) {
                    List<MyDeliverablesDAO> replan = reqAdapter.GetAllSelected();
                    if (replan != null && replan.size() > 0) {
                        List<SprintDelivareablesPostDAO> multiple = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : replan) {
                            SprintDelivareablesPostDAO sprint_requirement = new SprintDelivareablesPostDAO();
                            sprint_requirement.setDeliverableId(deliverablesDAO.getDeliverableId());
                            sprint_requirement.setSprintId(mSprint.getSprintId());
                            multiple.add(sprint_requirement);
                        }
                        DeliverableActionsMultiple(multiple, "plan", myDeliverablesDAOS,false);
                    }
                } else if (itemId == R.id.commit_to_other_sprint) {
                    mDeliverable = null;
                    List<MyDeliverablesDAO> commit_to = reqAdapter.GetAllSelected();
                    if (commit_to != null && commit_to.size() > 0) {
                        multiple=commit_to;
                        ProjectsSprintDAO selected_sprint = new ProjectsSprintDAO();
                        if(mSprint!=null) {
                            selected_sprint.setSprintId(mSprint.getSprintId());
                            selected_sprint.setTitle(mSprint.getTitle());
                        }
                        ProjectSprintSlectionOnlyFragmentBottomSheet bottomSheetDialogFragment_2 = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                        bottomSheetDialogFragment_2.SetHandler(mHandler, mProject, selected_sprint);
                        bottomSheetDialogFragment_2.show();
                    }
                }
                return false;
            }
        });
        // The menu is inflated after the listener is set. The commit, done and missed items are
        // then forced visible, whatever the menu resource says.
        popupMenu.inflate(R.menu.project_deliverables_menu);
        //commit_to_other_sprint
        if (popupMenu.getMenu().findItem(R.id.commit_to_other_sprint) != null) {
            popupMenu.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);
        }
        //mark_as_done
        if (popupMenu.getMenu().findItem(R.id.mark_as_done) != null) {
            popupMenu.getMenu().findItem(R.id.mark_as_done).setVisible(true);
        }
        //mark_as_missed
        if (popupMenu.getMenu().findItem(R.id.mark_as_missed) != null) {
            popupMenu.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
        }
        popupMenu.show();
    }

    /**
     * Refreshes only the header. A one-row page (page 0, size 1) is requested just to read the
     * counts in getOtherObject, and the rows in the response are ignored. The call is kept in
     * call_search, so a keystroke or ibClear cancels it while it is pending.
     */
    public void GetProjectStates() {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI backlog_search = retrofit.create(ProjectAPI.class);
            SprintDelivareablesFilterPostDAO deliverable = ProjectApplication.getInstance().GetSprintDeliverablePost();
            deliverable.setSearch("");
            deliverable.setPageNum(0);
            deliverable.setPageSize(1);
            deliverable.setSprintId(mSprint.getSprintId());
            deliverable.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            call_search = backlog_search.GetAllDeliverablesInaSprintV1(deliverable);
            call_search.enqueue(new Callback<SprintDilverablesListResultDAO>() {
                @Override
                public void onResponse(Call<SprintDilverablesListResultDAO> call, Response<SprintDilverablesListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getOtherObject() != null) {
                            UpdateHeader(response.body().getOtherObject());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SprintDilverablesListResultDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Sets the action button's background from the selection count and binds a new click listener
     * on every count message, replacing the previous one. In Default view the background switches
     * between the green and gray drawables at zero; grouped views only ever switch it to green. A
     * click opens ShowMenu with the current selection, or a prompt when nothing is selected, and
     * does nothing without an adapter.
     */
    private void VerifyEnableSaveButton(int Selected_Counts) {
        if (filter.getViewGroupType().equals("Default")) {
            if (Selected_Counts > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else {
            if (Selected_Counts > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reqAdapter!=null) {
                    List<MyDeliverablesDAO> mSelected = reqAdapter.GetAllSelected();
                    if (mSelected != null && mSelected.size() > 0) {
                        ShowMenu(v,mSelected);
                    }else{
                        ProjectsShared.getInstance().messageBox("Please select deliverables!",bContext);
                    }
                }
            }
        });
    }


}
