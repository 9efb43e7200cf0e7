/*
 * Shows a paged, scrollable list of one project's sprints, loaded with Retrofit using a shared
 * filter object that carries the page number, loaded count, total count, search text and project
 * id. A first page is requested when the view is created, if Wi-Fi is connected; later pages are
 * requested when the nested scroll view reaches its bottom. Each successful page is added to
 * project_actuals and then either builds the adapter or is appended to it. Reloads start from
 * ResetFilter and come from a main-thread Handler (status choice) or an EventBus event, which may
 * also swap in a new filter.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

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

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.ProjectsSprintAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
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

public class AllSprintsFragment extends Fragment {
    ViewHolder holder;
    Activity bContext;
    View v_globale = null;
    ProjectsDAO mProject;
    private RecyclerView.LayoutManager mRequirementLayout;
    InputMethodManager imm = null;
    private ProjectsSprintAdapter reqAdapter;
    /**
     * Holds the request state sent to GetAllSprints. Its pageNum, available and totalSize counters
     * are advanced by each successful response and read by the scroll listener to decide whether
     * another page exists.
     */
    ProjectSprintFilterPostDAO filter;
    Handler mHandler;

    Retrofit retrofit = null;
    Call<ResponseSprintListingDAO> call = null;
    Call<ResponseSprintListingDAO> call_search = null;

    /**
     * Every sprint loaded since the last ResetFilter, in arrival order. It stays null until the
     * first non-empty page and is copied when a new adapter is built.
     */
    List<ProjectsSprintDAO> project_actuals = null;
    /**
     * Set while a request is in flight, and cleared in each callback and in the catch block, so
     * that scrolling cannot start a second page request at the same time.
     */
    boolean loadingPage = false;


    public static AllSprintsFragment newInstance() {
        AllSprintsFragment fragment = new AllSprintsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AllSprintsFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the project from the arguments under ProjectsDAO.BUNDLE_KEY. ResetFilter and the
        // filter setup read its project id later.
        if (getArguments() != null) {
           mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the host activity as the context for the Wi-Fi check, Retrofit setup and the
        // adapter.
        try{
            if(getActivity() != null){
                bContext = getActivity();
            }
        }
        catch (Exception ex){}
        v_globale = inflater.inflate(R.layout.fragment_all_projects_sprints, container, false);
        holder = new ViewHolder(v_globale);

        // A ThemeId of zero or less means no theme has been chosen, so the activity keeps its
        // current style.
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent inte = new Intent(getActivity(), AddProjectSprintActivity.class);
                Bundle args = new Bundle();
                args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                inte.putExtras(args);
                // Opens the add-sprint screen for this project with request code 2.
                startActivityForResult(inte, 2);

            }
        });

        // The filter is taken from the application only while this fragment has none, so a filter
        // that an event has already replaced is kept when the view is rebuilt.
        if(filter == null){
            filter = ProjectApplication.getInstance().GetProjectSprintPost();
            if(filter != null){
                filter.setProjectId(mProject.getProjectId());
                filter.setFilterApplied(true);
            }
        }
        // With no Wi-Fi nothing is requested, and the loader and no-record card stay as the layout
        // defines them.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            ResetFilter();
            GetProjectSprintList(false);

        }



        // Handles messages whose obj is a non-empty String. That value replaces every sprint
        // status in the filter, and the list is reloaded from page zero with a new adapter. Any
        // exception, such as a ClassCastException from a non-String obj, is swallowed.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    String selected_value = (String) inputMessage.obj;
                    if (selected_value != null && selected_value.length() > 0) {
                        filter.getFilterObject().getSprintStatus().clear();
                        filter.getFilterObject().getSprintStatus().add(selected_value);
                        //Call requirement via API
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            ResetFilter();
                            if(reqAdapter != null){
                                reqAdapter = null;
                            }
                            GetProjectSprintList(false);

                        }
                    }

                } catch (Exception e) {
                }
            }
        };

        return v_globale;

    }

    /**
     * Returns paging to its start (page 0, nothing loaded, unknown total, empty search) and drops
     * both the accumulated list and the adapter. The next non-empty page therefore builds a fresh
     * adapter instead of being appended to the old one.
     */
    public void ResetFilter(){
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        filter.setPageSize(ProjectConstants.PAGE_SIZE);
        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        if(project_actuals != null){
            project_actuals.clear();
            project_actuals = null;
        }

        if(reqAdapter != null){
            reqAdapter = null;
        }
    }

    /**
     * applyStyle with force true lets the style's values override attributes the theme already
     * sets. The id is stored globally only when the fragment is attached.
     */
    public void  SetTheme(int themeId){
        if(bContext != null && isAdded()){
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }


    }

    private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }
    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }

    /**
     * Called after project_actuals already holds this page. When no adapter exists yet, a
     * non-empty page creates one and also sets up the search watcher. Example: the first page of
     * 20 creates an adapter over 20 items, and a second page of 20 is passed to AddAll on that
     * adapter.
     */
    private void initAdapter(List<ProjectsSprintDAO> _actuals, int available){
        if(reqAdapter != null){
                reqAdapter.AddAll(_actuals);
                SuccessContact();
        }else if(_actuals.size() > 0){
            // The adapter gets its own copy of the accumulated list, so later additions to
            // project_actuals do not change the adapter's list behind its back.
            reqAdapter = new ProjectsSprintAdapter(project_actuals != null ? new ArrayList<ProjectsSprintDAO>(project_actuals) : _actuals, bContext, "", mProject);
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();

            SuccessContact();
            SetUpSearch();

            SuccessContact();
        }else{
            UnSuccessContact();
        }

    }


    private void AddScroller(){
        // Installs the bottom-of-scroll listener. It is called after every successful page, and
        // each call replaces the listener set before it.
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(v.getChildAt(v.getChildCount() - 1) != null) {
                // The bottom is reached when scrollY covers the content height minus the viewport
                // height. For example, with content 3000 px tall and a viewport of 1200 px, the
                // check passes once scrollY reaches 1800 while scrolling down.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {
                    // Another page is requested only while fewer items are loaded than the
                    // server's record count and no request is pending.
                    if(filter.getAvailable() < filter.getTotalSize() && !loadingPage){
                        GetProjectSprintList(true);
                    }

                }
            }
        });
    }

    class ViewHolder {
        NestedScrollView project_nested;
        CardView no_record;
        EditText etSearch;
        ProgressBar search_loader;
        ImageButton ibClear, ibFilter;
        ImageView ivFilterActiveIndicator;
        RecyclerView project_list;
        LinearLayout progressbar, results_box;
        FloatingActionButton addRequirement;

        public ViewHolder(View root) {
            project_nested = root.findViewById(R.id.project_nested);
            addRequirement = root.findViewById(R.id.addRequirement);
            search_loader = root.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = root.findViewById(R.id.ivFilterActiveIndicator);
            ibFilter = root.findViewById(R.id.ibFilter);
            // Passes the current filter and the project to the filter screen. Changes made there
            // return through the EventBus handler, not through a result.
            ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent inte = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY, filter);
                    args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    inte.putExtras(args);
                    startActivity(inte);
                }
            });
            ibClear = root.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing drops the adapter, so the next loaded page builds a new one.
                    // Emptying the text also fires the search watcher, which hides this button.
                    if(reqAdapter != null){
                        reqAdapter = null;
                    }
                    etSearch.setText("");
                    if( view != null){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
            });


            progressbar = root.findViewById(R.id.progressbar);
            etSearch = root.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);

            // Stored in the fragment field so that the scroll listener and the clear button can
            // hide the keyboard. This needs the fragment to be attached, which holds while
            // onCreateView runs.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box  = root.findViewById(R.id.results_box);


            no_record = root.findViewById(R.id.no_record);
            project_list = root.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change of scroll state on the list hides the soft keyboard, using the fragment's
            // root window token.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if(view != null){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
            });

        }
    }
    private void SetupTotals(){
    }
    /**
     * The progress bar and the results box swap visibility, so only one of them is ever shown.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);

    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again, which EventBus would reject.
        // Registration stays in place until onDestroy, so events are still received while the
        // fragment is stopped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, which pairs with the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    //Search text
    private void SetUpSearch() {

        // Toggles the clear button as text is entered. When the text becomes empty the adapter is
        // dropped, so the next load builds a new one.
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                final String searchText =s.toString();

                if(searchText != null && searchText.length() > 0){
                    holder.ibClear.setVisibility(View.VISIBLE);
                }else{
                    holder.ibClear.setVisibility(View.GONE);
                    if(reqAdapter != null){
                        reqAdapter = null;
                    }
                }

            }
        });
    }

    /**
     * Sends the current filter as one page request. scrollLoad is false for a fresh list, which
     * shows the full-screen loader, and true for appended pages, which keep the list visible.
     */
    public void GetProjectSprintList(boolean scrollLoad){
        if(filter.isUserFilterApplied()){
            holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
        }else{
            holder.ivFilterActiveIndicator.setVisibility(View.GONE);
        }
        if(!scrollLoad){
            StartLoader();
        }
        try {
            // Set before the call is built, so the catch block below must clear it again if
            // building the call throws.
            loadingPage = true;
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call = retrofit.create(ProjectAPI.class).GetAllSprints(filter);
            call.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {
                    // Retrofit delivers Android callbacks on the main thread, so views are updated
                    // here directly.
                    loadingPage = false;
                    StopLoader();

                    if(response.isSuccessful()){

                        if (response.body() != null && response.body().getResult() != null) {
                             if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                 // Example with a page size of 20 and a record count of 45: after
                                 // the first page, pageNum is 1, available is 20 and totalSize is
                                 // 45. After the third page, available is 45, and the scroll check
                                 // stops requesting more.
                                 filter.setPageNum(filter.getPageNum() + 1);
                                 filter.setAvailable(filter.getAvailable() + response.body().getResult().size());
                                 filter.setTotalSize(response.body().getRecordCount());

                                 if(response.body().getResult().size() > 0) {
                                     if(project_actuals == null){
                                         project_actuals = new ArrayList<ProjectsSprintDAO>();
                                     }
                                     // The new items are added before initAdapter runs, so a newly
                                     // built adapter starts from the full accumulated list.
                                     project_actuals.addAll(response.body().getResult());
                                     SuccessContact();
                                 }else{
                                     UnSuccessContact();
                                 }
                                initAdapter(response.body().getResult(), filter.getAvailable());
                                 SuccessContact();
                                 // An empty or missing result, or an unsuccessful HTTP response,
                                 // leaves the counters unchanged and shows the no-record card.
                                 AddScroller();
                            }else{
                                 UnSuccessContact();
                             }
                        }else{
                            UnSuccessContact();
                        }
                    }else{
                        UnSuccessContact();
                    }
                }
                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {
                    // On a network failure the flag is cleared, so a later scroll can try again.
                    loadingPage = false;
                    StopLoader();
                    UnSuccessContact();

                }
            });
        }catch (Exception e){
            // Covers exceptions thrown while building or queuing the call, which no callback would
            // report.
            loadingPage = false;
            StopLoader();
            UnSuccessContact();
        }
    }

    @Subscribe
    public void onEvent(EventMessage msg){
        // Handles only reload events. It resets the paging state and then fetches the first page
        // as a fresh list.
        if(msg.isReloadSprints()){
            ResetFilter();
            if(reqAdapter != null){
                reqAdapter = null;
            }
            if(msg.getSprint_filter() != null){
                // When the event carries a filter, it replaces the current one. Only its page
                // number and page size are reset here; its other fields are used as the event
                // supplied them.
                filter =  msg.getSprint_filter();
                filter.setPageNum(0);
                filter.setPageSize(ProjectConstants.PAGE_SIZE);
            }
            GetProjectSprintList(false);

        }
    }
}
