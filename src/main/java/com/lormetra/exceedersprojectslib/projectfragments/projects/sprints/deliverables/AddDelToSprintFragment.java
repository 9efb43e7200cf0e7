/*
 * Shows a project's backlog deliverables in a paged, searchable and optionally grouped list, lets
 * the user select several of them, and commits the selection to the sprint passed in the fragment
 * arguments. The list is fetched through ProjectAPI with one shared filter object. Its page
 * number, loaded count and total drive the bottom-of-scroll paging, and every loaded page is kept
 * in project_actuals so the full list can be rebuilt after a search is cleared.
 * ProjectsBackLogAdapter and the group bottom sheet report back through mHandler, and the runtime
 * type of each message payload picks the reaction. Filter changes arrive as EventBus events
 * between onStart and onDestroy, and a successful commit posts a reload event and closes the
 * hosting activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables;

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
import androidx.appcompat.widget.Toolbar;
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
import com.lormetra.exceedersprojectslib.projectfragments.projects.backlog.BackLogGroupsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.backlog.ProjectsBackLogAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ExtrafilterObjectBackLogDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;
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
 * The arguments bundle must carry a ProjectsDAO, because mProject is dereferenced while the view
 * is built. A ProjectsSprintDAO is needed before the commit menu item does anything, and its
 * presence also makes the close button finish the activity.
 */
