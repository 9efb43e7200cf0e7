/*
 * Shows one project's sprints in a RecyclerView, loaded page by page from
 * ProjectAPI.GetAllSprintsV2 through Retrofit, using one filter object that the list, paging,
 * filter screen, grouping sheet and EventBus events all share and change in place. onCreateView
 * gets that filter from ProjectApplication, resets it and loads the first page. Each response
 * advances the page count, adds to the cached project_actuals list and goes to the adapter through
 * initAdapter. In the "Default" grouping, scrolling to the bottom loads the next page. In other
 * groupings the adapter gets mHandler, so a group posts its sprint back and a per-group request
 * fills it through UpdateProjectlist. Search uses its own request and adapter, and clearing it
 * rebuilds the list from the cache.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui;

import android.app.Activity;
import android.content.Context;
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
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.ProjectsGroupSprintAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ExtrafilterObjectSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintListingDAO;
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
 * Each network callback runs on the main thread and changes views and fields directly, so all
 * state here has a single writer.
 */
public class AllSprintsGroupingFragment extends Fragment {

    /**
     * The project comes only from the ProjectsDAO.BUNDLE_KEY argument. newInstance creates an
     * empty Bundle, so callers must add this entry themselves. Its id goes into every request, and
     * the object itself goes to the launched activities and to the access check.
     */
    ProjectsDAO mProject;
    ViewHolder holder;

    /**
     * Main-looper handler that accepts two kinds of message payload: a String grouping type, or a
     * ProjectsSprintDAO group to expand.
     */
    Handler mHandler;
    /**
     * Host activity captured in onCreateView and used as the Context for the wifi checks, Retrofit
     * setup and adapters.
     */
    Activity bContext;

    /**
     * Request body for the main list. Beyond the search criteria, its pageNum, available and
     * totalSize carry the paging state between responses.
     */
    ProjectSprintFilterPostDAO filter;

    View v_globale = null;
    /**
     * isSearching is set by the search watcher and the clear button. isPageLoading blocks a second
     * paging request until StopLoader clears it.
     */
    boolean isSearching = false;
    boolean isPageLoading = false;

    public AllSprintsGroupingFragment() {

    }

    /**
     * Callers must add the project to the returned fragment's arguments before it is created,
     * because onCreate reads it from there.
     */
    public static AllSprintsGroupingFragment newInstance() {
        AllSprintsGroupingFragment fragment = new AllSprintsGroupingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no entry under the key, mProject stays as it was.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Everything below passes bContext on, so it is captured before the ViewHolder and the
        // first request.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception err) {

        }

        v_globale = inflater.inflate(R.layout.fragment_all_sprints_grouping, container, false);

        holder = new ViewHolder(v_globale);

