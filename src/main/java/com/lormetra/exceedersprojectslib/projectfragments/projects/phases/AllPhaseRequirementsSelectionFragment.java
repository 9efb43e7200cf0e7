/*
 * Shows a project's requirements as a paged, selectable list and adds the chosen ones to a phase
 * section. onCreateView builds the ViewHolder, takes a filter from ProjectApplication and loads
 * the first page through ProjectAPI.GetAllRequirements. Each successful page advances the filter's
 * page number and running count, and scrolling to the bottom fetches the next page. mHandler is
 * given to the adapter and the group/sort bottom sheet, and it handles a "group_sort" string, a
 * tapped group item or a selection count by reloading, expanding a group or updating the count
 * label and OK button. Pressing OK posts the selected ids, sends reload events over EventBus and
 * finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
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
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesSectionItemsActivity;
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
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

/**
 * State shared across the callbacks below: filter holds the paging counters (page number, running
 * count, total size) and the grouping mode. project_actuals gathers every Default-mode page.
 * reqAdapter is the live list adapter; it is set to null whenever the list must be rebuilt, so
 * that the next initAdapter call creates a new adapter instead of appending to the old one.
 */
public class AllPhaseRequirementsSelectionFragment extends Fragment {
    /**
     * Main-looper handler created near the end of onCreateView. The first load is enqueued before
     * it exists, but that load's response is handled only after onCreateView returns, so
     * initAdapter already sees the assigned handler.
     */
    Handler mHandler;

    /**
     * Hosting activity, captured in onCreateView before the ViewHolder is built. The holder's
     * constructor reads drawables through it, so it must be set first.
     */
    Activity bContext;
    ViewHolder holder;

    View v_globale = null;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Request filter shared by the list load, paging, grouping and the filter screen. Its page
     * number and available count grow with each loaded page, and ResetFilter or a new filter event
     * sets them back to zero.
     */
    ProjectRequirementFilterPostDAO filter;

    /**
     * True while the search box holds text. SuccessContact reads it in Default mode.
     */
    boolean isSearching = false;
    ProjectsDAO mProject;

    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;

    Retrofit retrofit = null;
    /**
     * The main list load and the group expansion both store their request here, so it holds
     * whichever was enqueued last. Search uses call_search instead, so typing can cancel a pending
     * search without touching list loads.
     */
    Call<ProjectRequirementsListResultDAO> call = null;
    Call<ProjectRequirementsListResultDAO> call_search = null;

    /**
     * reqAdapter holds the main list and is the one the OK button reads selections from.
     * reqSearchAdapter is built fresh for each search response and only replaces what is
     * displayed.
     */
    private PhasesRequirementAdapter reqAdapter, reqSearchAdapter;
    /**
     * Fetched in the ViewHolder constructor and used to hide the soft keyboard on scroll, on clear
     * and when the search text becomes empty.
     */
    InputMethodManager imm = null;


    /**
     * Binds the layout's views, sets their starting visibility and tags, and wires the click
     * listeners that need no adapter. The tags on select_checkbox ("not_checked"/"checked") and
     * ibCommit ("selection") work as mode flags that the selection-marking loops read later.
     */
    class ViewHolder {
        TextView total_projects, selected_items;
        ImageView select_checkbox;
        Button ok_btn, add_requirement;
        ImageButton close_view, ibFilter, ibTypeFilter, ibCommit, ibClear;
        CoordinatorLayout content;
        LinearLayout progressbar, search_bar, filter_action_section, filter_type_section, multiply_selection_action, results_box, search_view;
        CardView revenue_card, requirment_card, no_record;
        NestedScrollView project_nested;
        TextView project_mm, planned_mm, actuals_mm;
        ImageView ivTypeFilterActiveIndicator;
        TextView project_mm_percetage, planned_mm_percentage, actuals_mm_percentage;
        TextView requirement_1, requirement_2, requirement_3;
        View top_shadow_layout;
        EditText etSearch;
        ImageView ivFilterActiveIndicator;
        SwipeRefreshLayout swipeRefreshLayout;
        ProgressBar search_loader;
        RecyclerView project_list;
        FloatingActionButton addRequirement;

