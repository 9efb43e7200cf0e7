/*
 * Shows the deliverables of one requirement as a paged, searchable list, which can also be grouped
 * by status, sprint, stage or platform, and lets the user act on one deliverable or on many.
 * onCreateView builds the views, the shared filter post and mHandler. GetDeliverablesList then
 * fetches pages using the counters kept in that filter, and initAdapter either builds the adapter
 * or appends to it. mHandler is the inbox for the adapter and the bottom sheets: it tells messages
 * apart by the runtime type of msg.obj and turns each into a reload, a selection count, a sprint
 * choice or a request through DeliverableActions or DeliverableActionsMultiple, which then rewrite
 * the local rows' status so the adapter redraws without a reload. ResetFilter must run before
 * every first-page fetch, because it clears the paging counters, the cached rows and the adapter
 * reference that initAdapter tests.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.deliverables;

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
import com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables.DeliverablesGroupsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionAndActionsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.deliverables.ProjectsDeliverablesFromRequirementAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.ExtrafilterObjectDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.DeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.MultipleDeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Listens on the default EventBus from onStart until onDestroy, so filter events that arrive while
 * the fragment is stopped are still handled. All UI work runs on the main thread, because
 * Retrofit's enqueue callbacks on Android and mHandler both deliver there.
 */
public class AllDeliverablesFromRequirementDetailFragment extends Fragment {
    /**
     * Built once per onCreateView. Every listener, callback and helper reaches the views through
     * it, so none of them may run before onCreateView.
     */
    ViewHolder holder;
    private RecyclerView.LayoutManager mRequirementLayout;
    private ProjectsDeliverablesFromRequirementAdapter reqAdapter;

    View v_globale = null;
    /**
     * True while search results fill the list. AddScroller checks it so that scrolling to the
     * bottom of a search result does not append the next filter page under it. It is set by the
     * delayed search run and cleared when the search text becomes empty or ibClear is pressed.
     */
    boolean isSearching = false;
    /**
     * The host activity, captured in onCreateView before ViewHolder is built, because the
     * ViewHolder constructor already needs it for drawables and the layout manager.
     */
    Activity bContext;

    Retrofit retrofit = null;

    /**
     * Holds the latest list or group request. GetDeliverablesList and GetBackLogGroupList both
     * overwrite it, so it only ever refers to the most recent one started.
     */
    Call<ProjectBackLogListResultDAO> call = null;
    /**
     * The pending search request. A new non-empty keystroke, an emptied search field and ibClear
     * each cancel it, so a stale result cannot replace a newer one.
     */
    Call<ProjectBackLogListResultDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * All rows fetched by paging since the last ResetFilter, in arrival order. The search-clear
     * paths rebuild the adapter from this list. A value of null means nothing is cached yet.
     */
    List<MyDeliverablesDAO> project_actuals = null;
    /**
     * Copy of filter.getAvailable() taken after each page, and passed on when the list is rebuilt
     * from project_actuals.
     */
    int project_actuals_totals = 0;
    Handler handler = null;

    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirement;