        // A theme id of 0 or less means no theme has been chosen, so the activity keeps its
        // current style.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // The swipe spinner is stopped at once because StartLoader's progress bar shows the
        // reload. The list then restarts from page 0.
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);

                ResetFilter();
                GetProjectRequirmentsList(false);
            }
        });


        // The application filter is fetched only while this instance has none, so a filter set
        // earlier through EventBus survives when the view is recreated.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetProjectSprintPost();

            if (filter != null) {
                filter.setProjectId(mProject.getProjectId());
                filter.setFilterApplied(true);
            }
        }

        // The first load needs wifi and a logged-in user. If either is missing, the list stays
        // empty until a refresh, a grouping change or a filter event.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (ProjectApplication.getInstance().getProjectUser() != null) {
                ResetFilter();
                GetProjectRequirmentsList(false);
            }
        }


        // Both add controls open the same add-sprint screen with request code 2 and pass the
        // current project along.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addReqIntent = new Intent(getActivity(), AddProjectSprintActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                addReqIntent.putExtras(bundle);
                startActivityForResult(addReqIntent, 2);
            }
        });

        holder.add_sprint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addReqIntent = new Intent(getActivity(), AddProjectSprintActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                addReqIntent.putExtras(bundle);

                startActivityForResult(addReqIntent, 2);
            }
        });

        // Each message is handled by trying two casts in turn. A String payload sets the grouping
        // type and reloads, and the second cast then throws and is caught. A ProjectsSprintDAO
        // payload makes the first cast throw, and it then expands that group.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                try {
                    String value = (String) inputMessage.obj;

                    if (value != null && value.length() > 0) {
                        filter.setViewGroupType(value);

                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            ResetFilter();
                            GetProjectRequirmentsList(false);

                            // The type-filter dot shows only when a grouping other than "Default"
                            // is active. For example, choosing "Status" shows it and choosing
                            // "Default" hides it.
                            if (filter.getViewGroupType().equals("Default")) {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                            } else {
                                holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {

                }

                try {
                    ProjectsSprintDAO _actualSprint = (ProjectsSprintDAO) inputMessage.obj;

                    if (_actualSprint != null) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            GetGroupRequirements(_actualSprint);
                        }
                    }
                } catch (Exception e) {

                }
            }
        };

        // Without the "add_sprint" project permission, both add controls are hidden. Nothing else
        // checks this, so the buttons are the only way in.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_sprint")) {
            holder.add_sprint_btn.setVisibility(View.GONE);
            holder.addRequirement.setVisibility(View.GONE);
        }
        
        return v_globale;
    }

    /**
     * Builds a clone of the main filter so the group request never changes the main list's paging
     * fields. With grouping "Status" and a group of id 3, the extra filter gets status 3, page 0
     * and size 200, and the result is sent back for group 3. For any other grouping, status is 0.
     */
    private void GetGroupRequirements(ProjectsSprintDAO _actualSprint) {
        ProjectSprintFilterPostDAO _subBoardFilter = ProjectsShared.getInstance().GetCloneSprintFilter(filter);

        _subBoardFilter.setApplyExtrafilterObject(true);
        ExtrafilterObjectSprintDAO extraObject = new ExtrafilterObjectSprintDAO();

        if (filter.getViewGroupType().equals("Status")) {
            extraObject.setStatus(_actualSprint.getId());
        } else {
            extraObject.setStatus(0);
        }

        _subBoardFilter.setExtrafilterObject(extraObject);
        _subBoardFilter.setPageNum(0);
        _subBoardFilter.setPageSize(200);

        GetProjectRequirmentsGroupList(_subBoardFilter, _actualSprint.getId());
    }

    /**
     * call is shared by the main and group requests, so it holds whichever was started last.
     * call_search is kept apart so typing can cancel only the pending search.
     */
    Retrofit retrofit = null;
    Call<ResponseSprintListingDAO> call = null, call_search = null;

    InputMethodManager imm = null;
    /**
     * Cache of every main-list item loaded since the last reset, used to rebuild the list after a
     * search. project_actuals_totals mirrors filter.getAvailable().
     */
    List<ProjectsSprintDAO> project_actuals = null;
    int project_actuals_totals = 0;
    Handler handler = null;

    /**
     * Stores an outside handler in the handler field. The responses copy it into a local variable.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rewinds paging to page 0 with no items counted, the standard PAGE_SIZE and empty search
     * text. It also drops the cache and the adapter, so the next response builds a fresh adapter
     * instead of adding to old items. Every full, non-paging reload calls this first.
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

        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Applies the style to the host activity's theme and records it globally, but only while the
     * fragment is attached, since getActivity is needed.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);

            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Shows the list and hides the no-record card. The filter action row is made visible in both
     * groupings.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);

        if (filter.getViewGroupType().equals("Default")) {
            holder.filter_action_section.setVisibility(View.VISIBLE);
        } else {
            holder.filter_action_section.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-record card in place of the list.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);

        filter.getViewGroupType().equals("Default");
    }

    /**
     * Reloads the list from the first page with the current filter.
     */
    public void SetFilter(int type) {
        ResetFilter();
        GetProjectRequirmentsList(false);
    }

    /**
     * isPaging picks the loader. A full load hides the results box behind the progress bar, while
     * a paging load keeps the list and shows only the small search loader.
     */
    public void GetProjectRequirmentsList(boolean isPaging) {

        if (!isPaging) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI contact = retrofit.create(ProjectAPI.class);

            // The main list never sends the extra filter object. In "Default" it sends a clone
            // carrying an empty extra object, and in other groupings it sends the filter itself.
            filter.setApplyExtrafilterObject(false);
            if (filter.getViewGroupType().equals("Default")) {
                filter.setExtrafilterObject(new ExtrafilterObjectSprintDAO());
                call = contact.GetAllSprintsV2(ProjectsShared.getInstance().GetCloneSprintFilter(filter));
            } else {
                call = contact.GetAllSprintsV2(filter);
            }

            call.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {
                    // StopLoader runs for every response and clears isPageLoading, so the next
                    // bottom scroll can request another page.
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

                                        // Paging bookkeeping. If the first page returns 20 of 45
                                        // records, pageNum becomes 1, available 20 and totalSize
                                        // 45, so scrolling can still page because 20 < 45. After a
                                        // third page brings available to 45, paging stops.
                                        filter.setPageNum(filter.getPageNum() + 1);

                                        int _currentsize = response.body().getResult().size();
                                        int _totals = filter.getAvailable() + _currentsize;

                                        filter.setAvailable(_totals);

                                        project_actuals_totals = filter.getAvailable();

                                        filter.setTotalSize(response.body().getRecordCount());

                                        Handler handlerSender = handler;

                                        if (response.body().getResult().size() > 0) {
                                            if (project_actuals == null) {
                                                project_actuals = new ArrayList<>();
                                            }
                                            project_actuals.addAll(response.body().getResult());
                                        }

                                        // Only "Default" gets the scroll pager, and it gives the
                                        // adapter no handler. Grouped views get mHandler so each
                                        // group can load its own items, and they do not page.
                                        if (filter.getViewGroupType().equals("Default")) {
                                            initAdapter(response.body().getResult(), filter.getAvailable(), null);
                                            AddScroller();
                                        } else {
                                            initAdapter(response.body().getResult(), filter.getAvailable(), mHandler);
                                        }

                                        SuccessContact();
                                    } else {
                                        // An empty or failed paging response leaves the loaded
                                        // list as it is. Only a failed first page shows the
                                        // no-record card.
                                        if (!isPaging) {
                                            UnSuccessContact();
                                        }
                                    }
                                } else {
                                    if (!isPaging) {
                                        UnSuccessContact();
                                    }
                                }
                            } else {
                                if (!isPaging) {
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!isPaging) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!isPaging) {
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {
                    StopLoader();
                    if (!isPaging) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception err) {
            StopLoader();

            if (!isPaging) {
                UnSuccessContact();
            }
        }
    }

    /**
     * The filter parameter hides the field of the same name, so this sends the clone built by
     * GetGroupRequirements. Results reach the screen only if the main adapter exists when they
     * arrive. Failures and exceptions are dropped without any visible change.
     */
    public void GetProjectRequirmentsGroupList(ProjectSprintFilterPostDAO filter, int groupId) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI contact = retrofit.create(ProjectAPI.class);

            call = contact.GetAllSprintsV2(filter);

            call.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {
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
                                        if (reqAdapter != null) {
                                            // The adapter places the items under the group whose
                                            // id was captured when the request was made.
                                            reqAdapter.UpdateProjectlist(groupId, response.body().getResult());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {
                }
            });
        } catch (Exception err) {

        }
    }

    /**
     * reqAdapter holds the paged main list and reqSearchAdapter holds search results. Swapping
     * between them on the RecyclerView lets search leave the main adapter and the cache untouched.
     */
    private ProjectsGroupSprintAdapter reqAdapter, reqSearchAdapter;
    private TextWatcher searchWatcher;

    /**
     * Search is sent with a filter from ProjectApplication rather than the field, carrying only
     * the text and project id. Its results replace the shown adapter without changing reqAdapter
     * or project_actuals. No results shows the no-record card, and a failure only hides the
     * loader.
     */
    public void GetProjectSearchList(String searchText) {
        holder.search_loader.setVisibility(View.VISIBLE);

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI contact = retrofit.create(ProjectAPI.class);

            ProjectSprintFilterPostDAO searchFilter = ProjectApplication.getInstance().GetProjectSprintPost();

            searchFilter.setSearch(searchText);
            searchFilter.setProjectId(mProject.getProjectId());

            call_search = contact.GetAllSprintsV2(searchFilter);

            call_search.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {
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
                                            // The adapter gets the search text and the current
                                            // grouping type, and it gets mHandler only outside
                                            // "Default", the same as the main list.
                                            reqSearchAdapter = new ProjectsGroupSprintAdapter(response.body().getResult(), bContext, searchText, mProject, null, false, filter.getViewGroupType());
                                        } else {
                                            reqSearchAdapter = new ProjectsGroupSprintAdapter(response.body().getResult(), bContext, searchText, mProject, mHandler, false, filter.getViewGroupType());
                                        }

                                        holder.project_list.setAdapter(reqSearchAdapter);
                                        reqSearchAdapter.notifyDataSetChanged();

                                        SuccessContact();

                                        Handler handlerSender = handler;
                                    } else {
                                        UnSuccessContact();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception err) {
            // If building the request throws, both loaders are hidden and the no-record card is
            // shown.
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom is reached when scrollY ≥ last child height − viewport height. With content 3000
     * px tall in a 1200 px viewport, a load starts from scrollY 1800, but only on a downward
     * scroll, with no page loading, and with available below totalSize. Setting the listener
     * replaces the earlier one, so calling this after every page leaves only one.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) {

                        if (scrollY > oldScrollY) {
                            if (!isPageLoading && filter.getAvailable() < filter.getTotalSize()) {
                                isPageLoading = true;
                                GetProjectRequirmentsList(true);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * With an existing adapter, the new items are added to it. With none, an adapter is built from
     * the list with empty search text and the search watcher is set up again. A null or empty list
     * with no adapter shows the no-record card.
     */
    private void initAdapter(List<ProjectsSprintDAO> projectslist, int totals, Handler handlerSender) {



        if (reqAdapter != null) {

            reqAdapter.AddAll(projectslist);

            SuccessContact();

            int _total_size = reqAdapter.getItemCount();

        } else {

            if (projectslist != null && projectslist.size() > 0) {

                reqAdapter = new ProjectsGroupSprintAdapter(projectslist, bContext, "", mProject, handlerSender, false, filter.getViewGroupType());
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();

                SuccessContact();
                // The search watcher is reinstalled only when a new adapter is built, which
                // happens after each reset or search clear.
                SetUpSearch();

                SuccessContact();

            } else {
                UnSuccessContact();
            }
        }

    }

    /**
     * Hides the results box while a full load runs, so old items don't show under the spinner.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Every request path ends here. It releases the paging guard and hides both loaders.
     */
    public void StopLoader() {
        isPageLoading = false;
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Any previous watcher is removed first, so only one is attached and one change doesn't start
     * several searches. Text typed in a grouping other than "Default" is ignored. A pending search
     * is cancelled before a new one starts, so an older response can't overwrite newer results.
     */
    private void SetUpSearch() {
        //Set up search
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mText = s.toString();
                if (mText != null && mText.length() > 0) {

                    if (!filter.getViewGroupType().equals("Default")) {

                        return;
                    }

                    if (call_search != null) {
                        call_search.cancel();
                    }

                    GetProjectSearchList(mText);
                    holder.ibClear.setVisibility(View.VISIBLE);

                    isSearching = true;
                } else {
                    isSearching = false;
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    holder.ibClear.setVisibility(View.GONE);

                    if (call_search != null) {
                        call_search.cancel();
                    }

                    // Dropping reqAdapter makes initAdapter build a new adapter from the cache
                    // rather than adding the cached items to an adapter that already has them.
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    if (filter.getViewGroupType().equals("Default")) {
                        initAdapter(project_actuals, project_actuals_totals, null);
                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * Inner class that reads fragment fields such as filter, mProject, imm and bContext. It must
     * be built after bContext is set, because it creates the layout manager and input service from
     * the activity.
     */
    class ViewHolder {
        LinearLayout search_bar;
        ProgressBar search_loader;
        FloatingActionButton addRequirement;
        Button add_sprint_btn;
        RecyclerView project_list;
        CardView no_record;
        NestedScrollView project_nested;
        LinearLayout results_box;
        LinearLayout progressbar, filter_action_section;
        SwipeRefreshLayout swipeRefreshLayout;
        ImageButton ibFilter, ibTypeFilter, ibClear;
        EditText etSearch;

        ImageView ivFilterActiveIndicator, ivTypeFilterActiveIndicator;

        public ViewHolder(View v) {

            ivTypeFilterActiveIndicator = v.findViewById(R.id.ivTypeFilterActiveIndicator);

            search_bar = v.findViewById(R.id.search_bar);
            addRequirement = v.findViewById(R.id.addRequirement);
            add_sprint_btn = v.findViewById(R.id.add_sprint_btn);
            search_loader = v.findViewById(R.id.search_loader);
            // The small loader starts hidden and is shown only for paging and search requests.
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);
            project_nested = v.findViewById(R.id.project_nested);
            ibFilter = v.findViewById(R.id.ibFilter);
            // The filter screen gets the current filter and project. It is started without a
            // request code.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY, filter);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });

            ibTypeFilter = v.findViewById(R.id.ibTypeFilter);
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet gets mHandler and the current grouping type. mHandler's String
                    // branch then applies the type it sends.
                    SprintGroupsFragmentBottomSheet bottomSheetDialog = new SprintGroupsFragmentBottomSheet(bContext);
                    bottomSheetDialog.SetHandler(mHandler, filter.getViewGroupType());
                    bottomSheetDialog.show();
                }
            });

            ibClear = v.findViewById(R.id.ibClear);

            // Cancels any pending search, rebuilds the main list from the cache and then clears
            // the text. setText("") also runs the watcher's empty-text branch.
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
                        initAdapter(project_actuals, project_actuals_totals, null);
                    } else {
                        initAdapter(project_actuals, project_actuals_totals, mHandler);
                    }

                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

            progressbar = v.findViewById(R.id.progressbar);
            filter_action_section = v.findViewById(R.id.filter_action_section);
            etSearch = v.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

            // The input service is kept in the fragment field so the watcher and scroll listener
            // can hide the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);

            project_list = v.findViewById(R.id.project_list);
            // Uses a vertical LinearLayoutManager. setHasFixedSize tells the RecyclerView that
            // content changes won't change its own size.
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            // Any change in scroll state hides the keyboard, so scrolling while typing in search
            // closes it.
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
        }
    }

    private RecyclerView.LayoutManager mRequirementLayout;

    /**
     * Runs only while wifi is connected. A reload flag resets the current filter, and an attached
     * sprint filter replaces the field and sets the user-filter dot from isUserFilterApplied. If
     * either applies, exactly one full reload follows, even when both do.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {

        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {

            boolean isChange = false;

            if (event.isReloadSprints()) {
                ResetFilter();
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                isChange = true;
            }

            ProjectSprintFilterPostDAO sprint_filter = event.getSprint_filter();
            if (sprint_filter != null) {
                filter = sprint_filter;

                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }
                // The replacement filter is reset too, so its paging and search text start fresh
                // and the project id is set to this project.
                ResetFilter();

                if (reqAdapter != null) {
                    reqAdapter = null;
                }

                filter.setPageNum(0);

                isChange = true;
            }

            if (isChange) {
                GetProjectRequirmentsList(false);
            }
        }
    }

    /**
     * Unregisters only on destroy, so events that come while the fragment is stopped but not
     * destroyed are still handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the isRegistered check stops a second registration,
        // which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