        public ViewHolder(View v) {
            total_projects = v.findViewById(R.id.total_projects);
            selected_items = v.findViewById(R.id.selected_items);

            select_checkbox = v.findViewById(R.id.select_checkbox);
            // Starts as "not_checked", so the first tap on the box selects everything, and page
            // loads mark new items as not selected until then.
            select_checkbox.setTag("not_checked");

            top_shadow_layout = v.findViewById(R.id.top_shadow_layout);

            search_view = v.findViewById(R.id.search_view);
            close_view = v.findViewById(R.id.close_view);
            close_view.setVisibility(View.INVISIBLE);
            close_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isAdded guard keeps getActivity from being used after the fragment has
                    // been detached.
                    if (isAdded())
                        getActivity().finish();
                }
            });

            ok_btn = v.findViewById(R.id.ok_btn);
            // The OK button starts gray. VerifyEnableSaveButton turns it green once a selection
            // count above zero arrives.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));

            content = v.findViewById(R.id.content);
            multiply_selection_action = v.findViewById(R.id.multiply_selection_action);

            revenue_card = v.findViewById(R.id.revenue_card);
            revenue_card.setVisibility(View.GONE);


            requirment_card = v.findViewById(R.id.requirment_card);
            requirment_card.setVisibility(View.GONE);

            project_mm = v.findViewById(R.id.project_mm);
            planned_mm = v.findViewById(R.id.planned_mm);
            actuals_mm = v.findViewById(R.id.actuals_mm);
            ivTypeFilterActiveIndicator = v.findViewById(R.id.ivTypeFilterActiveIndicator);


            project_mm_percetage = v.findViewById(R.id.project_mm_percetage);
            planned_mm_percentage = v.findViewById(R.id.planned_mm_percentage);
            actuals_mm_percentage = v.findViewById(R.id.actuals_mm_percentage);

            requirement_1 = v.findViewById(R.id.requirement_1);
            requirement_2 = v.findViewById(R.id.requirement_2);
            requirement_3 = v.findViewById(R.id.requirement_3);
            search_bar = v.findViewById(R.id.search_bar);
            addRequirement = v.findViewById(R.id.addRequirement);

            add_requirement = v.findViewById(R.id.add_requirement);

            search_loader = v.findViewById(R.id.search_loader);
            // This small loader is shown during load-more, search and statistics requests. The
            // full progressbar is used only for first-page loads.
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = v.findViewById(R.id.project_nested);
            ibFilter = v.findViewById(R.id.ibFilter);
            // Opens ProjectFiltersActivity with the current filter and project. In this code the
            // filter is replaced only through onOpenProjectFilterApplied, which reads a filter
            // from an EventMessage.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY,
                            filter);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,
                            mProject);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            ibTypeFilter = v.findViewById(R.id.ibTypeFilter);
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet gets mHandler along with the current group type and sort, so it
                    // can show the current choice. mHandler's string branch is the code here that
                    // parses a "group_sort" selection.
                    ReqirementsGroupsFragmentBottomSheet sheet = new ReqirementsGroupsFragmentBottomSheet(bContext);
                    sheet.SetHandler(mHandler, filter.getViewGroupType(), filter.getSortType());
                    sheet.show();
                }
            });

            ibCommit = v.findViewById(R.id.ibCommit);
            // The tag is set to "selection" only here, so every check below for mode "selection"
            // passes and marks each loaded item as selectable.
            ibCommit.setTag("selection");
            ibCommit.setVisibility(View.GONE);

            ibClear = v.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels any pending search first. A cancelled Retrofit call reports to
                    // onFailure, which only hides the loader, so late search results cannot
                    // replace the restored list.
                    if (call_search != null)
                        call_search.cancel();
                    isSearching = false;
                    // Dropping the adapter makes initAdapter build a new one from project_actuals,
                    // the full set of Default-mode pages, instead of appending them again.
                    if (reqAdapter != null)
                        reqAdapter = null;

                    if (filter.getViewGroupType().equals("Default")) {
                        try {
                            String mode = (String) ibCommit.getTag();
                            if (mode != null && mode.equals("selection")) {
                                // Reapplies the select-all state to every gathered item. For
                                // example, with the box tagged "checked" each item gets
                                // setSelected(true). If project_actuals is null, the loop throws,
                                // the outer catch swallows it, and initAdapter then shows the
                                // no-record view.
                                for (ProjectsRequirementsDAO item : project_actuals) {
                                    item.setSelectionAvailable(true);
                                    try {
                                        String req_mode = (String) select_checkbox.getTag();
                                        if (req_mode != null) {
                                            if (req_mode.equals("not_checked")) {
                                                item.setSelected(false);
                                            } else if (req_mode.equals("checked")) {
                                                item.setSelected(true);
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }

                                }
                            }
                        } catch (Exception ex) {
                        }
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }
                    // Setting empty text also fires the search watcher's empty-text branch, which
                    // repeats this cancel-and-rebuild.
                    etSearch.setText("");
                    // Here v is the tapped clear button; its window token is enough to hide the
                    // keyboard.
                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            });


            progressbar = v.findViewById(R.id.progressbar);
            filter_action_section = v.findViewById(R.id.filter_action_section);
            filter_type_section = v.findViewById(R.id.filter_type_section);
            etSearch = v.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            imm = (InputMethodManager) getActivity().getSystemService(
                    Service.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);

            mRequirementLayout = new LinearLayoutManager(bContext);
            // Declares that item changes don't resize the RecyclerView itself, which lets it skip
            // relayout on adapter updates.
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
                    // Uses the fragment's root view for the window token, so any scroll state
                    // change (drag, fling, idle) closes the keyboard.
                    View v = getView();
                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            });
        }

    }

    /**
     * Stores a caller's handler in the handler field, separate from the internal mHandler that is
     * given to adapters.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AllPhaseRequirementsSelectionFragment() {
    }

    /**
     * The returned fragment carries an empty argument bundle. onCreate reads the project, phase
     * and section from the arguments, and mProject is used in onCreateView, so callers must add
     * those entries before the fragment is created.
     */
    public static AllPhaseRequirementsSelectionFragment newInstance() {
        AllPhaseRequirementsSelectionFragment fragment = new AllPhaseRequirementsSelectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mProject is needed for the first load and for ResetFilter. mPhase and mSection are
            // needed for the OK request, and mSection's committed ids are applied to every list
            // request.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before the ViewHolder is built, because the holder's constructor uses bContext
        // to load the OK button's background.
        try {
            if (getActivity() != null)
                bContext = getActivity();

        } catch (Exception ex) {
        }

        View v = inflater.inflate(
                R.layout.fragment_all_phases_requirements_selection, container, false);
        v_globale = v;

        holder = new ViewHolder(v);
        // A theme id kept in ProjectConstants by an earlier SetTheme call is reapplied to each new
        // view.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

// adding refreshlistener
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancel the Visual indication of a refresh

                holder.swipeRefreshLayout.setRefreshing(false);

                // Pull-to-refresh discards the gathered pages and the adapter, then loads page 0
                // again. The swipe spinner is stopped at once because StartLoader shows its own
                // progress bar. Unlike the initial load, this path does not check for Wi-Fi.
                ResetFilter();
                GetProjectRequirmentsList(false);
            }
        });


        // The filter is taken only when the field is still null, so a view re-created for the same
        // fragment keeps the current grouping and filter. The total size comes from the project's
        // requirement count, and AddScroller compares the running count against it to decide
        // whether more pages exist.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetProjectRequirementPost();
            if (filter != null) {
                filter.setProjectId(mProject.getProjectId());
                filter.setTotalSize(mProject.getRequirementCount());
                filter.setFilterApplied(true);
            }

        }

        // The first load runs only on Wi-Fi with a known user. Otherwise the list stays empty
        // until pull-to-refresh or a filter event triggers a load.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (ProjectApplication.getInstance().getProjectUser() != null) {
                ResetFilter();
                GetProjectRequirmentsList(false);
            }
        }

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProjectPhasesSectionItemsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                // Both add buttons open ProjectPhasesSectionItemsActivity for the same project,
                // phase and section, using request code 2. Both are hidden further down in this
                // method.
                startActivityForResult(intent, 2);
            }
        });

        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProjectPhasesSectionItemsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });

        // Each message is tried three ways in separate try blocks: as a group/sort string, as a
        // tapped requirement, and as a selection count. A block whose cast fails throws and is
        // swallowed, so at most one block acts per message. A null obj passes the string check,
        // skips the item check and fails when unboxed in the count block, so nothing happens.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String markerString = (String) msg.obj;
                    if (markerString != null && markerString.length() > 0) {
                        String group = markerString;
                        // For example, "Priority_1" sets the group type "Priority" and the sort 1,
                        // and then reloads from page 0. A string without "_" sets only the group
                        // type before items[1] throws, so no reload happens.
                        String[] items = group.split("_");
                        if (items[0] != null) {
                            filter.setViewGroupType(items[0]);
                        }
                        if (items[1] != null) {
                            filter.setSortType(Integer.parseInt(items[1]));
                        }

                        // The reload and the indicator update run only on Wi-Fi. Off Wi-Fi the new
                        // group and sort stay in the filter until the next load.
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            ResetFilter();

                            if (reqAdapter != null)
                                reqAdapter = null;
                            GetProjectRequirmentsList(false);

                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                }

                try {
                    // A tapped group row arrives as a requirement item. Its id selects the group
                    // whose members GetGroupRequirements fetches.
                    ProjectsRequirementsDAO item = (ProjectsRequirementsDAO) msg.obj;
                    if (item != null) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            GetGroupRequirements(item);
                        }
                    }
                } catch (Exception ex) {
                }

                try {
                    int selection = (Integer) msg.obj;

                    if (reqAdapter != null) {
                        // The count is compared with the adapter's item count. For example, with 5
                        // items, 5 selected shows "All Selected" and tags the box "checked", while
                        // 3 selected shows "3 Selected" and tags it "not_checked". The tag matters
                        // because later page loads copy it onto new items.
                        if (selection == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            // In grouped views the count text is still updated but kept hidden.
                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.selected_items.setText(selection + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            } else {
                                holder.selected_items.setText(selection + " Selected");
                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }

                    // Runs for every count message, even when reqAdapter is null. It also
                    // (re)attaches the OK button's click listener.
                    VerifyEnableSaveButton(selection);

                } catch (Exception ex) {
                }
            }
        };

        // Both add buttons stay hidden in this selection screen, so their listeners above are not
        // reachable by tapping.
        holder.addRequirement.setVisibility(View.GONE);
        holder.add_requirement.setVisibility(View.INVISIBLE);
        // This has an effect only when an adapter already exists at this point. The first load's
        // response arrives later and creates its own adapter.
        if (reqAdapter != null) {
            reqAdapter.SelectionAvailable(true);

        }

        // Toggles the box between "not_checked" and "checked", swaps its icon and applies the
        // state to every adapter item. The tag is then read by later page loads and by clearing
        // the search, so items loaded afterwards get the same state.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String mode = (String) holder.select_checkbox.getTag();
                    if (mode != null) {
                        if (mode.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(true);
                        } else if (mode.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(false);
                        }
                    }
                } catch (Exception ex) {
                }

            }
        });
        return v;
    }

    /**
     * Set only through setHandler. The list and search callbacks copy it into a local variable.
     */
    Handler handler = null;

    /**
     * Builds a request for one group's members from a clone of the filter plus an extra filter
     * object. For example, when grouped by "State", tapping group id 3 sends state 3 and priority
     * 0. Grouping by "Priority" or "Pro" sends priority 3 and state 0 instead. For any other group
     * type, both fields are left as a new object has them.
     */
    private void GetGroupRequirements(ProjectsRequirementsDAO item) {
        ProjectRequirementFilterPostDAO cloneFilter = ProjectsShared.getInstance().GetCloneReqirementFilter(filter);
        cloneFilter.setApplyExtrafilterObject(true);
        ExtrafilterObjectRequirementDAO newObject = new ExtrafilterObjectRequirementDAO();
        if (filter.getViewGroupType().equals("State")) {
            newObject.setState(item.getId());
            newObject.setPriority(0);
        } else if (filter.getViewGroupType().equals("Priority") || filter.getViewGroupType().equals("Pro")) {
            newObject.setState(0);
            newObject.setPriority(item.getId());
        }
        cloneFilter.setExtrafilterObject(newObject);
        // Requests page 0 with size 1000, so a group is loaded in one request and is never paged.
        cloneFilter.setPageNum(0);
        cloneFilter.setPageSize(1000);

        GetProjectRequirmentsGroupList(cloneFilter, item.getId());
    }
    /**
     * The filter parameter shadows the field, so the group-type check and the request use the
     * clone built by GetGroupRequirements. The response is merged into the current adapter under
     * the group id.
     */
    public void GetProjectRequirmentsGroupList(ProjectRequirementFilterPostDAO filter, int id) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            // Reuses the shared call field, so the stored reference now points at this group
            // request rather than the last list load.
            call = retrofit.create(ProjectAPI.class).GetAllRequirements(filter);
            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // Only in grouped views are the fetched members made selectable
                                // and given the select-all box's current state. For example, a
                                // "checked" box marks every member selected.
                                if (!filter.getViewGroupType().equals("Default")) {
                                    try {
                                        String mode = (String) holder.ibCommit.getTag();
                                        if (mode != null && mode.equals("selection")) {

                                            for (ProjectsRequirementsDAO itemlist1 : response.body().getResult()) {
                                                itemlist1.setSelectionAvailable(true);
                                                try {
                                                    String req_mode = (String) holder.select_checkbox.getTag();
                                                    if (req_mode != null) {
                                                        if (req_mode.equals("not_checked")) {
                                                            itemlist1.setSelected(false);
                                                        } else if (req_mode.equals("checked")) {
                                                            itemlist1.setSelected(true);
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }

                                // UpdateProjectlist receives the group id with its members. If the
                                // adapter was dropped by a reload in the meantime, the response is
                                // discarded.
                                if (reqAdapter != null)
                                    reqAdapter.UpdateProjectlist(id, response.body().getResult());
                            }

                        }
                    }

                }

                // On failure the group is left as it was, with no message or loader change.
                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                }
            });

        } catch (Exception ex) {
        }
    }

    /**
     * Sets paging back to page 0 with a zero running count, the default page size, an empty search
     * and the current project. It then empties and drops the gathered pages and the adapter, so
     * the next load starts a fresh list. filter and mProject must be non-null.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE);
        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (reqAdapter != null)
            reqAdapter = null;
    }


    /**
     * Applies the style to the hosting activity's theme and stores the id in ProjectConstants, so
     * later views reapply it in onCreateView. It does nothing before bContext is set or after the
     * fragment is detached.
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
     * Shows the list and the filter, type and selection bars, hides the no-record card and keeps
     * both summary cards hidden. It then sets the count label from the main adapter.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        holder.total_projects.setVisibility(View.GONE);
        if (filter.getViewGroupType().equals("Default")) {
            if (!isSearching) {
                holder.revenue_card.setVisibility(View.GONE);
                holder.requirment_card.setVisibility(View.GONE);
            }
            holder.filter_action_section.setVisibility(View.VISIBLE);
        } else {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);

            holder.filter_action_section.setVisibility(View.VISIBLE);
        }
        if (ProjectApplication.getInstance().getProjectUser().isUserIsAdmin()
                || ProjectApplication.getInstance().getProjectUser().getUserId() == mProject.getProjectOwnerId()) {
            holder.revenue_card.setVisibility(View.GONE);
        } else {
            holder.revenue_card.setVisibility(View.GONE);
        }
        holder.filter_action_section.setVisibility(View.VISIBLE);
        holder.filter_type_section.setVisibility(View.VISIBLE);
        holder.multiply_selection_action.setVisibility(View.VISIBLE);

        // Reads the count from reqAdapter even while search results are displayed. For example, 12
        // rows in Default mode read "12 Requirements", and 3 rows in a grouped view read "3
        // Groups".
        if (reqAdapter != null && filter.getViewGroupType().equals("Default")) {
            holder.total_projects.setVisibility(View.VISIBLE);
            holder.total_projects.setText(reqAdapter.getItemCount() + " Requirements");
        } else if (reqAdapter != null && !filter.getViewGroupType().equals("Default")) {
            holder.total_projects.setVisibility(View.VISIBLE);
            holder.total_projects.setText(reqAdapter.getItemCount() + " Groups");
        }
    }

    /**
     * Swaps the list for the no-record card and hides the count label. Both summary cards are
     * hidden in either grouping mode.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        holder.total_projects.setVisibility(View.GONE);

        if (filter.getViewGroupType().equals("Default")) {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
        } else {
            holder.revenue_card.setVisibility(View.GONE);
            holder.requirment_card.setVisibility(View.GONE);
        }
    }

    /**
     * Discards the current pages and reloads page 0 with the current filter.
     */
    public void SetFilter(int mFilter) {
        ResetFilter();
        GetProjectRequirmentsList(false);
    }

    /**
     * Loads one page with the shared filter. isLoadMore=false is a first page: it shows the full
     * progress bar and hides the results. isLoadMore=true shows only the small loader, so the
     * current rows stay on screen and failures or empty pages leave them in place.
     */
    public void GetProjectRequirmentsList(boolean isLoadMore) {
        if (!isLoadMore)
            StartLoader();
        else
            holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create(ProjectAPI.class);

            // Default mode sends no extra group filter. It clears the extra filter object on the
            // shared filter, then sends a clone of it.
            if (filter.getViewGroupType().equals("Default")) {
                filter.setApplyExtrafilterObject(false);
                ExtrafilterObjectRequirementDAO dao = new ExtrafilterObjectRequirementDAO();
                filter.setExtrafilterObject(dao);
                ProjectRequirementFilterPostDAO cloneFilter = ProjectsShared.getInstance().GetCloneReqirementFilter(filter);

                // When the section already has committed requirements, their ids go into the
                // request's filter object with setConsiderRequirementIdInFilter(false). In Default
                // mode this is set on the clone, and in grouped mode on the shared filter itself.
                if (mSection != null && mSection.getCommittedItemsInThisSection() != null
                        && mSection.getCommittedItemsInThisSection().size() > 0) {
                    cloneFilter.getFilterObject().setRequirementIds(mSection.getCommittedItemsInThisSection());
                    cloneFilter.getFilterObject().setConsiderRequirementIdInFilter(false);
                }
                call = service.GetAllRequirements(cloneFilter);
            } else {
                if (mSection != null && mSection.getCommittedItemsInThisSection() != null
                        && mSection.getCommittedItemsInThisSection().size() > 0) {
                    filter.getFilterObject().setRequirementIds(mSection.getCommittedItemsInThisSection());
                    filter.getFilterObject().setConsiderRequirementIdInFilter(false);
                }
                call = service.GetAllRequirements(filter);
            }

            call.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    // Every response, successful or not, stops both loaders before the result is
                    // examined.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                                holder.multiply_selection_action.setVisibility(View.VISIBLE);
                                // Paging advances only on a non-empty page. For example, from page
                                // 0 with 0 available, a 20-item response moves to page 1 with 20
                                // available. The next response of 20 makes it page 2 with 40
                                // available.
                                filter.setPageNum(filter.getPageNum() + 1);
                                int length = response.body().getResult().size();
                                filter.setAvailable(filter.getAvailable() + length);
                                project_actuals_totals = filter.getAvailable();

                                Handler tem_handler = null;
                                tem_handler = handler;
                                if (response.body().getResult().size() > 0) {
                                    // The gathered list is created lazily after ResetFilter or a
                                    // filter event has nulled it, and then grows by each page.
                                    if (project_actuals == null)
                                        project_actuals = new ArrayList<>();
                                    project_actuals.addAll(response.body().getResult());
                                    // In Default mode every gathered item, old and new, is made
                                    // selectable and given the select-all box's state. Then only
                                    // this page is passed to initAdapter: the first page creates
                                    // the adapter, and later pages are appended to it.
                                    if (filter.getViewGroupType().equals("Default")) {
                                        try {
                                            String mode = (String) holder.ibCommit.getTag();
                                            if (mode != null && mode.equals("selection")) {
                                                for (ProjectsRequirementsDAO itemlist : project_actuals) {
                                                    itemlist.setSelectionAvailable(true);
                                                    try {
                                                        String req_mode = (String) holder.select_checkbox.getTag();
                                                        if (req_mode != null) {
                                                            if (req_mode.equals("not_checked")) {
                                                                itemlist.setSelected(false);
                                                            } else if (req_mode.equals("checked")) {
                                                                itemlist.setSelected(true);
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                    }

                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                        initAdapter(response.body().getResult(), filter.getAvailable(), mHandler);

                                        // Installed again after each Default-mode page.
                                        // NestedScrollView keeps a single listener, so this
                                        // replaces the previous one.
                                        AddScroller();
                                    } else {
                                        // Grouped views get no scroll listener, so only one page
                                        // of groups is loaded, and members are fetched per group
                                        // on tap.
                                        initAdapter(response.body().getResult(), filter.getAvailable(), mHandler);
                                    }
                                    SuccessContact();
                                } else {
                                    UnSuccessContact();
                                }
                            } else {
                                // An empty page during load-more keeps the rows already shown.
                                // Only a first page falls back to the no-record view.
                                if (!isLoadMore) {
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!isLoadMore) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!isLoadMore) {
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    StopLoader();
                    if (!isLoadMore) {
                        UnSuccessContact();
                    }
                }
            });

        } catch (Exception ex) {
            // Errors while building the request are treated like a failed response.
            StopLoader();
            if (!isLoadMore) {
                UnSuccessContact();
            }
        }
    }

    /**
     * Runs one search, shown in its own adapter. The request comes from
     * ProjectApplication.GetProjectRequirementPost() with the query, the project id and the
     * section's committed ids set, not from the filter field, and the filter field's page counters
     * are not touched.
     */
    public void GetProjectSearchList(String query) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            ProjectRequirementFilterPostDAO searchFilter = ProjectApplication.getInstance().GetProjectRequirementPost();
            searchFilter.setSearch(query);
            searchFilter.setProjectId(mProject.getProjectId());

            if (mSection != null && mSection.getCommittedItemsInThisSection() != null
                    && mSection.getCommittedItemsInThisSection().size() > 0) {
                searchFilter.getFilterObject().setRequirementIds(mSection.getCommittedItemsInThisSection());
                searchFilter.getFilterObject().setConsiderRequirementIdInFilter(false);
            }
            call_search = service.GetAllRequirements(searchFilter);
            call_search.enqueue(new Callback<ProjectRequirementsListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectRequirementsListResultDAO> call, Response<ProjectRequirementsListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body() != null && response.body().getResult() != null) {
                                if (response.body().getResult().size() > 0) {
                                    // In Default mode, results are only made selectable. Unlike
                                    // page loads, their selected state is not copied from the
                                    // select-all box, and the adapter gets no handler. Grouped
                                    // views pass mHandler.
                                    if (filter.getViewGroupType().equals("Default")) {
                                        try {
                                            String mode = (String) holder.ibCommit.getTag();
                                            if (mode != null && mode.equals("selection")) {
                                                for (ProjectsRequirementsDAO itemlist : response.body().getResult()) {
                                                    itemlist.setSelectionAvailable(true);
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                        reqSearchAdapter = new PhasesRequirementAdapter(response.body().getResult(), bContext, query, mProject, null, false, filter.getViewGroupType(), true);
                                    } else {
                                        reqSearchAdapter = new PhasesRequirementAdapter(response.body().getResult(), bContext, query, mProject, mHandler, false, filter.getViewGroupType(), true);
                                    }
                                    // Search results replace what is displayed, but reqAdapter
                                    // still holds the main list, and the OK button reads
                                    // selections from reqAdapter.
                                    holder.project_list.setAdapter(reqSearchAdapter);
                                    reqSearchAdapter.notifyDataSetChanged();

                                    SuccessContact();
                                    Handler tem_handler = handler;
                                } else {
                                    UnSuccessContact();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectRequirementsListResultDAO> call, Throwable t) {
                    // Failures, including cancellation by a newer query, only hide the loader.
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
     * Fetches the project's dashboard statistics and fills the six money fields through
     * getMKValue, plus the open, in-progress and completed counts. A failed number conversion is
     * swallowed by the inner catch, and the counts below are still set.
     */
    public void GetRequirementStates() {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseRequirementStatesDAO> call = service.GetRequirementDashboardStatistics(mProject.getProjectId());
            call.enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body() != null && response.body().getResult() != null) {
                                try {
                                    holder.project_mm.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(response.body().getResult().getProjectedRevenue())));
                                    holder.planned_mm.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(Double.parseDouble(response.body().getResult().getPlannedRevenue()))));
                                    holder.actuals_mm.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(Double.parseDouble(response.body().getResult().getActualRevenue()))));

                                    holder.project_mm_percetage.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(response.body().getResult().getProjectedCost())));
                                    holder.planned_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(Double.parseDouble(response.body().getResult().getPlannedCost()))));
                                    holder.actuals_mm_percentage.setText(ProjectsShared.getInstance().getMKValue(Double.valueOf(Double.parseDouble(response.body().getResult().getActualCost()))));
                                } catch (Exception ex) {
                                }

                                holder.requirement_1.setText("" + response.body().getResult().getOpenCount());
                                holder.requirement_2.setText("" + response.body().getResult().getInProgressCount());
                                holder.requirement_3.setText("" + response.body().getResult().getCompletedCount());

                            }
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
     * Loads the next page when the user scrolls down to the end of the nested scroll view, while
     * fewer items have been loaded than the total size. For example, with a total of 45 and pages
     * of 20, the third page is requested at 40 available and no more are requested once 45 is
     * reached.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(v.getChildCount() - 1);
                // load the next page once scrolled down to the bottom
                if (view != null && scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Only downward movement counts. A bounce or upward scroll at the end does not
                    // fire another load.
                    if (scrollY > oldScrollY) {

                        if (filter.getAvailable() < filter.getTotalSize()) {
                            // Re-checks the grouping because the listener stays installed after
                            // switching to a grouped view, where paging does not apply.
                            if (filter.getViewGroupType().equals("Default"))
                                GetProjectRequirmentsList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * With an adapter present, this page is appended. Without one, an adapter is built from this
     * list and the search watcher is set up again, or the no-record view is shown when the list is
     * null or empty. total is not used in this method.
     */
    private void initAdapter(List<ProjectsRequirementsDAO> actuals, int total, Handler handler) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(actuals);
            SuccessContact();
            int size = reqAdapter.getItemCount();
        } else {
            if (actuals != null && actuals.size() > 0) {
                reqAdapter = new PhasesRequirementAdapter(actuals, bContext, "", mProject, handler, false, filter.getViewGroupType(), true);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // The search watcher is set up again only when a new adapter is created.
                // SetUpSearch removes the previous watcher, so only one watcher is attached.
                SetUpSearch();
                SuccessContact();
            } else {
                UnSuccessContact();
            }
        }
    }

    /**
     * Hides the results and the selection bar while a first page or the add request is running.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.multiply_selection_action.setVisibility(View.GONE);
    }

    /**
     * Restores the results area but not the selection bar. Page loads show the bar again on a
     * non-empty response, and the add request shows it on failure.
     */
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Every item from the Default-mode pages since the last reset. Clearing the search rebuilds
     * the list from it, and project_actuals_totals holds its count.
     */
    List<ProjectsRequirementsDAO> project_actuals = null;
    int project_actuals_totals = 0;

    /**
     * Kept so SetUpSearch can remove the old watcher before adding a new one.
     */
    TextWatcher searchWatcher = null;

    private void SetUpSearch() {
        if (searchWatcher != null)
            holder.etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String search = s.toString();
                if (search != null && search.length() > 0) {
                    // Typing is ignored in grouped views, so searches run only in Default mode.
                    if (!filter.getViewGroupType().equals("Default")) {
                        return;
                    }
                    // Cancelling the previous search means only the latest query's results can
                    // reach the list.
                    if (call_search != null)
                        call_search.cancel();
                    GetProjectSearchList(search);
                    holder.ibClear.setVisibility(View.VISIBLE);
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);
                    isSearching = true;
                } else {
                    // When the text becomes empty, the keyboard closes and the main list is
                    // rebuilt from project_actuals through a new adapter. In Default mode the
                    // select-all state is applied first, as in the clear button.
                    isSearching = false;
                    View v = getView();
                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    holder.revenue_card.setVisibility(View.GONE);
                    holder.requirment_card.setVisibility(View.GONE);
                    holder.ibClear.setVisibility(View.GONE);

                    if (call_search != null)
                        call_search.cancel();
                    if (reqAdapter != null)
                        reqAdapter = null;

                    // If project_actuals is null, the loop throws and is swallowed, and
                    // initAdapter then shows the no-record view.
                    if (filter.getViewGroupType().equals("Default")) {
                        try {
                            String mode = (String) holder.ibCommit.getTag();
                            if (mode != null && mode.equals("selection")) {
                                for (ProjectsRequirementsDAO item : project_actuals) {
                                    item.setSelectionAvailable(true);
                                    try {
                                        String req_mode = (String) holder.select_checkbox.getTag();
                                        if (req_mode != null) {
                                            if (req_mode.equals("not_checked")) {
                                                item.setSelected(false);
                                            } else if (req_mode.equals("checked")) {
                                                item.setSelected(true);
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }

                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }
                }
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * Runs on the posting thread, which is EventBus's default delivery mode. It reacts only on
     * Wi-Fi and only when the event carries a requirement filter, so other EventMessages, such as
     * the reload event this fragment posts, pass through unchanged.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (event.getRequirement_filter() != null) {
                // The incoming filter replaces the field entirely. The indicator shows whether the
                // user set any criteria on it.
                filter = event.getRequirement_filter();
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);

                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                if (reqAdapter != null)
                    reqAdapter = null;
                // Only the page number, running count and gathered list are reset. Unlike
                // ResetFilter, the page size, search text and project id stay as the event's
                // filter has them.
                filter.setPageNum(0);
                filter.setAvailable(0);
                project_actuals = null;
                GetProjectRequirmentsList(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registration lasts from the first onStart until onDestroy, so events posted while the
        // fragment is stopped are still delivered.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus rejects a second registration of the same subscriber, so the check is needed
        // when onStart runs again after a stop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    /**
     * Sends the add request with the loader showing and the selection bar hidden. On success it
     * posts a section reload and a phase-requirements reload over EventBus, then finishes the
     * activity. Any failure restores the bar and stops the loader so the user can retry.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost data) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AddItemToProjectPhaseSectionItem(data);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Both events are posted before finish, so subscribers elsewhere can
                        // refresh the phase sections and the requirement list.
                        PhaseEventMessage event = new PhaseEventMessage();
                        event.setReloadSections(true);
                        EventBus.getDefault().post(event);

                        EventMessage event2 = new EventMessage();
                        event2.setReloadPhaseRequirements(true);
                        EventBus.getDefault().post(event2);
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    } else {
                        holder.multiply_selection_action.setVisibility(View.VISIBLE);
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.multiply_selection_action.setVisibility(View.VISIBLE);
                    StopLoader();
                }
            });

        } catch (Exception ex) {
            StopLoader();
        }
    }
    /**
     * Green means at least one item is selected. In Default mode a count of zero turns the button
     * gray again; in grouped views it stays green once it has turned green. Each call replaces the
     * click listener, so OK does nothing until the first selection count has arrived.
     */
    private void VerifyEnableSaveButton(int selection) {
        if (filter.getViewGroupType().equals("Default")) {
            if (selection > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else {
            if (selection > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reqAdapter != null) {
                    // Collects the requirement ids of the items the main adapter reports as
                    // selected. For example, two selected items with ids 7 and 9 produce [7, 9].
                    List<ProjectsRequirementsDAO> items = reqAdapter.GetAllSelected();
                    if (items != null && items.size() > 0) {
                        List<Integer> ids = new ArrayList<>();
                        for (ProjectsRequirementsDAO item : items) {
                            ids.add(item.getRequirementId());
                        }
                        AddItemToPhaseSectionPost newObject = new AddItemToPhaseSectionPost();
                        // mPhase and mSection must be non-null here. The section title is sent
                        // both as the section title and as the module.
                        newObject.setProjectPhaseId(mPhase.getProjectPhaseId());
                        newObject.setPhaseSectionId(mSection.getPhaseSectionId());
                        newObject.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                        newObject.setModule(mSection.getPhaseSectionTitle());
                        newObject.setAssociatedEntityId(ids);
                        // A "Z" is appended to the shared helper's current date-time string before
                        // it is sent.
                        newObject.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                        newObject.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                        newObject.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

                        AddItemToProjectPhaseSectionItem(newObject);
                    } else {
                        // Tapping OK with nothing selected shows a message and sends nothing.
                        ProjectsShared.getInstance().messageBox("Please select requirements", bContext);
                    }
                }
            }
        });
    }
}
