/*
 * Shows a project's sprints in a bottom sheet, loading them page by page from the remote API and
 * flagging the sprint passed in as the current one. SetHandler stores the handler, project and
 * sprint. It takes the shared filter from the application once, limits it to the project and
 * starts the first fetch. Each successful response moves the filter's page number and available
 * count forward, adds the page to the list and the adapter, and installs a scroll listener that
 * asks for the next page at the bottom of the list. StartLoader and the response callbacks use
 * holder, so the content view must exist before SetHandler is called with a project.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.ProjectsSprintSelectionOnlyAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintListingDAO;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectSprintSlectionOnlyFragmentBottomSheet extends BaseBottomSheet {

    Activity bContext;
    Handler mHandler;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;
    Retrofit retrofit = null;
    Call<ResponseSprintListingDAO> call = null;
    Call<ResponseSprintListingDAO> call_search = null;
    ProjectSprintFilterPostDAO filter;
    /**
     * Holds every page loaded so far. It is created on the first non-empty page and only ever
     * appended to.
     */
    List<ProjectsSprintDAO> project_actuals = null;
    private RecyclerView.LayoutManager mProjectsLayout;
    private ProjectsSprintSelectionOnlyAdapter reqAdapter;
    ViewHolder holder;
    /**
     * Set just before a scroll-triggered fetch and cleared in every response, failure or exception
     * path. This stops repeated scroll events from starting overlapping requests.
     */
    private boolean loadingPage = false;

    public ProjectSprintSlectionOnlyFragmentBottomSheet(Activity bContext, @NonNull BaseConfig config) {
        super(bContext, config);
        this.bContext = bContext;
    }

    public ProjectSprintSlectionOnlyFragmentBottomSheet(Activity bContext) {
        this(bContext, new Config.Builder(bContext).build());
    }

    /**
     * Stores the callback target and context, then starts loading when a project is present. With
     * a null project nothing is fetched and the filter keeps whatever project id it already had.
     */
    public void SetHandler(Handler mHandler, ProjectsDAO mProject, ProjectsSprintDAO mSprint){
        this.mHandler = mHandler;
        this.mProject = mProject;
        this.mSprint = mSprint;
        // The filter is fetched only on the first call. Later calls reuse it, so its page number
        // and counts carry over between calls.
        if(filter == null){
            filter = ProjectApplication.getInstance().GetProjectSprintPost();
            if(filter != null){
                if(mProject != null) {
                    filter.setProjectId(mProject.getProjectId());
                    filter.getFilterObject().getSprintStatus().clear();
                }
                filter.setFilterApplied(true);
            }
        }
        if(this.mProject != null){
            GetProjectSprintList(false);
        }
    }

    @Override
    @NotNull
    public final View onCreateSheetContentView(@NotNull Context context) {
        // The sheet itself is passed as the inflation parent, with attach set to false, only to
        // supply layout parameters. The returned view is then used as the sheet's content.
        View bottomSheetView = getSheetContentView(LayoutInflater.from(context), this);

        return bottomSheetView;
    }

    @NotNull
    private final View getSheetContentView(@NotNull LayoutInflater inflater, @NotNull ViewGroup container) {
        View contentView = inflater.inflate(
                R.layout.fragment_projects_sprint_selection_olnly_dialog,
                container,
                false
        );

        holder = new ViewHolder(contentView);

        return contentView;
    }

    /**
     * Both states keep the search bar hidden. They differ only in showing either the results box
     * or the no-record message.
     */
    private void SuccessContact(){
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
        holder.search_bar.setVisibility(View.GONE);
    }

    private void UnSuccessContact(){
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.search_bar.setVisibility(View.GONE);
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.header.setVisibility(View.GONE);
        holder.search_bar.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.header.setVisibility(View.VISIBLE);
    }

    /**
     * status is true for scroll-triggered paging. In that case the loader is skipped, so the rows
     * already loaded stay visible while the next page arrives.
     */
    public void  GetProjectSprintList(boolean status) {

        if(status == false){
            StartLoader();
        }

        try{

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            call = service.GetAllSprintData(filter);
            call.enqueue(new Callback<ResponseSprintListingDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintListingDAO> call, Response<ResponseSprintListingDAO> response) {

                    // The guard is cleared before anything else, so a later scroll can request
                    // another page even if this response turns out empty.
                    loadingPage = false;
                    StopLoader();

                    if (response != null && response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response != null &&
                                response.body() != null &&
                                response.body().getResult() != null &&
                                response.body().getResult() != null &&
                                response.body().getResult().size() > 0) {

                            // When no sprint was supplied, the current-sprint flags are left as
                            // the server sent them. Otherwise exactly the sprint with the same id
                            // is marked.
                            if(mSprint != null){
                                for(ProjectsSprintDAO sprint : response.body().getResult()){
                                    if(sprint.getSprintId() == mSprint.getSprintId()){
                                        sprint.setCurrentSprint(true);
                                    }else{
                                        sprint.setCurrentSprint(false);
                                    }
                                }
                            }

                            // For example, if available starts at 0 and the server reports 45
                            // records in pages of 20, available goes 20, 40, 45. Paging stops once
                            // it is no longer below totalSize.
                            filter.setPageNum(filter.getPageNum() + 1);
                            filter.setAvailable(filter.getAvailable() + response.body().getResult().size());
                            filter.setTotalSize(response.body().getRecordCount());

                            if (response.body().getResult().size() > 0) {

                                if(project_actuals == null){
                                    project_actuals = new ArrayList<>();
                                }
                                project_actuals.addAll(response.body().getResult());

                                SuccessContact();
                            } else {
                                UnSuccessContact();
                            }

                            // Only the newly received page is passed, not project_actuals, because
                            // an existing adapter appends it to the rows it already shows.
                            initAdapter(response.body().getResult(), filter.getAvailable());

                            SuccessContact();

                            // The listener is set again after every successful page.
                            // setOnScrollChangeListener replaces the previous one, so only one
                            // listener is active at a time.
                            AddScroller();

                        } else {
                            UnSuccessContact();
                        }
                    } else {
                        UnSuccessContact();
                    }

                }

                @Override
                public void onFailure(Call<ResponseSprintListingDAO> call, Throwable t) {

                    loadingPage = false;
                    StopLoader();
                    UnSuccessContact();

                }
            });

        }
        catch(Exception ex){

            // Errors while building or enqueuing the request get the same empty-state handling as
            // a network failure.
            loadingPage = false;
            StopLoader();
            UnSuccessContact();
        }

    }

    /**
     * If an adapter exists, the page is appended to it. The first non-empty page creates the
     * adapter, hands it the handler and this sheet, and wires up the search watcher. An empty
     * first page shows the no-record message instead.
     */
    private void initAdapter(List<ProjectsSprintDAO> records, int size){

        if(reqAdapter != null){

            reqAdapter.AddAll(records);
            SuccessContact();

        }else if(records.size() > 0){
            reqAdapter = new ProjectsSprintSelectionOnlyAdapter(records, bContext, "", mHandler, this);
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            SuccessContact();
            SetUpSearch();
            SuccessContact();
        }
        else{
            UnSuccessContact();
        }

    }

    /**
     * Fires when the last child is scrolled to its bottom edge while moving downward. For example,
     * with 2000 px of content in an 800 px viewport, it fires once scrollY reaches 1200.
     */
    private void AddScroller(){
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // Skips the check when the scroll view has no child to measure.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {

                    // A page is requested only when no fetch is pending and fewer records are
                    // loaded than the server reported.
                    if(!loadingPage && filter.getAvailable() < filter.getTotalSize()){
                        loadingPage = true;
                        GetProjectSprintList(true);
                    }
                }
            }
        });
    }

    /**
     * The watcher only toggles the clear button; it does not filter anything. Emptying the text
     * drops the adapter reference, so the next loaded page builds a new adapter, and setAdapter
     * then shows only that page.
     */
    private void SetUpSearch(){
        //Search Text Watcher
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                String text = s.toString();

                if(text != null && text.length() > 0){
                    holder.ibClear.setVisibility(View.VISIBLE);
                }
                else {
                    holder.ibClear.setVisibility(View.GONE);
                    if(reqAdapter!= null){
                        reqAdapter = null;
                    }

                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Inner class so that the click handlers can reach the sheet's adapter and dismiss(). It also
     * creates the layout manager stored on the sheet.
     */
    class ViewHolder{
        LinearLayout filter_action_section, header, search_bar, filter_type_section;
        ProgressBar search_loader;
        ImageButton ibClear;
        ImageView close_button;
        RecyclerView project_list;
        LinearLayout progressbar, results_box, no_record;
        EditText etSearch;
        NestedScrollView project_nested;

        public ViewHolder(View view){

            filter_action_section = view.findViewById(R.id.filter_action_section);

            header = view.findViewById(R.id.header);
            search_bar = view.findViewById(R.id.search_bar);
            // The search bar and both filter sections start hidden. Only the loader and result
            // methods change the search bar afterwards.
            search_bar.setVisibility(View.GONE);

            filter_action_section.setVisibility(View.GONE);
            filter_type_section = view.findViewById(R.id.filter_type_section);
            filter_type_section.setVisibility(View.GONE);
            project_nested = view.findViewById(R.id.project_nested);
            ibClear = view.findViewById(R.id.ibClear);
            // Drops the adapter before clearing the text. Clearing the text also fires the
            // watcher, which hides this button.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(reqAdapter!= null){
                        reqAdapter = null;
                    }
                    etSearch.setText("");
                }
            });

            progressbar = view.findViewById(R.id.progressbar);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            progressbar = view.findViewById(R.id.progressbar);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            close_button = (ImageButton) view.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            project_list.setLayoutManager(mProjectsLayout);
        }
    }
}