    /**
     * Request body for the list. Its page number, available count and total size are the paging
     * state, its view group type ("Default", "Status", "Sprint", "Stages" or "Platform") chooses
     * flat or grouped display, and an EventBus filter message can replace the whole object.
     */
    DeliverablesRequirementFilterPostDAO filter;
    /**
     * Read from the arguments. When it is non-empty, the commit actions bar and the deliverable
     * count are hidden, and the value is also handed to the adapter.
     */
    String type_selection = null;
    /**
     * The last sprint that came in as a ProjectsSprintDAO message. The commit and
     * commit_to_another_sprint success paths read it when the response arrives, not when the
     * request was sent.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint = null;
    /**
     * A deliverable chosen in advance through the arguments, or the row most recently flagged
     * selected-for-selection through mHandler. With
     * IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES set, the list shows only this row.
     */
    MyDeliverablesDAO mSelectedDeliverable;
    /**
     * Single deliverable that a sprint choice applies to. Each path that opens a sprint sheet sets
     * either this field or multiple and clears the other, so the ProjectsSprintDAO branch acts on
     * one target set.
     */
    MyDeliverablesDAO mDeliverable = null;
    /**
     * Rows from a multi-selection that a sprint choice applies to; see mDeliverable.
     */
    List<MyDeliverablesDAO> multiple = null;
    // search field that already has the text watcher
    private EditText searchBoundTo = null;
    /**
     * Set by the ok_btn click to false when any selected row is not "Planned", and true otherwise.
     */
    boolean doShowDoneMissedMenu = true;
    /**
     * Main-looper handler shared with the adapter and every bottom sheet this fragment opens. Its
     * handleMessage holds most of the action logic.
     */
    Handler mHandler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AllDeliverablesFromRequirementDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle starts empty. onCreate reads the project, requirement, type_selection and
     * preselected deliverable from the arguments, so callers must put those keys in before the
     * fragment is created.
     */
    public static AllDeliverablesFromRequirementDetailFragment newInstance() {
        AllDeliverablesFromRequirementDetailFragment fragment = new AllDeliverablesFromRequirementDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializable returns null for a missing key. mRequirement is later read without a
        // null check by the filter setup, ResetFilter and the search.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirement = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
            type_selection = getArguments().getString("type_selection");
            mSelectedDeliverable = (MyDeliverablesDAO) getArguments().getSerializable(MyDeliverablesDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Must come before the ViewHolder is built, which reads bContext.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        // Inflate the layout for this fragment
        v_globale = inflater.inflate(R.layout.fragment_all_deliverables_from_requirement_detail, container, false);
        // Binds all views and installs the filter, type-filter and clear-search listeners. It also
        // sets imm, which the search and scroll code need.
        holder = new ViewHolder(v_globale);
        // A ThemeId of zero or less means no theme was chosen, so the activity theme is left
        // untouched.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // The swipe spinner is stopped at once. The reload shows its own progressbar through
        // StartLoader, and ResetFilter runs first so the fetch starts at page 0 with a new
        // adapter.
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetDeliverablesList(false);
            }
        });

        // The filter comes from the application only the first time this instance builds its view.
        // A later onCreateView keeps the current filter, including one delivered by an event. The
        // requirement id, organization id and applied flag are written into it so every request is
        // scoped to this requirement.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetDeliverablesPost();
            if (filter != null) {
                filter.setRequirementId(mRequirement.getRequirementId());
                filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                filter.setFilterApplied(true);
            }
        }

        // The first load runs only on wifi and with a logged-in project user; otherwise the list
        // stays empty until a refresh or an event. mHandler is created below this fetch, yet it is
        // set before the callback can run, since both happen on the main thread after onCreateView
        // returns.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (ProjectApplication.getInstance().getProjectUser() != null) {
                ResetFilter();
                GetDeliverablesList(false);
            }

        }
        // Each try block casts msg.obj to one type, and a cast of any other type throws and is
        // swallowed, so only the block matching the runtime type does work. The blocks run in
        // order without early return. A String passes both String blocks: the first ignores
        // "reload" and the third handles only "reload".
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A non-empty String other than "reload" is a new view group type from
                // DeliverablesGroupsFragmentBottomSheet. It is stored in the filter even offline,
                // but the reload and the indicator update happen only on wifi.
                try {
                    String type = (String) msg.obj;
                    if (type != null) {
                        if (type.length() > 0) {
                            if (!type.equals("reload")) {
                                filter.setViewGroupType(type);
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    ResetFilter();
                                    GetDeliverablesList(false);
                                    // The type indicator is visible for any grouping other than
                                    // "Default", for example "Sprint".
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
                }// End filter Type

                // A MultipleDeliverableActionDAO carries ready-made posts, an action name and the
                // affected rows. They go straight to DeliverableActionsMultiple with missed set to
                // false.
                try {
                    MultipleDeliverableActionDAO multipleDeliverableActionDAO = (MultipleDeliverableActionDAO) msg.obj;
                    if (multipleDeliverableActionDAO != null) {
                        DeliverableActionsMultiple(multipleDeliverableActionDAO.getPosts(), multipleDeliverableActionDAO.getAction(), multipleDeliverableActionDAO.getDeliverablesDAO(), false);
                    }
                } catch (Exception ex) {
                } // End multiple action

                // "reload" leaves selection mode and clears the selection before the first-page
                // fetch, so old check marks do not carry over to the new rows.
                try {
                    String type = (String) msg.obj;
                    if (type != null) {
                        if (type.length() > 0) {
                            if (type.equals("reload")) {
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    if (reqAdapter != null) {
                                        reqAdapter.SelectionAvailable(false);
                                    }
                                    ClearSelection();
                                    ResetFilter();
                                    GetDeliverablesList(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }// End reload

                // An adapter-built status update is applied to the current rows only when it names
                // at least one deliverable id.
                try {
                    SprintDelivareablesPostDAO sprintDelivareablesPostDAO = (SprintDelivareablesPostDAO) msg.obj;
                    if (sprintDelivareablesPostDAO != null) {
                        if (reqAdapter != null) {
                            if (sprintDelivareablesPostDAO.getDeliverableIds().size() > 0) {
                                reqAdapter.SetStatusMultiple(sprintDelivareablesPostDAO);
                            }
                        }
                    }
                } catch (Exception ex) {
                }// End deliverablePostDAO

                // A MyDeliverablesDAO is a row event from the adapter. A selected-for-selection
                // row becomes mSelectedDeliverable. Any other row either expands its group, when
                // it is not from a menu, or carries its menu action in getUserActions.
                try {
                    MyDeliverablesDAO deliverablesDAO = (MyDeliverablesDAO) msg.obj;
                    if (deliverablesDAO != null) {
                        if (deliverablesDAO.isSelectedForSelection()) {
                            mSelectedDeliverable = deliverablesDAO;
                        } else {
                            // Not from a menu means a group header was tapped. Its children are
                            // fetched with expanded set to true.
                            if (!deliverablesDAO.isFromMenu()) {
                                GetGroupRequirements(deliverablesDAO, true);
                            } else if (deliverablesDAO.isFromMenu()) {
                                if (deliverablesDAO != null) {
                                    if (deliverablesDAO.isFromMenu()) {
                                        // "cancel" and "delete" send a post holding a single
                                        // deliverable id plus the row's sprint id.
                                        if (deliverablesDAO.getUserActions().equals(
                                                "cancel")) {
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            sprintDelivareablesPostDAO.setDeliverableId(deliverablesDAO
                                                    .getDeliverableId());
                                            sprintDelivareablesPostDAO.setSprintId(deliverablesDAO.getSprintId());
                                            DeliverableActions(sprintDelivareablesPostDAO,
                                                    deliverablesDAO.getUserActions(), deliverablesDAO);
                                        } else if (deliverablesDAO.getUserActions().equals(
                                                "delete")) {
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            sprintDelivareablesPostDAO.setDeliverableId(deliverablesDAO
                                                    .getDeliverableId());
                                            sprintDelivareablesPostDAO.setSprintId(deliverablesDAO.getSprintId());
                                            DeliverableActions(sprintDelivareablesPostDAO,
                                                    deliverablesDAO.getUserActions(), deliverablesDAO);
                                        } else if (deliverablesDAO.getUserActions().equals(
                                                "remove")) {
                                            // "remove" puts the id in the deliverableIds list,
                                            // because the remove endpoint reads the list form.
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            List<Integer> ids = new ArrayList<Integer>();
                                            ids.add(deliverablesDAO.getDeliverableId());
                                            sprintDelivareablesPostDAO.setDeliverableIds(ids);
                                            sprintDelivareablesPostDAO.setSprintId(deliverablesDAO.getSprintId());
                                            DeliverableActions(sprintDelivareablesPostDAO,
                                                    deliverablesDAO.getUserActions(), deliverablesDAO);
                                        } else if (deliverablesDAO.getUserActions().equals(
                                                "commit")) {
                                            // No request here. The row is kept in mDeliverable,
                                            // and the sprint-only sheet opens with the row's
                                            // current sprint, so the ProjectsSprintDAO branch
                                            // below can decide between plan, commit and move.
                                            mDeliverable = deliverablesDAO;
                                            multiple = null;
                                            ProjectsSprintDAO sprint = new ProjectsSprintDAO();
                                            sprint.setSprintId(deliverablesDAO.getSprintId());
                                            sprint.setTitle(deliverablesDAO.getSprintName());

                                            ProjectSprintSlectionOnlyFragmentBottomSheet projectAssignUserFragmentBottomSheet =
                                                    new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                            projectAssignUserFragmentBottomSheet.SetHandler(
                                                    mHandler, mProject, sprint);
                                            projectAssignUserFragmentBottomSheet.show();

                                        } else if (deliverablesDAO.getUserActions().equals(
                                                "commit_to_other_sprint")) {
                                            // Same handling as "commit": the sprint choice is
                                            // deferred to the ProjectsSprintDAO branch.
                                            mDeliverable = deliverablesDAO;
                                            multiple = null;
                                            ProjectsSprintDAO sprint = new ProjectsSprintDAO();
                                            sprint.setSprintId(deliverablesDAO.getSprintId());
                                            sprint.setTitle(deliverablesDAO.getSprintName());
                                            ProjectSprintSlectionOnlyFragmentBottomSheet projectAssignUserFragmentBottomSheet =
                                                    new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                            projectAssignUserFragmentBottomSheet.SetHandler(
                                                    mHandler, mProject, sprint);
                                            projectAssignUserFragmentBottomSheet.show();

                                        } else {
                                            // Any other action name, such as "done", "missed" or
                                            // "new", is sent as a single-id post.
                                            // DeliverableActions maps the name to an endpoint.
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            sprintDelivareablesPostDAO.setDeliverableId(deliverablesDAO
                                                    .getDeliverableId());
                                            sprintDelivareablesPostDAO.setSprintId(deliverablesDAO.getSprintId());
                                            DeliverableActions(sprintDelivareablesPostDAO,
                                                    deliverablesDAO.getUserActions(), deliverablesDAO);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }// End deliverablesDAO
                // A DeliverableActionDAO comes from a row action that needs a sprint sheet with
                // actions. Only on wifi is the sheet opened and handed mHandler, so its result
                // comes back through this handler.
                try {
                    DeliverableActionDAO deliverableActionDAO = (DeliverableActionDAO) msg.obj;
                    if (deliverableActionDAO != null) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            // "commit" tags the row with user action "commit" and passes the
                            // project, so the sheet can list the project's sprints.
                            if (deliverableActionDAO.getAction().equals("commit")) {
                                List<MyDeliverablesDAO> s = new ArrayList<>();
                                deliverableActionDAO.getDeliverable().setUserActions("commit");
                                s.add(deliverableActionDAO.getDeliverable());
                                if (s.size() > 0) {
                                    ProjectSprintSlectionAndActionsFragmentBottomSheet projectCommitFragmentBottomSheet =
                                            new ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                                    projectCommitFragmentBottomSheet.SetHandler(
                                            mHandler, s, mProject, null);
                                    projectCommitFragmentBottomSheet.show();
                                }
                            } else if (deliverableActionDAO.getAction().equals("remove")) {
                                List<MyDeliverablesDAO> s = new ArrayList<>();
                                // A "remove" action is relabelled "delete" on the row, and the
                                // sheet gets the row's sprint instead of the project.
                                deliverableActionDAO.getDeliverable().setUserActions("delete");
                                s.add(deliverableActionDAO.getDeliverable());
                                if (s.size() > 0) {
                                    ProjectSprintSlectionAndActionsFragmentBottomSheet projectCommitFragmentBottomSheet =
                                            new ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                                    projectCommitFragmentBottomSheet.SetHandler(
                                            mHandler, s, null, deliverableActionDAO.getSprint());
                                    projectCommitFragmentBottomSheet.show();
                                }
                            } else if (deliverableActionDAO.getAction().equals("commit_to_another")) {
                                ProjectSprintSlectionAndActionsFragmentBottomSheet projectCommitFragmentBottomSheet =
                                        new ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                                // The project id is copied into the action object before the sheet
                                // for removing and picking a sprint opens.
                                deliverableActionDAO.setProjectId(mProject.getProjectId());
                                projectCommitFragmentBottomSheet.SetHandlerForRemoveAndSelectionSprint(
                                        mHandler, deliverableActionDAO);
                                projectCommitFragmentBottomSheet.show();
                            }
                        }
                    }
                } catch (Exception ex) {
                }// End deliverableActionDAO
                // (int) msg.obj unboxes an Integer selection count. Any other type, or a null obj,
                // throws and is skipped. The count also drives the ok_btn background, even without
                // an adapter.
                try {
                    int i = (int) msg.obj;
                    if (reqAdapter != null) {
                        // With 5 rows and 5 selected, the label reads "All Selected" and the
                        // header checkbox turns checked. With 3 of 5 it reads "3 Selected", shown
                        // only in the "Default" view and unchecked.
                        if (i == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.selected_items.setText(i + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            } else {
                                holder.selected_items.setText(i + " Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }

                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    VerifyEnableSaveButton(i);
                } catch (Exception e) {
                }// End int
                // The cast assigns the field before any check. Another object type throws first
                // and leaves the field unchanged, while a null obj sets it to null.
                try {
                    selectedSprintToAddToSprint = (ProjectsSprintDAO) msg.obj;
                    if (selectedSprintToAddToSprint != null) {
                        if (mDeliverable != null) {
                            // For a single Missed deliverable, choosing its own sprint sends
                            // "plan", and choosing another sprint sends "commit" to the chosen
                            // sprint. For example, Missed in sprint 7 with 7 chosen reopens it,
                            // and with 9 chosen commits it to 9.
                            if (mDeliverable.getDeliverableStatus().equals("Missed")) {
                                if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {
                                    SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                    List<Integer> ids = new ArrayList<Integer>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprintDelivareablesPostDAO.setDeliverableIds(ids);
                                    sprintDelivareablesPostDAO.setSprintId(mDeliverable.getSprintId());
                                    DeliverableActions(sprintDelivareablesPostDAO, "plan",
                                            mDeliverable);
                                } else {
                                    SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                    sprintDelivareablesPostDAO.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                    List<Integer> ids = new ArrayList<Integer>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprintDelivareablesPostDAO.setDeliverableIds(ids);
                                    DeliverableActions(sprintDelivareablesPostDAO,
                                            "commit", mDeliverable);
                                }
                            } else {
                                // A deliverable that is not Missed moves only when the chosen
                                // sprint differs. The remove request carries the chosen sprint id,
                                // and DeliverableActions chains the commit to that sprint once the
                                // remove succeeds. Choosing its own sprint sends nothing.
                                if (selectedSprintToAddToSprint.getSprintId() != mDeliverable.getSprintId()) {
                                    SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                    List<Integer> ids = new ArrayList<Integer>();
                                    ids.add(mDeliverable.getDeliverableId());
                                    sprintDelivareablesPostDAO.setDeliverableIds(ids);
                                    sprintDelivareablesPostDAO.setSprintId(selectedSprintToAddToSprint.getSprintId());

                                    DeliverableActions(sprintDelivareablesPostDAO,
                                            "commit_to_another_sprint", mDeliverable);
                                }
                            }
                        }

                        // The menu path: each selected row is routed by its status and by whether
                        // the chosen sprint is its own, so one choice can send up to three
                        // requests.
                        if (multiple != null) {
                            if (multiple.size() > 0) {
                                // Example with sprint 7 chosen: A (Missed, sprint 7), B (Missed,
                                // sprint 5) and C (Planned, sprint 5) give missed = [A, B] and
                                // other = [C].
                                List<MyDeliverablesDAO> missed = new ArrayList<>();
                                List<MyDeliverablesDAO> other = new ArrayList<>();
                                for (MyDeliverablesDAO m : multiple) {
                                    if (m.getDeliverableStatus().equals("Missed")) {
                                        missed.add(m);
                                    } else {
                                        other.add(m);
                                    }
                                }
                                if (missed.size() > 0) {
                                    List<SprintDelivareablesPostDAO> same_sprint_missed = new ArrayList<>();
                                    List<SprintDelivareablesPostDAO> other_sprint_missed = new ArrayList<>();
                                    List<MyDeliverablesDAO> same_sprint_deliverables = new ArrayList<>();
                                    List<MyDeliverablesDAO> other_sprint_deliverables = new ArrayList<>();
                                    List<Integer> other_ids = new ArrayList<Integer>();
                                    // Each missed deliverable is sorted by whether the chosen
                                    // sprint is its own, and each group is sent in one request.
                                    for (MyDeliverablesDAO d : missed) {
                                        if (selectedSprintToAddToSprint.getSprintId() == d.getSprintId()) {
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            sprintDelivareablesPostDAO.setDeliverableId(d.getDeliverableId());
                                            same_sprint_missed.add(sprintDelivareablesPostDAO);
                                            same_sprint_deliverables.add(d);
                                        } else {
                                            other_ids.add(d.getDeliverableId());
                                            other_sprint_deliverables.add(d);
                                        }
                                    }
                                    // Same-sprint missed rows, such as A in the example, go as
                                    // "plan" with missed set to true.
                                    if (same_sprint_missed.size() > 0) {
                                        DeliverableActionsMultiple(same_sprint_missed, "plan",
                                                same_sprint_deliverables, true);
                                    }
                                    if (other_ids.size() > 0) {
                                        // The commit endpoint takes one post holding all ids and
                                        // the chosen sprint.
                                        SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                        sprintDelivareablesPostDAO.setDeliverableIds(other_ids);
                                        sprintDelivareablesPostDAO.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                        other_sprint_missed.add(sprintDelivareablesPostDAO);
                                        // missed is false here, so on success these rows take the
                                        // chosen sprint and show "CHANGED_SPRINT", not
                                        // "Replanned".
                                        DeliverableActionsMultiple(other_sprint_missed,
                                                "commit", other_sprint_deliverables, false);
                                    }
                                }

                                if (other.size() > 0) {

                                    // Only items whose sprint differs are moved. They are removed
                                    // from their sprints in one request, and the chained commit
                                    // then moves them all to the chosen sprint.
                                    List<SprintDelivareablesPostDAO> other_sprint_missed = new ArrayList<>();
                                    List<MyDeliverablesDAO> other_sprint_deliverables = new ArrayList<>();
                                    for (MyDeliverablesDAO d : other) {
                                        if (selectedSprintToAddToSprint.getSprintId() == d.getSprintId()) {
                                            //   Don't change sprint.
                                        } else {
                                            SprintDelivareablesPostDAO sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                                            List<Integer> ids = new ArrayList<Integer>();
                                            ids.add(d.getDeliverableId());
                                            sprintDelivareablesPostDAO.setDeliverableIds(ids);
                                            // Each post keeps the row's own sprint id, for example
                                            // C with sprint 5, so the remove takes it out of the
                                            // sprint it is in now.
                                            sprintDelivareablesPostDAO.setSprintId(d.getSprintId());
                                            other_sprint_missed.add(sprintDelivareablesPostDAO);
                                            other_sprint_deliverables.add(d);
                                        }
                                    }
                                    if (other_sprint_missed.size() > 0) {
                                        DeliverableActionsMultiple(other_sprint_missed,
                                                "commit_to_another_sprint",
                                                other_sprint_deliverables, false);
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }// End ProjectsSprintDAO
            }
        };

        // The header checkbox's tag, "checked" or "not_checked", is its state. The result
        // callbacks read the same tag to pre-mark rows that arrive while selection mode is on.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The ibCommit tag, "selection" or "notselection", is the selection-mode flag. The result
        // handlers and search-clear paths check it before making new rows selectable.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);

        // Selection mode can only be entered while the adapter has rows. Pressing again leaves it
        // through ClearSelection, which restores the tag and the idle tint.
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null && reqAdapter.getItemCount() != 0) {
                    String type = (String) holder.ibCommit.getTag();
                    if (type.equals("notselection")) {
                        holder.ibCommit.setTag("selection");
                        holder.multiply_selection_action.setVisibility(View.VISIBLE);
                        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                        if (reqAdapter != null) {
                            reqAdapter.SelectionAvailable(true);
                        }
                    } else if (type.equals("selection")) {
                        if (reqAdapter != null) {
                            reqAdapter.SelectionAvailable(false);
                        }

                        ClearSelection();

                    }
                }

            }
        });

        // Closing the selection bar turns selection off in the adapter first, then resets the bar,
        // tags and counter through ClearSelection.
        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (reqAdapter != null) {
                    reqAdapter.SelectionAvailable(false);
                }
                ClearSelection();
            }
        });

        // Users without the "req_del_commit" project access never see the commit and filter action
        // bar.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "req_del_commit")) {
            holder.filter_action_commit.setVisibility(View.GONE);
        }

        // A non-empty type_selection also hides the bar, whatever the access.
        if (type_selection != null) {
            if (type_selection.length() > 0) {
                holder.filter_action_commit.setVisibility(View.GONE);
            }
        }

        // When one deliverable is preselected and the list is limited to it, searching has nothing
        // to narrow, so the search bar is hidden.
        if (mSelectedDeliverable != null) {
            if (ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES) {
                holder.search_bar.setVisibility(View.GONE);
            }
        }

        return v_globale;
    }

    /**
     * Fetches the children of one group row. The filter is cloned so the paging counters of the
     * main list stay untouched. The group is matched by id for Status and Sprint and by title for
     * Stages and Platform, with the other fields zeroed or empty. Up to 1000 children come back as
     * a single page.
     */
    private void GetGroupRequirements(MyDeliverablesDAO mSelected, boolean expanded) {
        DeliverablesRequirementFilterPostDAO localFilter =
                ProjectsShared.getInstance().GetCloneDeliverablesFilter(filter);
        localFilter.setApplyExtrafilterObject(true);
        ExtrafilterObjectDeliverablesDAO extrafilterObjectDeliverablesDAO = new ExtrafilterObjectDeliverablesDAO();

        // An unknown view group type leaves the extra filter object as newly constructed.
        if (filter.getViewGroupType().equals("Default")) {
            extrafilterObjectDeliverablesDAO.setStatusId(0);
            extrafilterObjectDeliverablesDAO.setSprintId(0);
            extrafilterObjectDeliverablesDAO.setPlatformTitle("");
            extrafilterObjectDeliverablesDAO.setStageTitle("");

        } else if (filter.getViewGroupType().equals("Status")) {
            extrafilterObjectDeliverablesDAO.setStatusId(mSelected.getId());
            extrafilterObjectDeliverablesDAO.setSprintId(0);
            extrafilterObjectDeliverablesDAO.setPlatformTitle("");
            extrafilterObjectDeliverablesDAO.setStageTitle("");

        } else if (filter.getViewGroupType().equals("Sprint")) {
            extrafilterObjectDeliverablesDAO.setStatusId(0);
            extrafilterObjectDeliverablesDAO.setSprintId(mSelected.getId());
            extrafilterObjectDeliverablesDAO.setPlatformTitle("");
            extrafilterObjectDeliverablesDAO.setStageTitle("");

        } else if (filter.getViewGroupType().equals("Stages")) {
            extrafilterObjectDeliverablesDAO.setStatusId(0);
            extrafilterObjectDeliverablesDAO.setSprintId(0);
            extrafilterObjectDeliverablesDAO.setPlatformTitle("");
            extrafilterObjectDeliverablesDAO.setStageTitle(mSelected.getTitle());

        } else if (filter.getViewGroupType().equals("Platform")) {
            extrafilterObjectDeliverablesDAO.setStatusId(0);
            extrafilterObjectDeliverablesDAO.setSprintId(0);
            extrafilterObjectDeliverablesDAO.setPlatformTitle(mSelected.getTitle());
            extrafilterObjectDeliverablesDAO.setStageTitle("");
        }

        localFilter.setExtrafilterObject(extrafilterObjectDeliverablesDAO);
        localFilter.setPageNum(0);
        localFilter.setPageSize(1000);
        // The group id goes along so the adapter can place the children under the right header.
        GetBackLogGroupList(localFilter, mSelected.getId(), expanded);
    }

    /**
     * Results go to reqAdapter.UpdateProjectlist. If the adapter was dropped meanwhile, for
     * example by a reset, the response is discarded, and failures are ignored.
     */
    public void GetBackLogGroupList(DeliverablesRequirementFilterPostDAO localFilter, int id, boolean expanded) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            call = service.GetAllDeliverablesV1(localFilter);
            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(
                        Call<ProjectBackLogListResultDAO> call,
                        Response<ProjectBackLogListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null)
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }

                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null) {
                                    if (response.body().getResult().size() > 0) {
                                        // Only grouped views mark child rows here. In selection
                                        // mode each child becomes selectable and copies the header
                                        // checkbox state, so "checked" pre-selects the new rows.
                                        if (!localFilter.getViewGroupType().equals("Default")) {
                                            try {
                                                String type = (String) holder.ibCommit.getTag();
                                                if (type != null) {
                                                    if (type.equals("selection")) {
                                                        for (MyDeliverablesDAO r : response.body()
                                                                .getResult()) {
                                                            r.setSelectionAvailable(true);
                                                            try {
                                                                String state = (String) holder.select_checkbox.getTag();
                                                                if (state != null) {
                                                                    if (state.equals("not_checked")) {
                                                                        r.setSelected(false);
                                                                    } else if (state.equals("checked")) {
                                                                        r.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }

                                        if (reqAdapter != null) {
                                            // expanded is true when a header was tapped and false
                                            // for the background fetch that initAdapter starts for
                                            // every group.
                                            reqAdapter.UpdateProjectlist(id,
                                                    response.body().getResult(), expanded);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call,
                                      Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Puts paging back to page 0 with zero counters and the default page size, and clears the
     * search text. It then drops the cached rows and the adapter reference, so the next
     * initAdapter builds a fresh adapter instead of appending. It must run before every
     * GetDeliverablesList(false).
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE);
        filter.setSearch("");
        filter.setRequirementId(mRequirement.getRequirementId());

        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        // Only the reference is dropped. The RecyclerView keeps showing the old adapter until
        // initAdapter sets a new one.
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Applies the style to the host activity's theme and stores it in the static ThemeId, so a
     * later onCreateView applies it again. It does nothing when the fragment has no context or is
     * not attached.
     */
    public void SetTheme(int theme) {
        if (bContext != null) {
            if (isAdded()) {
                getActivity().getTheme().applyStyle(theme, true);
                ProjectConstants.ThemeId = theme;
            }
        }
    }

    /**
     * Shows the list and hides the empty-state card.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        filter.getViewGroupType().equals("Default");
    }

    /**
     * Shows the empty-state card and hides the list.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }

    /**
     * Reloads from the first page with the current filter.
     */
    public void SetFilter(int status) {
        ResetFilter();
        GetDeliverablesList(false);
    }

    /**
     * Loads the next page of the current filter. load_more is false for a first page, which shows
     * the full-screen loader and, on an empty or failed result, the empty card. It is true for
     * scroll paging, which keeps the rows already shown on failure.
     */
    public void GetDeliverablesList(boolean load_more) {
        if (!load_more) {
            StartLoader();
        }
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // In the "Default" view the extra filter is switched off and reset, and a clone is
            // sent. A grouped view sends the filter object itself.
            if (filter.getViewGroupType().equals("Default")) {
                filter.setApplyExtrafilterObject(false);
                ExtrafilterObjectDeliverablesDAO extrafilterObjectDeliverablesDAO =
                        new ExtrafilterObjectDeliverablesDAO();
                extrafilterObjectDeliverablesDAO.setSprintId(0);
                extrafilterObjectDeliverablesDAO.setSprintId(0);
                extrafilterObjectDeliverablesDAO.setPlatformTitle("");
                extrafilterObjectDeliverablesDAO.setStageTitle("");
                filter.setExtrafilterObject(extrafilterObjectDeliverablesDAO);
                DeliverablesRequirementFilterPostDAO localFilter =
                        ProjectsShared.getInstance().GetCloneDeliverablesFilter(filter);
                call = service.GetAllDeliverablesV1(localFilter);
            } else {
                call = service.GetAllDeliverablesV1(filter);
            }
            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(
                        Call<ProjectBackLogListResultDAO> call,
                        Response<ProjectBackLogListResultDAO> response) {
                    // The loader is stopped before any branch, so it disappears whatever the
                    // outcome.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null) {
                                    if (response.body().getResult().size() > 0) {
                                        // With a preselected deliverable and the flag on, the page
                                        // is replaced by that single row marked for selection. The
                                        // counters below then count one row.
                                        if (mSelectedDeliverable != null) {
                                            if (ProjectConstants.IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES) {
                                                response.body().getResult().clear();
                                                mSelectedDeliverable.setSelectedForSelection(true);
                                                response.body().getResult().add(mSelectedDeliverable);
                                            }
                                        }
                                        // Paging arithmetic with a page size of 20 and 45 records:
                                        // after the first page, page is 1 and available is 20;
                                        // after the second, 40; after the third, 45. AddScroller
                                        // stops because 45 is not below the total of 45.
                                        filter.setPageNum(filter.getPageNum() + 1);
                                        int i = response.body().getResult().size();
                                        int t = filter.getAvailable() + i;
                                        filter.setAvailable(t);
                                        filter.setTotalSize(response.body().getRecordCount());
                                        project_actuals_totals = filter.getAvailable();

                                        if (response.body().getResult().size() > 0) {
                                            if (project_actuals == null) {
                                                project_actuals = new ArrayList<MyDeliverablesDAO>();
                                            }
                                            // The cache grows with every page, so clearing a
                                            // search can restore all rows loaded so far.
                                            project_actuals.addAll(response.body().getResult());
                                            SuccessContact();

                                        } else {
                                            if (!load_more) {
                                                UnSuccessContact();
                                            }
                                        }

                                        // In the flat view, rows that arrive during selection mode
                                        // are made selectable and take the header checkbox state,
                                        // so "select all" also covers later pages.
                                        if (filter.getViewGroupType().equals("Default")) {
                                            try {
                                                String type = (String) holder.ibCommit.getTag();
                                                if (type != null) {
                                                    if (type.equals("selection")) {
                                                        for (MyDeliverablesDAO r : response.body()
                                                                .getResult()) {
                                                            r.setSelectionAvailable(true);
                                                            try {
                                                                String state = (String) holder.select_checkbox.getTag();
                                                                if (state != null) {
                                                                    if (state.equals("not_checked")) {
                                                                        r.setSelected(false);
                                                                    } else if (state.equals("checked")) {
                                                                        r.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                            initAdapter(response.body().getResult(), filter.getAvailable(),
                                                    mHandler, false, "");
                                        } else {
                                            // grouped is true here. initAdapter then fetches each
                                            // group's children and hides the count line.
                                            initAdapter(response.body().getResult(), filter.getAvailable(),
                                                    mHandler, true, "");
                                        }
                                        SuccessContact();
                                        // Installed after every successful page. The setter
                                        // replaces the previous listener, so there is only ever
                                        // one.
                                        AddScroller();
                                    } else {
                                        if (!load_more) {
                                            UnSuccessContact();
                                        }
                                    }
                                } else {
                                    if (!load_more) {
                                        UnSuccessContact();
                                    }
                                }
                            } else {
                                if (!load_more) {
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!load_more) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!load_more) {
                            UnSuccessContact();
                        }
                    }
                }

                // On failure the first page shows the empty card, while a failed load_more leaves
                // the current rows.
                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call,
                                      Throwable t) {
                    StopLoader();
                    if (!load_more) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions while building or sending the request, such as a null filter, are handled
            // like a failed response.
            StopLoader();
            if (!load_more) {
                UnSuccessContact();
            }
        }
    }

    /**
     * Runs one search over this requirement's deliverables and shows the result in place of the
     * paged list. Nothing is written into the filter field, so the paged state survives the
     * search.
     */
    public void GetProjectSearchList(String search) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // The post comes from GetDeliverablesPost, not from filter, so only the search text
            // and requirement id set here shape the request.
            DeliverablesRequirementFilterPostDAO deliverablesRequirementFilterPostDAO =
                    ProjectApplication.getInstance().GetDeliverablesPost();
            deliverablesRequirementFilterPostDAO.setSearch(search);
            deliverablesRequirementFilterPostDAO.setRequirementId(mRequirement.getRequirementId());
            call_search = service.GetAllDeliverablesV1(deliverablesRequirementFilterPostDAO);
            call_search.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(
                        Call<ProjectBackLogListResultDAO> call,
                        Response<ProjectBackLogListResultDAO> response) {
                    // The small search loader is hidden as soon as any response arrives.
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult() != null) {
                                    if (response.body().getResult().size() > 0) {
                                        SuccessContact();
                                        if (filter.getViewGroupType().equals("Default")) {
                                            try {
                                                String type = (String) holder.ibCommit.getTag();
                                                if (type != null) {
                                                    if (type.equals("selection")) {
                                                        for (MyDeliverablesDAO r : response.body()
                                                                .getResult()) {
                                                            r.setSelectionAvailable(true);
                                                            try {
                                                                String state = (String) holder.select_checkbox.getTag();
                                                                if (state != null) {
                                                                    if (state.equals("not_checked")) {
                                                                        r.setSelected(false);
                                                                    } else if (state.equals("checked")) {
                                                                        r.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                            // The adapter is dropped so initAdapter builds a new
                                            // one holding only the results, with the search term
                                            // passed for the rows.
                                            if (reqAdapter != null) {
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(),
                                                    filter.getAvailable(),
                                                    mHandler, false, search);
                                        } else {
                                            if (reqAdapter != null) {
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(),
                                                    filter.getAvailable(),
                                                    mHandler, true, search);
                                        }

                                        AddScroller();
                                    } else {
                                        // No match shows the empty card. project_actuals stays
                                        // intact for when the search is cleared.
                                        UnSuccessContact();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call,
                                      Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            // On an exception the page loader, the empty card and the search loader are all
            // settled, so no spinner keeps running.
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * The loader triggers once the content's bottom is reached while scrolling down, the list is
     * not showing search results, and fewer rows are loaded than the server reported.
     */
    private void AddScroller() {
        // Load the next page when scrolled to the bottom
        holder.project_nested
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX,
                                               int scrollY, int oldScrollX, int oldScrollY) {
                        View view = v
                                .getChildAt(v.getChildCount() - 1);
                        if (view != null) {
                            // diff is the largest scrollY. For example, 3000 px of content in a
                            // 1200 px viewport gives diff 1800, so a downward scroll reaching 1800
                            // loads more.
                            int diff = (view.getMeasuredHeight() - v
                                    .getMeasuredHeight());
                            if (scrollY >= diff && scrollY > oldScrollY) {
                                // Requiring scrollY > oldScrollY means scrolling back up at the
                                // bottom does not fetch again.
                                if (!isSearching && filter.getAvailable() < filter
                                        .getTotalSize()) {
                                    GetDeliverablesList(true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * With an existing adapter, the rows are appended (load more). Otherwise a new adapter is
     * built from the rows, or the empty card is shown for a null or empty list. counts is passed
     * in by the callers but the shown code reads filter.getTotalSize() for the label.
     */
    private void initAdapter(List<MyDeliverablesDAO> actuals, int counts,
                             Handler handler, boolean grouped, String search) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(actuals);
            SuccessContact();
        } else {
            if (actuals != null) {
                if (actuals.size() > 0) {
                    // The adapter receives mHandler as its handler, which is how row taps, counts
                    // and actions get back into handleMessage.
                    reqAdapter = new ProjectsDeliverablesFromRequirementAdapter(actuals, bContext, search, mProject, handler, false, grouped, mRequirement, type_selection, mSelectedDeliverable);
                    holder.project_list.setAdapter(reqAdapter);
                    reqAdapter.notifyDataSetChanged();
                    SuccessContact();
                    // The TextWatcher is added to etSearch only once, however often the
                    // adapter is rebuilt.
                    SetUpSearch();
                    SuccessContact();
                    // In a grouped view, each row is a group header whose children are fetched at
                    // once with expanded set to false, and the count line is hidden. The flat view
                    // shows "N Deliverables" only when the total is above 1, so 1 record shows no
                    // label.
                    if (grouped) {
                        if (!filter.getViewGroupType().equals("Default")) {
                            for (MyDeliverablesDAO o : actuals) {
                                GetGroupRequirements(o, false);
                            }
                            holder.deliverable_found.setVisibility(View.GONE);
                        } else {
                            int deliverables_counts = filter.getTotalSize();
                            if (deliverables_counts > 1) {
                                holder.deliverable_found.setVisibility(View.VISIBLE);
                                holder.deliverable_found.setText(deliverables_counts + " Deliverables");
                            }
                        }
                    } else {
                        int deliverables_counts = filter.getTotalSize();
                        if (deliverables_counts > 1) {
                            holder.deliverable_found.setVisibility(View.VISIBLE);
                            holder.deliverable_found.setText(deliverables_counts + " Deliverables");
                        }
                    }

                } else {
                    UnSuccessContact();
                    holder.deliverable_found.setVisibility(View.GONE);
                }
            } else {
                UnSuccessContact();
                holder.deliverable_found.setVisibility(View.GONE);
            }
        }

        // A non-empty type_selection hides the count line, whichever branch ran above.
        if (type_selection != null) {
            if (type_selection.length() > 0) {
                holder.deliverable_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the results box for the full-screen progress view. Only first-page loads call it.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Brings the results box back and hides the progress view.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the TextWatcher to etSearch once per EditText. The watcher reads fields such as filter
     * and reqAdapter at the time of each keystroke, so it follows later changes.
     */
    private void SetUpSearch() {
        if (searchBoundTo == holder.etSearch) {
            return;
        }
        searchBoundTo = holder.etSearch;
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                if (search != null) {
                    if (search.length() > 0) {
                        // In a grouped view, typed text is ignored. Search only works in the
                        // "Default" view.
                        if (!filter.getViewGroupType().equals("Default")) {
                        } else {
                            if (call_search != null) {
                                call_search.cancel();
                            }
                            Handler handler = new Handler();
                            // The search runs 1000 ms after the keystroke on the main thread. The
                            // in-flight call_search is cancelled when the next non-empty keystroke
                            // arrives.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    holder.ibClear.setVisibility(View.VISIBLE);
                                    if (reqAdapter != null) {
                                        reqAdapter = null;
                                    }
                                    isSearching = true;
                                    if (reqAdapter != null) {
                                        reqAdapter = null;
                                    }
                                    GetProjectSearchList(search);
                                }
                            }, 1000);
                        }
                    } else {
                        // Emptied text ends the search: the keyboard is hidden, the pending
                        // request is cancelled, and the adapter is rebuilt from the cached paged
                        // rows.
                        isSearching = false;
                        View view = getView();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(
                                    view.getWindowToken(), 0);
                        }
                        holder.ibClear.setVisibility(View.GONE);
                        if (call_search != null) {
                            call_search.cancel();
                        }
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }

                        // Cached rows are marked selectable again in selection mode so the
                        // restored list keeps the checkbox state. In a grouped view the cache is
                        // rebuilt as groups.
                        if (filter.getViewGroupType().equals("Default")) {
                            try {
                                String type = (String) holder.ibCommit.getTag();
                                if (type != null) {
                                    if (type.equals("selection")) {
                                        for (MyDeliverablesDAO r : project_actuals) {
                                            r.setSelectionAvailable(true);
                                            try {
                                                String state = (String) holder.select_checkbox.getTag();
                                                if (state != null) {
                                                    if (state.equals("not_checked")) {
                                                        r.setSelected(false);
                                                    } else if (state.equals("checked")) {
                                                        r.setSelected(true);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }

                            initAdapter(project_actuals, project_actuals_totals,
                                    mHandler, false, "");
                        } else {
                            initAdapter(project_actuals, project_actuals_totals,
                                    mHandler, true, "");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * EventBus subscriber. A reload flag refetches the first page, and a message carrying a
     * deliverable filter replaces the filter field before refetching. Both only happen on wifi,
     * and one message carrying both runs two fetches.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (message.isReloadProjectBacklogList()) {
                ResetFilter();
                GetDeliverablesList(false);
            }

            if (message.getDeliverlabe_filter() != null) {

                filter = message.getDeliverlabe_filter();
                // The filter indicator reflects whether the new filter has user choices applied.
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                if (reqAdapter != null) {
                    reqAdapter = null;
                }

                // Paging and cached rows are reset before the new filter is fetched.
                ResetFilter();
                GetDeliverablesList(false);
            }
        }
    }

    /**
     * Unregisters in onDestroy, not onStop, so events keep arriving while the view is hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isRegistered check stops a second register on each onStart, which EventBus would reject.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Resets the counter text to "0", both tags and the commit button tint, hides the bar, and
     * unselects all rows. Callers that also leave selection mode call SelectionAvailable(false)
     * themselves.
     */
    private void ClearSelection() {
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
     * With missedNew true, the list is rebuilt with only cached rows whose status is "New" or
     * "Missed", and nothing changes when none match. With false, it is rebuilt from all cached
     * rows.
     */
    private void SortByStatus(boolean missedNew) {
        if (missedNew) {
            List<MyDeliverablesDAO> selected = new ArrayList<>();
            if (project_actuals != null) {
                if (project_actuals.size() == 0) {
                    return;
                }
                for (MyDeliverablesDAO m : project_actuals) {
                    if (m.getDeliverableStatus().equals("New") || m.getDeliverableStatus().equals("Missed")) {
                        selected.add(m);
                    }
                }
                if (selected.size() > 0) {
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    if (filter.getViewGroupType().equals("Default")) {
                        initAdapter(selected, project_actuals_totals,
                                mHandler, false, "");
                    } else {
                        initAdapter(selected, project_actuals_totals,
                                mHandler, true, "");
                    }

                }
            }
        } else {
            if (reqAdapter != null) {
                reqAdapter = null;
            }
            if (filter.getViewGroupType().equals("Default")) {
                initAdapter(project_actuals, project_actuals_totals,
                        mHandler, false, "");
            } else {
                initAdapter(project_actuals, project_actuals_totals,
                        mHandler, true, "");
            }

        }
    }

    /**
     * In the "Default" view the ok button background follows the count, so 0 gives gray and 1 or
     * more gives green. In a grouped view it only switches to green. The click listener is
     * installed again on each count message, and the new one replaces the old.
     */
    private void VerifyEnableSaveButton(int count) {
        if (filter.getViewGroupType().equals("Default")) {
            if (count > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else {
            if (count > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    doShowDoneMissedMenu = true;
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            // The flag ends up false as soon as any selected row is not "Planned",
                            // and the loop stops there.
                            if (!deliverablesDAO.getDeliverableStatus().equals("Planned")) {
                                doShowDoneMissedMenu = false;
                                break;
                            }
                        }
                        ShowMenu(view, l);
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables to commit!", bContext);
                    }
                }
            }
        });
    }

    /**
     * Sends one action for one deliverable. On success it updates that row locally and passes it
     * to the adapter, and error bodies go to ErrorHandling. Network failures are ignored.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO sprintDelivareablesPostDAO,
                                   String action, MyDeliverablesDAO deliverablesDAO) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> callActions = null;
            // Action names map to endpoints. "commit_to_another_sprint" first uses the remove
            // endpoint and "plan" uses ReopenDeliverable.
            if (action.equals("new")) {
                callActions = service.BackToNew(sprintDelivareablesPostDAO);
            } else if (action.equals("commit")) {
                callActions = service.AddDeliverablesToSprint(sprintDelivareablesPostDAO);
            } else if (action.equals("done")) {
                callActions = service.CompleteDeliverable(sprintDelivareablesPostDAO);
            } else if (action.equals("missed")) {
                callActions = service.CancelDeliverable(sprintDelivareablesPostDAO);
            } else if (action.equals("remove")) {
                callActions = service.RemoveDeliverablesFromSprint(sprintDelivareablesPostDAO);
            } else if (action.equals("cancel")) {
                callActions = service.CancelDeliverableNew(sprintDelivareablesPostDAO);
            } else if (action.equals("delete")) {
                callActions = service.DeleteDeliverable(sprintDelivareablesPostDAO);
            } else if (action.equals("commit_to_another_sprint")) {
                callActions = service.RemoveDeliverablesFromSprint(sprintDelivareablesPostDAO);
            } else if (action.equals("plan")) {
                callActions = service.ReopenDeliverable(sprintDelivareablesPostDAO);
            }

            callActions.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call,
                                       Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        SprintDelivareablesPostDAO sprintDelivareablesPostDAO = null;
                        // A successful move chains a "commit" of the same deliverable to
                        // selectedSprintToAddToSprint, read now. The row is updated only when that
                        // commit succeeds.
                        if (action.equals("commit_to_another_sprint")) {
                            sprintDelivareablesPostDAO = new SprintDelivareablesPostDAO();
                            sprintDelivareablesPostDAO.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            List<Integer> ids = new ArrayList<Integer>();
                            ids.add(deliverablesDAO.getDeliverableId());
                            sprintDelivareablesPostDAO.setDeliverableIds(ids);
                            DeliverableActions(sprintDelivareablesPostDAO, "commit", deliverablesDAO);
                        } else {
                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                            }
                            // Local status after success: "remove" clears the sprint and marks
                            // "CHANGED_SPRINT"; "done", "missed", "delete" and "plan" set "Done",
                            // "Missed", "Deleted" and "Planned". "new" and "cancel" keep the
                            // status but still refresh the row.
                            if (reqAdapter != null) {
                                if (action.equals("remove")) {
                                    deliverablesDAO.setSprintId(0);
                                    deliverablesDAO.setSprintName("");
                                    deliverablesDAO.setDeliverableStatus("CHANGED_SPRINT");
                                } else if (action.equals("done")) {
                                    deliverablesDAO.setDeliverableStatus("Done");
                                } else if (action.equals("missed")) {
                                    deliverablesDAO.setDeliverableStatus("Missed");
                                } else if (action.equals("delete")) {
                                    deliverablesDAO.setDeliverableStatus("Deleted");
                                } else if (action.equals("plan")) {
                                    deliverablesDAO.setDeliverableStatus("Planned");
                                } else if (action.equals("commit")) {
                                    // A committed Missed row becomes "Replanned". Any other row
                                    // takes the chosen sprint's id and title and shows
                                    // "CHANGED_SPRINT".
                                    if (deliverablesDAO.getDeliverableStatus().equals("Missed")) {
                                        deliverablesDAO.setDeliverableStatus("Replanned");
                                    } else {
                                        if (selectedSprintToAddToSprint != null) {
                                            deliverablesDAO.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                            deliverablesDAO.setSprintName(selectedSprintToAddToSprint.getTitle());
                                            deliverablesDAO.setDeliverableStatus("CHANGED_SPRINT");
                                        }
                                    }
                                }
                                // The adapter takes a list, so the single row is wrapped in a
                                // one-item list.
                                List<MyDeliverablesDAO> l = new ArrayList<>();
                                l.add(deliverablesDAO);
                                reqAdapter.SetStatusMultiple(l);
                            }
                        }
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(),
                                        bContext);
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
     * Sends one action for several deliverables. selected lists the rows to update on success, and
     * missed decides how a successful commit is shown.
     */
    public void DeliverableActionsMultiple(List<SprintDelivareablesPostDAO> sprintDelivareablesPostDAOS,
                                           String action, List<MyDeliverablesDAO> selected, boolean missed) {
        // The selection is cleared and selection mode left before the request, whatever its
        // outcome.
        ClearSelection();
        if (reqAdapter != null) {
            reqAdapter.SelectionAvailable(false);
        }
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> callActions = null;
            // "commit" sends only the first post, which carries all the ids and the target sprint.
            // The other actions send the whole list.
            if (action.equals("commit")) {
                callActions = service.AddDeliverablesToSprint(sprintDelivareablesPostDAOS.get(0));
            } else if (action.equals("done")) {
                callActions = service.CompleteDeliverableMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("missed")) {
                callActions = service.CancelDeliverableMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("remove")) {
                callActions = service.RemoveDeliverablesFromSprintMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("delete")) {
                callActions = service.DeleteDeliverableMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("cancel")) {
                callActions = service.CancelDeliverableNewMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("commit_to_another_sprint")) {
                callActions = service.RemoveDeliverablesFromSprintMultiple(sprintDelivareablesPostDAOS);
            } else if (action.equals("backtonew")) {
                callActions = service.BackToNewMultiple(sprintDelivareablesPostDAOS);
            }

            callActions.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call,
                                       Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }

                        // A successful multi-move chains one "commit" holding every id in
                        // selected, aimed at the sprint chosen at response time, and the missed
                        // flag carries over.
                        if (action.equals("commit_to_another_sprint")) {
                            List<SprintDelivareablesPostDAO> s = new ArrayList<>();
                            SprintDelivareablesPostDAO d = new SprintDelivareablesPostDAO();
                            List<Integer> ids = new ArrayList<Integer>();
                            for (MyDeliverablesDAO myDeliverablesDAO : selected) {
                                ids.add(myDeliverablesDAO.getDeliverableId());
                            }
                            d.setDeliverableIds(ids);
                            d.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            s.add(d);
                            DeliverableActionsMultiple(s, "commit", selected, missed);
                        } else {
                            // Each action sets the matching status on every selected row. "remove"
                            // also clears the sprint, and "backtonew" sets "New". The adapter then
                            // refreshes them in one call.
                            if (reqAdapter != null) {
                                if (action.equals("done")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("Done");
                                    }
                                } else if (action.equals("missed")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("Missed");
                                    }
                                } else if (action.equals("delete")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("Deleted");
                                    }
                                } else if (action.equals("cancel")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("Cancelled");
                                    }
                                } else if (action.equals("remove")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setSprintId(0);
                                        r.setSprintName("");
                                        r.setDeliverableStatus("CHANGED_SPRINT");
                                    }
                                } else if (action.equals("plan")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("Planned");
                                    }
                                } else if (action.equals("commit")) {
                                    // missed true marks the rows "Replanned". Otherwise each row
                                    // takes the chosen sprint's id and title and shows
                                    // "CHANGED_SPRINT".
                                    if (missed) {
                                        for (MyDeliverablesDAO r : selected) {
                                            r.setDeliverableStatus("Replanned");
                                        }
                                    } else {
                                        if (selectedSprintToAddToSprint != null) {
                                            for (MyDeliverablesDAO r : selected) {
                                                r.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                                r.setSprintName(selectedSprintToAddToSprint.getTitle());
                                                r.setDeliverableStatus("CHANGED_SPRINT");
                                            }
                                        }
                                    }
                                } else if (action.equals("backtonew")) {
                                    for (MyDeliverablesDAO r : selected) {
                                        r.setDeliverableStatus("New");
                                    }
                                }
                                reqAdapter.SetStatusMultiple(selected);
                            }

                        }
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(),
                                        bContext);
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
     * Builds the bulk-action menu for the selected rows. Each item either sends through
     * DeliverableActionsMultiple, hands a MultipleDeliverableActionDAO to a confirm sheet, or
     * opens the sprint sheet.
     */
    private void ShowMenu(View view, List<MyDeliverablesDAO> mSelected) {
        PopupMenu popupMenu = new PopupMenu(bContext, view);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int item_id = menuItem.getItemId();

                // No request here. The selection is stored in multiple, mDeliverable is cleared,
                // and the sprint-only sheet opens with a blank sprint, so the ProjectsSprintDAO
                // branch of mHandler splits the rows by status and sprint.
                if (item_id == R.id.commit_to_other_sprint) {
                    mDeliverable = null;
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        multiple = l;
                        ProjectsSprintDAO sprint = new ProjectsSprintDAO();
                        ProjectSprintSlectionOnlyFragmentBottomSheet projectAssignUserFragmentBottomSheet =
                                new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                        projectAssignUserFragmentBottomSheet.SetHandler(
                                mHandler, mProject, sprint);
                        projectAssignUserFragmentBottomSheet.show();
                    }
                } else if (item_id == R.id.action_cancel) {
                    // Cancel sends at once. The post list stays empty when nothing is selected.
                    List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                    }
                    DeliverableActionsMultiple(deliverablesRequest, "cancel", l, false);
                } else if (item_id == R.id.action_delete) {
                    // Delete sends nothing here. The confirm sheet gets mHandler and the action
                    // object, and mHandler's MultipleDeliverableActionDAO branch is where such an
                    // object becomes a DeliverableActionsMultiple call.
                    MultipleDeliverableActionDAO multipleDeliverableActionDAO = new MultipleDeliverableActionDAO();

                    multipleDeliverableActionDAO.setAction("delete");
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                    if (l != null && l.size() > 0) {
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }

                        multipleDeliverableActionDAO.setPosts(deliverablesRequest);
                    }
                    multipleDeliverableActionDAO.setDeliverablesDAO(mSelected);

                    ConfirmDeleteFragmentBottomSheet moveFragmentBottomSheet =
                            new ConfirmDeleteFragmentBottomSheet(bContext);
                    moveFragmentBottomSheet.SetHandler(mHandler,
                            "Delete",
                            "Are you sure you want to delete this? This action cannot be undone.",
                            "deliverable",
                            "Delete",
                            "Cancel",
                            multipleDeliverableActionDAO);
                    moveFragmentBottomSheet.show();

                } else if (item_id == R.id.mark_as_done) {

                    // Done, missed, plan and replan each send the selected ids, one post per id,
                    // and pass mSelected as the rows to update.
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                        DeliverableActionsMultiple(deliverablesRequest, "done", mSelected, false);
                    }
                } else if (item_id == R.id.mark_as_missed) {

                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                        DeliverableActionsMultiple(deliverablesRequest, "missed", mSelected, false);
                    }
                } else if (item_id == R.id.mark_as_plan) {

                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                        DeliverableActionsMultiple(deliverablesRequest, "plan", mSelected, false);
                    }
                } else if (item_id == R.id.mark_as_replan) {

                    // Replan sends the same "plan" action as mark_as_plan.
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                        DeliverableActionsMultiple(deliverablesRequest, "plan", mSelected, false);
                    }
                } else if (item_id == R.id.commit_new) {

                    // "backtonew" returns the rows to status "New" on success.
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            deliverable.setDeliverableId(deliverablesDAO.getDeliverableId());
                            deliverablesRequest.add(deliverable);
                        }
                        DeliverableActionsMultiple(deliverablesRequest, "backtonew", l, false);
                    }
                } else if (item_id == R.id.action_remove) {
                    // Each remove post carries the row's own sprint id, since each row may sit in
                    // a different sprint. It goes through the confirm sheet like delete.
                    MultipleDeliverableActionDAO multipleDeliverableActionDAO = new MultipleDeliverableActionDAO();
                    List<SprintDelivareablesPostDAO> deliverablesRequest = new ArrayList<>();
                    multipleDeliverableActionDAO.setAction("remove");
                    List<MyDeliverablesDAO> l = reqAdapter.GetAllSelected();
                    if (l != null && l.size() > 0) {
                        for (MyDeliverablesDAO deliverablesDAO : l) {
                            SprintDelivareablesPostDAO deliverable = new SprintDelivareablesPostDAO();
                            List<Integer> ids = new ArrayList<Integer>();
                            ids.add(deliverablesDAO.getDeliverableId());
                            deliverable.setDeliverableIds(ids);
                            deliverable.setSprintId(deliverablesDAO.getSprintId());
                            deliverablesRequest.add(deliverable);
                        }
                        multipleDeliverableActionDAO.setPosts(deliverablesRequest);
                    }
                    multipleDeliverableActionDAO.setDeliverablesDAO(l);

                    ConfirmDeleteFragmentBottomSheet moveFragmentBottomSheet =
                            new ConfirmDeleteFragmentBottomSheet(bContext);
                    moveFragmentBottomSheet.SetHandler(mHandler,
                            "Remove",
                            "Are you sure you want to remove this? This action cannot be undone.",
                            "deliverable",
                            "Remove",
                            "Cancel",
                            multipleDeliverableActionDAO);
                    moveFragmentBottomSheet.show();
                }
                // Returns false, so the click is reported as not consumed.
                return false;
            }
        });
        // Inflated after the listener is set. The three items below are then forced visible if the
        // menu resource defines them.
        popupMenu.inflate(R.menu.project_deliverables_menu);

        if (popupMenu.getMenu().findItem(R.id.commit_to_other_sprint) != null)
            popupMenu.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);

        if (popupMenu.getMenu().findItem(R.id.action_cancel) != null)
            popupMenu.getMenu().findItem(R.id.action_cancel).setVisible(true);

        if (popupMenu.getMenu().findItem(R.id.action_delete) != null)
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(true);

        popupMenu.show();
    }

    /**
     * Returns an empty EntityBugCreateDAO when no deliverable is preselected. Otherwise it is
     * filled with this project, requirement and deliverable and has selection type "deliverable".
     */
    public EntityBugCreateDAO getSelectedProject() {
        EntityBugCreateDAO bugcreate = new EntityBugCreateDAO();
        if (mSelectedDeliverable != null) {
            bugcreate.setmProject(mProject);
            bugcreate.setmRequirement(mRequirement);
            bugcreate.setmDeliverable(mSelectedDeliverable);
            bugcreate.setSelectioType("deliverable");
        }
        return bugcreate;
    }

    /**
     * Inner class, so its listeners read the fragment's current filter, adapter and cache when
     * clicked, not their values at construction.
     */
    class ViewHolder {
        Button ok_btn;
        TextView selected_items;
        ImageView select_checkbox;
        TextView deliverable_found;
        LinearLayout multiply_selection_action;
        ImageView ivTypeFilterActiveIndicator;
        ImageButton ibTypeFilter;
        ImageView ivFilterActiveIndicator;
        LinearLayout search_bar;
        NestedScrollView project_nested;
        ImageButton ibFilter;
        ImageButton ibCommit;
        ImageButton close_view;
        ImageButton ibClear;
        EditText etSearch;
        RecyclerView project_list;
        SwipeRefreshLayout swipeRefreshLayout;
        CardView no_record;
        LinearLayout progressbar;
        LinearLayout filter_action_commit;
        ProgressBar search_loader;
        LinearLayout results_box;

        // Constructor pass the view to get the view elements ids
        public ViewHolder(View view) {
            close_view = view.findViewById(R.id.close_view);
            deliverable_found = view.findViewById(R.id.deliverable_found);
            multiply_selection_action = view.findViewById(R.id.multiply_selection_action);
            // Clearing the click listener on the selection bar also leaves it not clickable.
            multiply_selection_action.setOnClickListener(null);
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);
            search_bar = view.findViewById(R.id.search_bar);
            search_loader = view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = view.findViewById(R.id.project_nested);
            ibFilter = view.findViewById(R.id.ibFilter);
            // Opens the filter screen with the current filter, project and requirement. The edited
            // filter comes back through the EventBus handler.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ProjectFiltersActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(DeliverablesRequirementFilterPostDAO.BUNDLE_KEY, filter);
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    b.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirement);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);
            // Opens the grouping sheet with the current type. The chosen type comes back to
            // mHandler as a String.
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeliverablesGroupsFragmentBottomSheet deliverablesGroupsFragmentBottomSheet = new DeliverablesGroupsFragmentBottomSheet(bContext);
                    deliverablesGroupsFragmentBottomSheet.SetHandler(mHandler, filter.getViewGroupType());
                    deliverablesGroupsFragmentBottomSheet.show();
                }
            });

            ibCommit = view.findViewById(R.id.ibCommit);
            ibClear = view.findViewById(R.id.ibClear);
            // Clears a search: the request is cancelled and the adapter rebuilt from the cached
            // paged rows, marked for selection mode when it is on. setText("") then also runs the
            // watcher's empty-text branch once SetUpSearch has bound it.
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
                    if (filter.getViewGroupType().equals("Default")) {
                        try {
                            String type = (String) holder.ibCommit.getTag();
                            if (type != null) {
                                if (type.equals("selection")) {
                                    for (MyDeliverablesDAO r : project_actuals) {
                                        r.setSelectionAvailable(true);
                                        try {
                                            String state = (String) holder.select_checkbox.getTag();
                                            if (state != null) {
                                                if (state.equals("not_checked")) {
                                                    r.setSelected(false);
                                                } else if (state.equals("checked")) {
                                                    r.setSelected(true);
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        initAdapter(project_actuals, project_actuals_totals,
                                mHandler, false, "");
                    } else {
                        initAdapter(project_actuals, project_actuals_totals,
                                mHandler, true, "");
                    }

                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }
                }
            });
            progressbar = view.findViewById(R.id.progressbar);
            filter_action_commit = view.findViewById(R.id.filter_action_commit);
            filter_action_commit.setVisibility(View.VISIBLE);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // imm is set here, so the keyboard-hiding code in the watcher and listeners relies on
            // the ViewHolder having been built.
            imm = (InputMethodManager) getActivity().getSystemService(bContext.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change of scroll state hides the soft keyboard, so it does not cover the list
            // while scrolling.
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
                        imm.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }
                }
            });
            // The initial tag must match the "not_checked" value the click and result handlers
            // compare against.
            select_checkbox = view.findViewById(R.id.select_checkbox);
            select_checkbox.setTag("not_checked");
            selected_items = view.findViewById(R.id.selected_items);

            ok_btn = view.findViewById(R.id.ok_btn);
            // The ok button starts gray until a selection count message arrives.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
        }
    }

}