public class AddDelToSprintFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and handed back to the fragment manager; the ViewHolder
     * looks up every widget inside it.
     */
    View v_globale = null;
    // search
    boolean isSearching = false;
    // search field that already has the text watcher
    private EditText searchBoundTo = null;

    // retrofit
    Retrofit retrofit = null;
    /**
     * Holds the most recent main-list request. GetBackLogGroupList overwrites the same field with
     * each group request, so it does not always refer to a page request.
     */
    Call<ProjectBackLogListResultDAO> call = null;
    /**
     * Kept apart from call so that a new keystroke or the clear button can cancel only the pending
     * search request, leaving page and group requests alone.
     */
    Call<ProjectBackLogListResultDAO> call_search = null;

    // property
    Activity bContext;
    /**
     * LinearLayoutManager created in the ViewHolder constructor and attached to the deliverable
     * RecyclerView there.
     */
    private RecyclerView.LayoutManager mRequirementLayout;

    // properties
    ViewHolder holder;
    /**
     * Assigned in the ViewHolder constructor. It is then used to hide the soft keyboard when the
     * search text empties, when the clear button is pressed, and whenever the list's scroll state
     * changes.
     */
    InputMethodManager imm = null;

    /**
     * Every deliverable loaded by the paged list, accumulated across pages. The list is rebuilt
     * from it when a search is cleared. ResetFilter and a new filter event set it back to null, so
     * the next response starts a fresh cache.
     */
    List<MyDeliverablesDAO> project_actuals = null;
    /**
     * Project whose backlog is shown. Its id scopes every request, and its access rights decide
     * whether selection mode starts switched on.
     */
    ProjectsDAO mProject;

    /**
     * Record count reported by the last page response. It is passed to initAdapter when the
     * unfiltered list is restored, so the count label shows the server total rather than the
     * number of rows loaded so far.
     */
    int project_actuals_totals = 0;

    // handler
    Handler mHandler;

    // handler
    Handler handler = null;

    // handler
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Current list adapter. Setting it to null is how the code forces the next initAdapter call to
     * build a new adapter instead of appending to the existing one.
     */
    private ProjectsBackLogAdapter reqAdapter;

    /**
     * Sprint the selected deliverables are committed to. When it is set, the close button finishes
     * the activity instead of only leaving selection mode.
     */
    ProjectsSprintDAO mSprint;

    ProjectsSprintDAO selectedSprintToAddToSprint = null;
    MyDeliverablesDAO mDeliverable = null;

    public AddDelToSprintFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle starts empty. onCreate reads the project and sprint from it, so they must be
     * added to the arguments before onCreate runs.
     */
    public static AddDelToSprintFragment newInstance() {
        AddDelToSprintFragment fragment = new AddDelToSprintFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here. Everything later assumes mProject was present in them.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }
    }

    /**
     * Builds the view, takes or keeps the list filter, starts the first load, and wires the
     * handler and selection controls. bContext is set first because the ViewHolder constructor and
     * SetUpToolbar both read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) bContext = getActivity();
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_add_del_to_sprint, container, false);

        holder = new ViewHolder(v_globale);

        // Reapplies a theme id stored earlier through SetTheme; zero or a negative id leaves the
        // activity theme alone.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();


        // swipe and refresh listener
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The refresh spinner is stopped at once because the reload shows its own full loader.
            // ResetFilter drops the cached list and adapter, so the reload starts again at page
            // zero.
            @Override
            public void onRefresh() {
                // stop
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }
        });

        // filter from application
        if (filter == null) {
            // The filter field survives view recreation, so the application-wide backlog filter is
            // taken only when none is held yet. It is then scoped to this project and marked as
            // applied.
            filter = ProjectApplication.getInstance().GetProjectBackLogPost();
            if (filter != null) {
                filter.setProjectId(mProject.getProjectId());
                filter.setFilterApplied(true);
            }
        }


        // The first load starts only when isWifiConnected reports true and a project user exists.
        // Otherwise the list stays empty until a refresh or a filter event arrives.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (ProjectApplication.getInstance().getProjectUser() != null) {
                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }
        }


        // handler on group
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String key = (String) msg.obj;
                    if (key != null) {
                        if (key.length() > 0) {
                            // A string other than "reload" is a group type such as "Requirement",
                            // "Stage" or "Platform". It is stored in the filter even when no
                            // refetch follows. The list is refetched and the indicator updated
                            // only when isWifiConnected reports true.
                            if (!key.equals("reload")) {
                                // assign
                                filter.setViewGroupType(key);
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    ResetFilter();
                                    GetProjectRequirmentsDeliverablesList(false);
                                    if (!filter.getViewGroupType().equals("Default")) {
                                        holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }

                // add handler callback for reload
                try {
                    String key = (String) msg.obj;
                    if (key != null) {
                        // "reload" leaves selection mode and refetches from page zero with the
                        // current group type. The adapter is told first because ClearSelection
                        // deselects rows but does not switch off the adapter's selection
                        // availability.
                        if (key.equals("reload")) {
                            // reload data
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                if (reqAdapter != null) {
                                    reqAdapter.SelectionAvailable(false);
                                }
                                ClearSelection();
                                ResetFilter();
                                GetProjectRequirmentsDeliverablesList(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                }


                // sprint status update
                try {
                    // A SprintDelivareablesPostDAO with at least one deliverable id updates the
                    // status of those rows in the adapter. An empty id list is ignored.
                    SprintDelivareablesPostDAO add_sprint = (SprintDelivareablesPostDAO) msg.obj;
                    if (add_sprint != null) {
                        if (reqAdapter != null) {
                            if (add_sprint.getDeliverableIds().size() > 0) {
                                reqAdapter.SetStatusMultiple(add_sprint);
                            }
                        }
                    }
                } catch (Exception ex) {
                }

                // add handler callback for click
                try {
                    MyDeliverablesDAO request = (MyDeliverablesDAO) msg.obj;
                    if (request != null) {
                        // A MyDeliverablesDAO not raised from a menu is a tapped group entry. Its
                        // members are fetched and passed to the adapter with the expand flag set.
                        if (!request.isFromMenu()) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                GetGroupRequirements(request, true);
                            }
                        }
                    }
                } catch (Exception ex) {
                }


                // selection change
                try {
                    // An Integer is the new selection count. If it equals the adapter's item
                    // count, the header checkbox becomes checked and the label reads "All
                    // Selected". Otherwise, for example 3 of 5, the label reads "3 Selected"
                    // (hidden in grouped views), and the checkbox returns to unchecked so a later
                    // tap selects everything again.
                    int selected = (Integer) msg.obj;
                    if (reqAdapter != null) {
                        if (selected == reqAdapter.getItemsCount()) {
                            // all select
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));

                        } else {
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.selected_items.setText(selected + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            } else {
                                holder.selected_items.setText(selected + " Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    // handle enable save button
                    VerifyEnableSaveButton(selected);
                } catch (Exception ex) {
                }

                // deliverable actions
                try {
                    // A MultipleDeliverableActionDAO is a bulk cancel or delete request. Its posts
                    // go to the server, and its deliverables get the new status only after a
                    // successful response.
                    MultipleDeliverableActionDAO deliverableActionDAO = (MultipleDeliverableActionDAO) msg.obj;
                    if (deliverableActionDAO != null) {
                        DeliverableActionsMultiple(deliverableActionDAO.getPosts(), deliverableActionDAO.getAction(), deliverableActionDAO.getDeliverablesDAO());
                    }
                } catch (Exception ex) {
                }

            }
        };


        // select / multiple
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox's tag, not its drawable, holds its state. A tap flips between
                // "not_checked" and "checked" and tells the adapter to select or deselect every
                // row.
                try {
                    String key = (String) holder.select_checkbox.getTag();
                    if (key != null) {
                        if (key.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            // manage existing selections
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(true);
                            }
                        } else if (key.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            // manage existing selections
                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });


        // sprint selection
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "commit_backlog")) {
            holder.ibCommit.setTag("selection");
            holder.multiply_selection_action.setVisibility(View.VISIBLE);
            // design
            holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
            if (reqAdapter != null) {
                // override
                reqAdapter.SelectionAvailable(true);
            }
        }


        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "commit_backlog")) {
            holder.filter_action_commit.setVisibility(View.GONE);
        } else {
            holder.filter_action_commit.setVisibility(View.GONE);
        }

        // selection / multiple release
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check
                if (reqAdapter != null) {
                    if (reqAdapter.getItemCount() == 0) {
                        return;
                    }
                } else {
                    return;
                }

                String selection = (String) holder.ibCommit.getTag();
                if (selection.equals("notselection")) {
                    holder.ibCommit.setTag("selection");
                    holder.multiply_selection_action.setVisibility(View.VISIBLE);

                    // design
                    holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                    if (reqAdapter != null) {
                        // override for group
                        reqAdapter.SelectionAvailable(true);
                    }


                } else if (selection.equals("selection")) {
                    ClearSelection();
                    if (reqAdapter != null) {
                        // override
                        reqAdapter.SelectionAvailable(false);
                    }
                }
            }
        });


        // filter type / by group
        if (!filter.getViewGroupType().equals("Default")) {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
        }


        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a sprint, the screen is closed. Without one, the button only leaves
                // selection mode and deselects every row.
                if (mSprint != null) {
                    getActivity().finish();
                } else {
                    if (reqAdapter != null) {
                        // override for group
                        reqAdapter.SelectionAvailable(false);
                    }
                    ClearSelection();
                }
            }
        });


        return v_globale;
    }


    /**
     * Builds a request for one group's members. It clones the current filter and adds an extra
     * filter object keyed by the group type: a requirement group uses the entry's id, and a stage
     * or platform group uses the entry's title. "Default" clears all three keys. Up to 1000
     * members are asked for from page 0 in a single request.
     */
    private void GetGroupRequirements(MyDeliverablesDAO my, boolean expand) {

        // copy of the current filter for the group request
        ProjectBackLogFilterPostDAO group_filter = ProjectsShared.getInstance().GetCloneBackLogFilter(filter);
        group_filter.setApplyExtrafilterObject(true);
        ExtrafilterObjectBackLogDAO extrafilterObjectDAO = new ExtrafilterObjectBackLogDAO();
        if (filter.getViewGroupType().equals("Default")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle("");

        } else if (filter.getViewGroupType().equals("Requirement")) {
            extrafilterObjectDAO.setRequirementId(my.getId());
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle("");

        } else if (filter.getViewGroupType().equals("Stage")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setPlatformTitle("");
            extrafilterObjectDAO.setStageTitle(my.getTitle());

        } else if (filter.getViewGroupType().equals("Platform")) {
            extrafilterObjectDAO.setRequirementId(0);
            extrafilterObjectDAO.setPlatformTitle(my.getTitle());
            extrafilterObjectDAO.setStageTitle("");
        }

        group_filter.setExtrafilterObject(extrafilterObjectDAO);
        group_filter.setPageNum(0);
        group_filter.setPageSize(1000);
        //group
        GetBackLogGroupList(group_filter, my.getId(), expand);

    }

    /**
     * Fetches one group's members and passes them to the adapter under the group id, along with
     * the expand flag. The flag is true after a header tap and false for the pass made from
     * initAdapter. Failures and empty results change nothing on screen.
     */
    public void GetBackLogGroupList(final ProjectBackLogFilterPostDAO filter, final int id, final boolean isExapned) {
        try {
            // shared
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            // This also reassigns the shared call field.
            call = retrofit.create(ProjectAPI.class).GetBacklogDeliverablesV1(filter);
            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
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

                                        // i need selection
                                        if (!filter.getViewGroupType().equals("Default")) {
                                            try {
                                                String selection = (String) holder.ibCommit.getTag();
                                                if (selection != null) {
                                                    if (selection.equals("selection")) {
                                                        for (MyDeliverablesDAO mySprints : response.body().getResult()) {
                                                            mySprints.setSelectionAvailable(true);
                                                            try {
                                                                String key = (String) holder.select_checkbox.getTag();
                                                                if (key != null) {
                                                                    if (key.equals("not_checked")) {
                                                                        mySprints.setSelected(false);
                                                                    } else if (key.equals("checked")) {
                                                                        mySprints.setSelected(true);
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

                                        // handler update / sequence id / set expandable
                                        if (reqAdapter != null) {
                                            // If a reset dropped the adapter before this response
                                            // arrived, the members are discarded.
                                            reqAdapter.UpdateProjectlist(id, response.body().getResult(), isExapned);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Returns paging to its start (page 0, nothing loaded, total 0), clears the search, and drops
     * both the cached list and the adapter, so the next response builds a fresh adapter. Grouped
     * views use a page size of 100 entries; the flat view uses ProjectConstants.PAGE_SIZE.
     */
    public void ResetFilter() {
        //default
        filter.setPageNum(0);
        filter.setAvailable(0);
        //default
        filter.setTotalSize(0);
        if (filter.getViewGroupType().equals("Default")) {
            filter.setPageSize(ProjectConstants.PAGE_SIZE);
        } else {
            filter.setPageSize(100);
        }
        //default
        filter.setSearch("");
        isSearching = false;
        // project id
        filter.setProjectId(mProject.getProjectId());

        // load default list
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        // reset default adapter
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Shared list filter. It is sent with page requests and changed by paging, grouping and search
     * resets. Filter events replace it wholesale, and it is handed to ProjectFiltersActivity.
     */
    ProjectBackLogFilterPostDAO filter;

    /**
     * Applies a theme style over the activity theme and stores the id globally. It does nothing
     * until bContext is set and the fragment is attached.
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
     * Shows the list and hides the empty card.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        filter.getViewGroupType().equals("Default");
    }

    /**
     * Shows the empty card. The flat view also shows a count of zero; grouped views hide the
     * count.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        if (!filter.getViewGroupType().equals("Default")) {
            holder.deliverable_found.setVisibility(View.GONE);

        } else {
            holder.deliverable_found.setVisibility(View.VISIBLE);
            // show count
            holder.deliverable_found.setText(0 + " Deliverables");
        }
    }

    /**
     * Restarts the list from page zero with the current filter and the full loader.
     */
    public void SetFilter(int filter_id) {
        ResetFilter();
        GetProjectRequirmentsDeliverablesList(false);
    }

    /**
     * Loads one page of the main list. With page false it is a fresh load showing the full loader.
     * With page true it is a next page requested by scrolling, showing only the small loader, and
     * failures then leave the rows already shown in place instead of showing the empty card.
     */
    public void GetProjectRequirmentsDeliverablesList(final boolean page) {
        if (!page) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }

        try {
            // shared
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            // The flat view clears the extra filter and sends a clone, so the request carries a
            // snapshot while the live object's paging fields change after the response. Grouped
            // views send the live filter, with the extra filter switched off.
            if (filter.getViewGroupType().equals("Default")) {

                filter.setApplyExtrafilterObject(false);
                filter.setExtrafilterObject(new ExtrafilterObjectBackLogDAO());
                // preserve and send
                ProjectBackLogFilterPostDAO filter_release = ProjectsShared.getInstance().GetCloneBackLogFilter(filter);
                call = retrofit.create(ProjectAPI.class).GetBacklogDeliverablesV1(filter_release);
            } else {
                filter.setApplyExtrafilterObject(false);
                // else send
                call = retrofit.create(ProjectAPI.class).GetBacklogDeliverablesV1(filter);
            }

            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    // The loader is stopped before the result is checked, so every response ends
                    // the loading state, whatever its outcome.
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
                                        // page number
                                        filter.setPageNum(filter.getPageNum() + 1);
                                        int pr_size = response.body().getResult().size();
                                        filter.setAvailable(filter.getAvailable() + pr_size);
                                        // total length
                                        filter.setTotalSize(response.body().getRecordCount());
                                        // total
                                        project_actuals_totals = filter.getTotalSize();

                                        Handler handler = AddDelToSprintFragment.this.handler;
                                        if (response.body().getResult().size() > 0) {
                                            if (project_actuals == null) {
                                                project_actuals = new ArrayList<>();
                                            }
                                            // Each page is appended to the cache that restores the
                                            // list after a search is cleared.
                                            project_actuals.addAll(response.body().getResult());
                                            // show records
                                            SuccessContact();

                                        } else {
                                            if (!page) {
                                                // show no records
                                                UnSuccessContact();
                                            }
                                        }

                                        if (filter.getViewGroupType().equals("Default")) {

                                            // assign i need selection
                                            try {
                                                String selection = (String) holder.ibCommit.getTag();
                                                if (selection != null) {
                                                    if (selection.equals("selection")) {
                                                        for (MyDeliverablesDAO mySprints : response.body().getResult()) {
                                                            mySprints.setSelectionAvailable(true);
                                                            try {
                                                                String key = (String) holder.select_checkbox.getTag();
                                                                if (key != null) {
                                                                    if (key.equals("not_checked")) {
                                                                        mySprints.setSelected(false);
                                                                    } else if (key.equals("checked")) {
                                                                        mySprints.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }


                                            // grouped false
                                            initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, false, "");
                                            // The scroll listener is registered after every flat
                                            // page; registering again replaces the earlier one.
                                            // Grouped responses do not register it here.
                                            AddScroller();

                                        } else {

                                            // for grouped
                                            initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, true, "");
                                        }
                                    } else {
                                        // An empty page during paging leaves the list as it is;
                                        // only a fresh load switches to the empty card.
                                        if (!page) {
                                            // show no records
                                            UnSuccessContact();
                                        }
                                    }
                                } else {
                                    if (!page) {
                                        // show no records
                                        UnSuccessContact();
                                    }
                                }
                            } else {
                                if (!page) {
                                    // show no records
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!page) {
                                // show no records
                                UnSuccessContact();
                            }
                        }
                    } else {

                        if (!page) {
                            // show no records
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {
                    // A network failure hides the loaders; only a fresh load switches to the empty
                    // card.
                    StopLoader();
                    if (!page) {

                        // show no records
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            // Failures while building the request are handled the same way as network failures.
            StopLoader();
            if (!page) {
                // show no records
                UnSuccessContact();
            }
        }
    }


    // search list
    public void GetProjectSearchList(String word) {
        // Runs a search with a filter taken from ProjectApplication.GetProjectBackLogPost rather
        // than from the field, setting the word and project on it. Results replace the adapter,
        // and the word becomes the adapter's title. The count passed on is the main filter's
        // totalSize. isSearching, set by the text watcher, keeps the scroll listener from loading
        // main-list pages while results are shown.
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectBackLogFilterPostDAO search_filter = ProjectApplication.getInstance().GetProjectBackLogPost();
            // search filter
            search_filter.setSearch(word);
            search_filter.setProjectId(mProject.getProjectId());
            call_search = retrofit.create(ProjectAPI.class).GetBacklogDeliverablesV1(search_filter);
            call_search.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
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
                                        if (filter.getViewGroupType().equals("Default")) {
                                            // assign i need selection
                                            try {
                                                String selection = (String) holder.ibCommit.getTag();
                                                if (selection != null) {
                                                    if (selection.equals("selection")) {
                                                        for (MyDeliverablesDAO mySprints : response.body().getResult()) {
                                                            mySprints.setSelectionAvailable(true);
                                                            try {
                                                                String key = (String) holder.select_checkbox.getTag();
                                                                if (key != null) {
                                                                    if (key.equals("not_checked")) {
                                                                        mySprints.setSelected(false);
                                                                    } else if (key.equals("checked")) {
                                                                        mySprints.setSelected(true);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }

                                            // reset
                                            if (reqAdapter != null) {
                                                // The adapter is dropped so that initAdapter builds
                                                // a new one holding only the results, instead of
                                                // appending them to the full list.
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, false, word);
                                            SuccessContact();
                                        } else {
                                            // reset
                                            if (reqAdapter != null) {
                                                reqAdapter = null;
                                            }
                                            initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, true, word);
                                            SuccessContact();
                                        }
                                        // Also set after grouped results; no page is loaded at
                                        // the bottom while search results are shown.
                                        AddScroller();
                                    } else {
                                        // An empty search result shows the empty card; in the flat
                                        // view it also shows a zero count.
                                        UnSuccessContact();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {
                    // A failed search only hides the small loader; the list keeps whatever it
                    // showed before.
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            // A failure while building the search request stops every loader and shows the empty
            // card.
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the listener that loads the next page when the NestedScrollView is scrolled down
     * to its bottom. The bottom is reached when scrollY is at least the last child's height minus
     * the viewport height: with a 3000 px child in a 1000 px view, that is from scrollY 2000.
     * Upward scrolls and active searches never trigger a load, and no page is requested once
     * available reaches totalSize.
     */
    private void AddScroller() {

        // load next page at the bottom
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The null check covers a scroll view that has no children yet.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {
                    // has more
                    if (!isSearching && filter.getAvailable() < filter.getTotalSize()) {
                        GetProjectRequirmentsDeliverablesList(true);
                    }
                }
            }
        });
    }

    // toolbar
    private void SetUpToolbar() {

        // visible
        holder.toolbar.setVisibility(View.VISIBLE);
        // title
        holder.tvToolbarTitle.setText("Backlog");

        // back options
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        // icon
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        // listener
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        // right options
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        // icon
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        // listener
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    // initialize adapter
    private void initAdapter(List<MyDeliverablesDAO> project_actuals, int records, Handler handle, boolean grouped, String title) {
        // if already loaded abstract properties
        if (reqAdapter != null) {
            // add all please
            reqAdapter.AddAll(project_actuals);
            // Appending keeps the existing adapter and its selection state; only the count label
            // is left as it was.
            SuccessContact();
        } else {
            if (project_actuals != null && project_actuals.size() > 0) {
                // assign new
                reqAdapter = new ProjectsBackLogAdapter(project_actuals, bContext, title, mProject, handle, false, grouped);
            } else {
                // show no records
                UnSuccessContact();
                // deliverable found
                holder.deliverable_found.setVisibility(View.GONE);
                return;
            }
            // inflate
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            // show records
            SuccessContact();


            // search bar
            SetUpSearch();
            // show records
            SuccessContact();


            // group load recursive
            if (grouped && !filter.getViewGroupType().equals("Default")) {
                // One member request is started per entry on the page, for example 100 requests
                // for a full grouped page of 100. Each is passed to the adapter as it returns, in
                // no fixed order.
                for (MyDeliverablesDAO my : project_actuals) {
                    GetGroupRequirements(my, false);
                }
                holder.deliverable_found.setVisibility(View.GONE);


            } else {
                // show count for records > 1
                if (records > 1) {
                    holder.deliverable_found.setVisibility(View.VISIBLE);
                    holder.deliverable_found.setText(records + " Deliverables");
                }
            }
        }
    }

    // show loader
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    // hide loader
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }


    /**
     * Binds the search watcher once per EditText instance. The guard compares against the field it
     * was last bound to, so repeated initAdapter calls add no extra watchers, while a recreated
     * view's new field gets its own watcher.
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
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

                // In grouped views, typing is ignored. Otherwise each non-empty change cancels the
                // search request held in call_search and schedules a search for the current text
                // one second later.
                final String cs = charSequence.toString();
                if (cs != null && cs.length() > 0) {
                    // handle default or sprint
                    if (!filter.getViewGroupType().equals("Default")) {
                        return;
                    }

                    if (call_search != null) {
                        call_search.cancel();
                    }
                    // new Handler() binds to the calling thread's looper. Text callbacks run on
                    // the main thread, so the delayed search starts there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.ibClear.setVisibility(View.VISIBLE);
                            // reset adapter
                            if (reqAdapter != null) {
                                reqAdapter = null;
                            }
                            isSearching = true;
                            // reset adapter
                            if (reqAdapter != null) {
                                reqAdapter = null;
                            }
                            // process for searched object
                            GetProjectSearchList(cs);

                        }
                    }, 1000);
                } else {
                    // An empty field ends the search. It hides the keyboard and the clear button,
                    // cancels the pending search, drops the adapter, and rebuilds the list from
                    // the cached pages with the stored total. With nothing cached, the selection
                    // loop's exception is caught and initAdapter shows the empty card.
                    isSearching = false;
                    View view = getView();
                    if (view != null) {
                        // imm is set by the ViewHolder constructor before any text can be typed.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    holder.ibClear.setVisibility(View.GONE);

                    //default list
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    // loading backlog / normal
                    if (filter.getViewGroupType().equals("Default")) {


                        // assign i need selection
                        try {
                            String selection = (String) holder.ibCommit.getTag();
                            if (selection != null) {
                                if (selection.equals("selection")) {
                                    for (MyDeliverablesDAO mySprints : project_actuals) {
                                        mySprints.setSelectionAvailable(true);
                                        try {
                                            String key = (String) holder.select_checkbox.getTag();
                                            if (key != null) {
                                                if (key.equals("not_checked")) {
                                                    mySprints.setSelected(false);
                                                } else if (key.equals("checked")) {
                                                    mySprints.setSelected(true);
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }


                        // init adapter
                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");
                    } else {
                        // Grouped views are rebuilt from the cache with the grouped flag, so
                        // initAdapter refetches each group's members again.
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
     * Handles EventBus messages, but only while isWifiConnected reports true. A reload flag
     * restarts the list with the current filter.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage eventMessage) {
        // if wifi
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // reload list
            if (eventMessage.isReloadProjectBacklogList()) {
                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }

            if (eventMessage.getBacklog_filter() != null) {
                // A carried filter replaces the field, updates the user-filter indicator, and
                // reloads from page zero. ResetFilter is not called on this path, so the new
                // filter's own search text and page size are sent as they arrive.
                filter = eventMessage.getBacklog_filter();
                // filter applied
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }

                //  for release and grouped
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                // first page
                filter.setPageNum(0);
                filter.setAvailable(0);
                // The cache is dropped so the first page of the new filter starts a fresh list
                // instead of being appended to the old one.
                project_actuals = null;
                GetProjectRequirmentsDeliverablesList(false);
            }
        }
    }


    // on destroy
    @Override
    public void onDestroy() {
        // With registration in onStart and unregistration here, the fragment keeps receiving
        // events while it is stopped, but not after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // on start
    @Override
    public void onStart() {
        // onStart runs each time the fragment returns to the foreground, so the registration check
        // avoids registering twice, which EventBus rejects with an exception.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Leaves selection mode in the header and deselects every row, but leaves the adapter's
     * selection availability as it is. Callers that want it off call SelectionAvailable(false)
     * themselves.
     */
    private void ClearSelection() {
        // clear selection
        holder.selected_items.setText("0");
        //Update selection
        holder.select_checkbox.setTag("not_checked");
        // The "notselection" tag is what the next ibCommit tap reads to switch selection mode back
        // on.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        // Hiding the bar also hides ok_btn and the select-all checkbox inside it, assuming they
        // sit in that layout.
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null) {
            // override
            reqAdapter.SetSelectition(false);
        }
    }


    //enable actions
    private void VerifyEnableSaveButton(int selected_items) {

        if (filter.getViewGroupType().equals("Default")) {
            if (selected_items > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else {
            if (selected_items > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                // leave default
            }
        }

        // action performed
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    // The selection is read from the adapter at click time, not from the count
                    // that bound this listener.
                    List<MyDeliverablesDAO> selected = reqAdapter.GetAllSelected();
                    if ((selected != null) && (selected.size() > 0)) {

                        // show menu
                        ShowMenu(view, selected);

                    } else {
                        // With an adapter but no selected rows, a message explains why nothing
                        // happens; with no adapter the click is ignored.
                        ProjectsShared.getInstance().messageBox("Please select deliverables to commit!", bContext);
                    }
                }
            }
        });
    }

    /**
     * Shows the deliverables menu with only the commit item visible. Choosing it re-reads the
     * selection from the adapter. Only with a sprint and a non-empty selection does it build a
     * post of the sprint id and each row's deliverable id (rows with deliverable ids 7 and 9 give
     * [7, 9]), which it sends through DeliverableActions.
     */
    private void ShowMenu(View view, List<MyDeliverablesDAO> selected) {
        PopupMenu popup = new PopupMenu(bContext, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.commit_to_sprint_commit) {

                    // rest service
                    List<MyDeliverablesDAO> selected = reqAdapter.GetAllSelected();
                    if ((mSprint != null) && (selected != null) && (selected.size() > 0)) {
                        SprintDelivareablesPostDAO postDAO = new SprintDelivareablesPostDAO();

                        //assign
                        postDAO.setSprintId(mSprint.getSprintId());
                        // deliverable ids
                        List<Integer> deliverable_ids = new ArrayList<>();
                        if ((selected != null) && (selected.size() > 0)) {

                            for (MyDeliverablesDAO del : selected) {

                                deliverable_ids.add(del.getDeliverableId());
                            }
                        }
                        // assign
                        postDAO.setDeliverableIds(deliverable_ids);

                        // rest services / for single sprint / re-direct
                        DeliverableActions(postDAO);
                    }
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popup.inflate(R.menu.project_deliverables_menu);

        // control visibilty / add
        if (popup.getMenu().findItem(R.id.commit_to_sprint_commit) != null) {
            // Each item is looked up before it is toggled, so a menu resource lacking one of these
            // ids does not cause a failure.
            popup.getMenu().findItem(R.id.commit_to_sprint_commit).setVisible(true);
        }
        if (popup.getMenu().findItem(R.id.action_cancel) != null) {
            popup.getMenu().findItem(R.id.action_cancel).setVisible(false);
        }
        if (popup.getMenu().findItem(R.id.action_delete) != null) {
            popup.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        popup.show();
    }

    /**
     * Commits the deliverables to the sprint while the full loader shows. Success posts an
     * EventMessage asking sprint deliverable lists and sprint lists to reload, then closes the
     * hosting activity. An error response goes to ErrorHandling and the screen stays open for
     * another try. A network failure or an exception closes the activity without the reload event.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO deliverableActionPostDAO) {
        StartLoader();
        try {
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class)
                    .AddDeliverablesToSprint(deliverableActionPostDAO)
                    .enqueue(new Callback<ResponseDAO>() {
                        @Override
                        public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                            StopLoader();
                            if (response.isSuccessful()) {
                                // reload sprint list stats updated / it may be list or sprint detail
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setReloadProjectSprintDeliverableList(true);
                                eventMessage.setReloadSprints(true);
                                // The event is posted before finish so that screens still
                                // registered with EventBus can refresh their sprint data.
                                EventBus.getDefault().post(eventMessage);
                                // finalize
                                getActivity().finish();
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
                            StopLoader();
                            getActivity().finish();
                        }
                    });
        } catch (Exception ex) {
            StopLoader();
            getActivity().finish();
        }
    }

    /**
     * Sends a bulk "delete" or "cancel" through its own endpoint; any other action string sends
     * nothing. On success, the affected rows get the status "Deleted" or "Cancelled" locally, the
     * adapter refreshes them, ok_btn goes back to button_primary_gray_background, and the count
     * label shows the adapter's item count. Error responses go to ErrorHandling, and network
     * failures are ignored.
     */
    public void DeliverableActionsMultiple(List<SprintDelivareablesPostDAO> selected, String action, List<MyDeliverablesDAO> multiple) {
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call_multiple = null;
            if (action.equals("delete")) {
                call_multiple = api.DeleteDeliverableMultiple(selected);
            } else if (action.equals("cancel")) {
                call_multiple = api.CancelDeliverableNewMultiple(selected);
            }
            if (call_multiple != null) {
                call_multiple.enqueue(new Callback<ResponseDAO>() {
                    @Override
                    public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                        if (response.isSuccessful()) {
                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                            }
                            // Without an adapter, for example after a reset during the request,
                            // the server change is made but nothing on screen is updated.
                            if (reqAdapter != null) {
                                // cancel
                                if (action.equals("cancel")) {
                                    for (MyDeliverablesDAO my : multiple) {
                                        my.setDeliverableStatus("Cancelled");
                                    }
                                    // delete
                                } else if (action.equals("delete")) {
                                    for (MyDeliverablesDAO my : multiple) {
                                        my.setDeliverableStatus("Deleted");
                                    }
                                }
                                reqAdapter.SetStatusMultiple(multiple);
                                // reset save button
                                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                                // stats
                                if (reqAdapter != null) {
                                    holder.deliverable_found.setText(reqAdapter.getItemCount() + " Deliverables");
                                }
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
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Finds every view of the layout and wires the buttons that need no state from onCreateView.
     * As an inner class, its listeners read and write the fragment's fields directly. Its
     * constructor also sets imm and mRequirementLayout, and it needs bContext and an attached
     * activity, which is why onCreateView sets bContext first.
     */
    class ViewHolder {
        ImageButton close_view;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        TextView deliverable_found;
        LinearLayout multiply_selection_action;
        ImageView ivTypeFilterActiveIndicator;
        LinearLayout search_bar;
        ProgressBar search_loader;
        ImageView ivFilterActiveIndicator;
        NestedScrollView project_nested;
        ImageButton ibFilter;
        ImageButton ibTypeFilter;
        ImageButton ibCommit;
        ImageButton ibClear;
        LinearLayout progressbar;
        LinearLayout filter_action_commit;
        EditText etSearch;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;
        ImageView select_checkbox;
        TextView selected_items;
        Button ok_btn;

        public ViewHolder(View view) {
            close_view = view.findViewById(R.id.close_view);
            toolbar = view.findViewById(R.id.toolbar);
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = view.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            deliverable_found = view.findViewById(R.id.deliverable_found);
            multiply_selection_action = view.findViewById(R.id.multiply_selection_action);
            // Setting even a null listener makes the bar clickable, so taps on its background are
            // consumed rather than passed to views beneath it.
            multiply_selection_action.setOnClickListener(null);
            ivTypeFilterActiveIndicator = view.findViewById(R.id.ivTypeFilterActiveIndicator);
            search_bar = view.findViewById(R.id.search_bar);
            search_loader = view.findViewById(R.id.search_loader);
            // The small search loader starts hidden; first loads use the full loader instead.
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = view.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = view.findViewById(R.id.project_nested);
            ibFilter = view.findViewById(R.id.ibFilter);
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // open filters
                    Intent mIntent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(ProjectBackLogFilterPostDAO.BUNDLE_KEY, filter);
                    mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);

                }
            });

            ibTypeFilter = view.findViewById(R.id.ibTypeFilter);
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bottom sheet receives mHandler and the current group type; the handler's
                    // String branch applies whatever group key it is sent.
                    BackLogGroupsFragmentBottomSheet backlogGroupFragment = new BackLogGroupsFragmentBottomSheet(bContext);
                    backlogGroupFragment.SetHandler(mHandler, filter.getViewGroupType());
                    backlogGroupFragment.show();
                }
            });

            ibCommit = view.findViewById(R.id.ibCommit);

            ibClear = view.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // stop search
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    // not searching
                    isSearching = false;
                    // reset adapter
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    // restore adapter with all deliverable
                    // loading backlog / normal
                    if (filter.getViewGroupType().equals("Default")) {

                        // assign i need selection
                        try {
                            String selection = (String) holder.ibCommit.getTag();
                            if (selection != null) {
                                if (selection.equals("selection")) {
                                    for (MyDeliverablesDAO mySprints : project_actuals) {
                                        mySprints.setSelectionAvailable(true);
                                        try {
                                            String key = (String) holder.select_checkbox.getTag();
                                            if (key != null) {
                                                if (key.equals("not_checked")) {
                                                    mySprints.setSelected(false);
                                                } else if (key.equals("checked")) {
                                                    mySprints.setSelected(true);
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }

                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");

                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler, true, "");
                    }

                    // clear
                    etSearch.setText("");

                    // close keyboard
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

            progressbar = view.findViewById(R.id.progressbar);
            filter_action_commit = view.findViewById(R.id.filter_action_commit);
            filter_action_commit.setVisibility(View.GONE);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // getActivity() must return an activity here, as it must for bContext above, so the
            // view can only be built while the fragment is attached.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // setHasFixedSize tells the RecyclerView that adapter content changes do not change
            // its own size, so item updates need no full relayout of the list.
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
                    // Any scroll state change hides the soft keyboard, so it does not cover the
                    // list while the user browses.
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            select_checkbox = view.findViewById(R.id.select_checkbox);
            // The initial tag makes the first tap on the checkbox select all rows.
            select_checkbox.setTag("not_checked");
            selected_items = (TextView) view.findViewById(R.id.selected_items);
            // ok_btn starts with button_primary_gray_background and no click listener;
            // VerifyEnableSaveButton binds one on the first selection count message.
            ok_btn = view.findViewById(R.id.ok_btn);
            // assign background
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
        }
    }
}
