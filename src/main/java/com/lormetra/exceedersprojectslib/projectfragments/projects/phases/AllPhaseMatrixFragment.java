/*
 * Shows the responsibility matrix rows linked to one project phase section and lets the user add,
 * edit, open or delete them. Loading takes two requests in order.
 * GetAssItemsWithProjectPhaseSection first fetches the ids of the items linked to the phase and
 * section, keeping them in associatedIds and the link records in otherObject.
 * GetProjectPhaseMatrixList then fetches the matrix rows for those ids and passes them to
 * initAdapter. Adapter rows post MatrixDAO messages to mHandler. A delete removes the row, then
 * its section links, then reloads through the same two-step chain. EventBus is registered in
 * onStart and unregistered in onDestroy, so a PhaseEventMessage asking for a matrix reload can
 * restart the chain.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddMatrixActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.MatrixDetailsActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesMatrixadapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetMatrixPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllPhaseMatrixFragment extends Fragment {

        private RecyclerView.LayoutManager mRequirementLayout;
        /**
         * Main-thread handler built in onCreateView and handed to the adapter, so row actions
         * (delete, edit, details) come back here as Messages whose obj is a MatrixDAO.
         */
        Handler mHandler;

        Activity bContext;
        boolean isSearching = false;

        View v_globale = null;
        ViewHolder holder;
        Retrofit retrofit = null;
        Call<PhasesMatrixResponseDAO> call = null;
        InputMethodManager imm = null;
        /**
         * Ids from the associated-items response, sent as the filter of the matrix request; holds
         * the single value -1 when the section has no linked items.
         */
        List<Integer> associatedIds;

        /**
         * Link records from the associated-items response; GetActionList matches them against
         * matrix rows to find which section items to remove after a delete. It is only replaced
         * when a response carries a non-null list, so an older list can survive a reload.
         */
        List<AssociatedItemsDAO> otherObject;
        ProjectsDAO mProject;
        PhasesDAO mPhase;
        PhasesSectionsDAO mSection;

        /**
         * Every row fetched since the last ResetFilter; each successful matrix page is appended
         * here, and it is set back to null rather than left empty on reset.
         */
        List<MatrixDAO> project_actuals = null;
        int project_actuals_totals = 0;
        Handler handler = null;

        public AllPhaseMatrixFragment()
        {

        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        /**
         * The returned fragment has an empty arguments Bundle, so onCreate finds no project, phase
         * or section in it. Callers have to add them under the BUNDLE_KEY entries before the
         * fragment is created, because GetAssItemsWithProjectPhaseSection and initAdapter
         * dereference mPhase and mSection.
         */
        public static AllPhaseMatrixFragment newInstance() {

            AllPhaseMatrixFragment requirements = new AllPhaseMatrixFragment();
            Bundle args = new Bundle();

            requirements.setArguments(args);
            return requirements;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The three objects are read once here and then reused in every request filter and in
            // every Intent this fragment starts, so they must be present before onCreateView runs.
            if (getArguments() != null) {
                mProject =  (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
                mPhase =  (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
                mSection =  (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            }
        }

        //region ------------- OnCreateView ----------------
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {

            try {
                if ((this.getActivity() != null)) {
                    // bContext has to be set before the ViewHolder is built, because the
                    // ViewHolder constructor uses it to create the list's LinearLayoutManager and
                    // the calls below use it for resources and network checks.
                    bContext = getActivity();
                }
            }
            catch(Exception ex) { }


            v_globale = inflater.inflate(R.layout.fragment_all_projects_matrix, container, false);

            // The ViewHolder looks up every child view once; all later methods reach the views
            // through holder, so they can only run after onCreateView has returned.
            holder = new ViewHolder(v_globale);

            // A non-zero ThemeId stored by an earlier SetTheme call is applied again to the host
            // activity, so the choice persists across fragment instances.
            if(ProjectConstants.ThemeId > 0)
            {
                SetTheme(ProjectConstants.ThemeId);
            }

            holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is cleared at once; loading is shown by StartLoader's
                    // progress bar, which GetAssItemsWithProjectPhaseSection turns on.
                    holder.swipeRefreshLayout.setRefreshing(false);

                    GetAssItemsWithProjectPhaseSection();
                }
            });


            // The first load only starts on Wi-Fi; otherwise the list stays as inflated until a
            // swipe refresh or a reload event.
            if(ProjectsShared.getInstance().isWifiConnected(bContext)) {
                GetAssItemsWithProjectPhaseSection();
            }

            // The floating button and the plain button open the same add screen with the same
            // project, phase and section extras.
            holder.addRequirement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddMatrixActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);

                    intent.putExtras(bundle);


                    // Request code 2 marks an add and code 1 an edit or details screen;
                    // onActivityResult in this class only delegates to the superclass, so the
                    // reload after changes relies on the EventBus path instead.
                    startActivityForResult(intent, 2);

                }
            });

            holder.add_requirement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddMatrixActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 2);

                }
            });

            // Looper.getMainLooper() makes the messages run on the UI thread, so the branches
            // below can start activities and change views directly.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    try {
                        MatrixDAO obj = (MatrixDAO)msg.obj;

                        if (obj != null)
                        {

                            // Actions are matched by exact string; any other value is ignored. A
                            // null action or a non-MatrixDAO obj throws, and the catch below drops
                            // that message without any visible effect.
                            if (obj.getUserAction().equals("delete"))
                            {
                                DocumentAction(obj, obj.getUserAction());

                            }
                            else if (obj.getUserAction().equals("edit"))
                            {
                                Intent intent = new Intent(getActivity(), AddMatrixActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);

                                bundle.putSerializable(MatrixDAO.BUNDLE_KEY, obj);
                                intent.putExtras(bundle);

                                // Edit and details both pass the selected row under
                                // MatrixDAO.BUNDLE_KEY along with the three context objects, so
                                // the target screen can show or change that row.
                                startActivityForResult(intent, 1);
                            }
                            else if (obj.getUserAction().equals("details"))
                            {
                                Intent intent = new Intent(getActivity(), MatrixDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);

                                bundle.putSerializable(MatrixDAO.BUNDLE_KEY, obj);
                                intent.putExtras(bundle);

                                startActivityForResult(intent, 1);
                            }

                        }
                    }
                    catch(Exception ex)
                    {
                    }
                }
            };

            holder.addRequirement.setVisibility(View.VISIBLE);
            holder.addRequirement.setVisibility(View.VISIBLE);
            holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));

            // Without the add_req_docs phase permission both add controls are hidden; INVISIBLE
            // keeps their space in the layout, unlike GONE.
            if(!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_docs"))
            {
                holder.add_requirement.setVisibility(View.INVISIBLE);
                holder.addRequirement.setVisibility(View.INVISIBLE);
            }

            return v_globale;
        }

        /**
         * Drops the collected rows and the adapter so that the next initAdapter builds a fresh
         * adapter instead of appending. If the adapter were kept, a reload of three rows onto an
         * adapter already showing those three would display six.
         */
        public void ResetFilter()
        {
            if(project_actuals != null)
            {
                project_actuals.clear();
                project_actuals = null;
            }

            // Only the field is cleared; the RecyclerView keeps showing the old adapter until
            // initAdapter sets a new one.
            if(reqAdapter != null)
            {
                reqAdapter = null;
            }
        }

        //endregion

        //region ------------- Set Theme ----------------
        public void SetTheme(int themeId) {

            // The style is applied only while the fragment is attached to an activity, and the id
            // is stored in ProjectConstants.ThemeId so later onCreateView calls re-apply it.
            if (this.bContext != null && isAdded()) {
                getActivity().getTheme().applyStyle(themeId, true);
                ProjectConstants.ThemeId = themeId;
            }
        }
        //endregion

        //region ------------- SuccessContact ----------------
        private void SuccessContact()
        {
            // Shows the list and hides the no-record card; UnSuccessContact does the reverse.
            holder.no_record.setVisibility(View.GONE);
            holder.project_list.setVisibility(View.VISIBLE);
        }
        //endregion

        //region ------------- UnSuccessContact ----------------
        private void UnSuccessContact()
        {
            holder.no_record.setVisibility(View.VISIBLE);

            holder.project_list.setVisibility(View.GONE);
        }
        //endregion


        //region ------------- Set Filter ----------------
        public void SetFilter(int status_id)
        {

            // Discards the current rows and re-requests the matrix with the associatedIds already
            // held, without fetching the associated items again.
            ResetFilter();
            GetProjectPhaseMatrixList(false);
        }
        //endregion


        //region -------------  Get Matrix List ----------------
        public void GetProjectPhaseMatrixList(boolean loadmore)
        {

            // A load-more call leaves the current view in place; a first load swaps the results
            // box for the progress bar until the response arrives.
            if(!loadmore) {
                StartLoader();
            }

            try {

                retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
                ProjectAPI syncService = retrofit.create(ProjectAPI.class);

                GetMatrixPost filter_object = new GetMatrixPost();
                // The id filter and paging are set only for a non-empty id list; otherwise the
                // filter is sent with GetMatrixPost's own defaults. The -1 placeholder set in
                // GetAssItemsWithProjectPhaseSection keeps the list non-empty, so in that case
                // this branch still runs.
                if((associatedIds != null) && (associatedIds.size() > 0)) {
                    filter_object.setResMatIds(associatedIds);
                    filter_object.setPageNum(0);
                    // The request asks for the first page (0) of at most 200 rows, and no later
                    // page is requested in this class.
                    filter_object.setPageSize(200);
                    filter_object.setSearch("");
                }



                // The call is kept in the call field, so it can be reached outside this method.
                call = syncService.GetResponsibilityMatrix(filter_object);

                call.enqueue(new Callback<PhasesMatrixResponseDAO>() {
                    @Override
                    public void onResponse(Call<PhasesMatrixResponseDAO> call, final Response<PhasesMatrixResponseDAO> response) {

                        // The loader is stopped before the body is checked, so every response,
                        // successful or not, restores the results box.
                        StopLoader();

                        if (response.isSuccessful()) {

                            if (response != null && response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }

                            // A missing body or result list counts as no data, and it hides the
                            // list only on a first load.
                            if((response.body() != null) && (response.body().getResult() != null) ) {

                                if((response.body().getResult() != null) && (response.body().getResult().size() > 0)) {

                                    int total_items = response.body().getResult().size();
                                    int totalItemCount = total_items;

                                    if (totalItemCount > 0) {
                                        if(project_actuals == null)
                                        {
                                            project_actuals = new ArrayList<MatrixDAO>();
                                        }

                                        // Rows accumulate across pages until ResetFilter; after a
                                        // reset the list is recreated here on the first non-empty
                                        // page.
                                        project_actuals.addAll(response.body().getResult());

                                        // Only this page is handed on, not project_actuals, so an
                                        // existing adapter appends just the new rows.
                                        initAdapter(response.body().getResult(), total_items, mHandler);

                                        AddScroller();
                                        SuccessContact();
                                    }
                                    else
                                    {
                                        UnSuccessContact();
                                    }
                                }
                                else
                                {
                                    // An empty page during load-more keeps the rows already on
                                    // screen; only a first load shows the no-record card.
                                    if(!loadmore)
                                    {
                                        UnSuccessContact();
                                    }
                                }
                            }
                            else
                            {
                                if(!loadmore)
                                {
                                    UnSuccessContact();
                                }
                            }
                        }
                        else
                        {
                            if(!loadmore)
                            {
                                UnSuccessContact();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PhasesMatrixResponseDAO> call, Throwable t) {
                        StopLoader();

                        // A network failure follows the same rule: the list is hidden only when
                        // this was not a load-more request.
                        if(!loadmore)
                        {
                            UnSuccessContact();
                        }
                    }
                });

            }
            catch(Exception ex)
            {
                // Any exception thrown while building or queueing the request, such as a null
                // bContext reaching the Retrofit setup, ends here with the same view changes as a
                // failed response.
                StopLoader();
                if(!loadmore)
                {
                    UnSuccessContact();
                }
            }

        }
        //endregion


        //region ------------- Add Scroll Event ----------------
        private void AddScroller()
        {
            holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        int diff;
                        diff = (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight());
                    }

                }
            });
        }
        //endregion


        //region ------------- Init Adapter ----------------
        private PhasesMatrixadapter reqAdapter;
        private void initAdapter(List<MatrixDAO> grd, int total_items, Handler nHandler) {

            // With an adapter already present the rows are appended, which is why reloads must go
            // through ResetFilter first.
            if (reqAdapter != null) {

                reqAdapter.AddAll(grd);
                SuccessContact();
            } else if(grd.size() > 0) {

                // The adapter gets mHandler to post row actions back, this fragment, and the
                // section title; mSection must be non-null here.
                reqAdapter = new PhasesMatrixadapter(grd, bContext, "", mProject, nHandler, AllPhaseMatrixFragment.this, mSection.getPhaseSectionTitle());
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                SuccessContact();
            }
            else
            {
                UnSuccessContact();
            }
        }
        //endregion

        //region ------------- Start And Stop Loader ----------------
        public void StartLoader()
        {
            // Progress bar and results box are shown one at a time; StopLoader reverses this, and
            // every request path in this class ends by calling it.
            holder.progressbar.setVisibility(View.VISIBLE);
            holder.results_box.setVisibility(View.GONE);
        }

        public void StopLoader()
        {
            holder.progressbar.setVisibility(View.GONE);
            holder.results_box.setVisibility(View.VISIBLE);
        }
        //endregion

        //region ------------- ViewHolder ----------------
        class ViewHolder {

            NestedScrollView project_nested;

            LinearLayout filter_action_section;
            LinearLayout filter_type_section;
            LinearLayout filter_action_commit;
            ImageButton ibCommit;
            ImageButton ibClear;
            SwipeRefreshLayout swipeRefreshLayout;
            LinearLayout progressbar;
            LinearLayout results_box;
            CardView no_record;
            FloatingActionButton addRequirement;
            Button add_requirement;
            RecyclerView project_list;
            CoordinatorLayout content;


            /**
             * Besides looking up views, the constructor hides the filter sections, shows the
             * commit row, and sets up the list and the keyboard-hiding listeners.
             */
            public ViewHolder(View v)
            {
                content = v.findViewById(R.id.content);

                progressbar = v.findViewById(R.id.progressbar);

                addRequirement = v.findViewById(R.id.addRequirement);
                add_requirement = v.findViewById(R.id.add_requirement);
                project_nested = v.findViewById(R.id.project_nested);

                filter_action_section = v.findViewById(R.id.filter_action_section);
                filter_type_section = v.findViewById(R.id.filter_type_section);
                filter_action_commit = v.findViewById(R.id.filter_action_commit);

                filter_action_section.setVisibility(View.GONE);
                filter_type_section.setVisibility(View.GONE);
                filter_action_commit.setVisibility(View.VISIBLE);

                //region ------------- Add filter action Event ----------------
                ibCommit = v.findViewById(R.id.ibCommit);
                ibClear = v.findViewById(R.id.ibClear);

                // The listener reads imm, which is assigned further down this constructor; it only
                // runs on a click, after construction has finished.
                ibClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                });


                swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

                // getActivity() must be non-null here, so the holder can only be built while the
                // fragment is attached.
                imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


                results_box = v.findViewById(R.id.results_box);
                no_record = v.findViewById(R.id.no_record);

                project_list = v.findViewById(R.id.project_list);
                mRequirementLayout = new LinearLayoutManager(bContext);
                // setHasFixedSize tells the RecyclerView that adapter changes do not change its
                // own size, so it can skip relayout of the container.
                project_list.setHasFixedSize(true);
                project_list.setLayoutManager(mRequirementLayout);
                project_list.setItemAnimator(new DefaultItemAnimator());



                // Any change in scroll state hides the soft keyboard, using the fragment's root
                // view for the window token.
                project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        View vs = getView();

                        if(vs != null) {
                            imm.hideSoftInputFromWindow(vs.getWindowToken(), 0);
                        }
                    }
                });
            }
        }
        //endregion

        //region ------------- On Filter Applied ----------------
        @Subscribe
        public void onOpenProjectFilterApplied(PhaseEventMessage event)
        {

            if(ProjectsShared.getInstance().isWifiConnected(bContext))
            {
                // Reacts only to messages flagged to reload the matrix and only on Wi-Fi; the
                // PhaseEventMessages this fragment posts set only reloadSections.
                if(event.isReloadMatrix()) {

                    if (reqAdapter != null) {

                        reqAdapter = null;
                    }

                    // The adapter field was already cleared just above; ResetFilter also drops the
                    // collected rows before the two-step load starts again.
                    ResetFilter();

                    GetAssItemsWithProjectPhaseSection();
                }
            }

        }


        @Subscribe
        public void onOpenProjectFilterApplied(EventMessage event)
        {

            ProjectsShared.getInstance().isWifiConnected(bContext);
        }
        //endregion

        //region ------------- On Destroy ----------------
        @Override
        public void onDestroy() {
            super.onDestroy();

            // Unregistering in onDestroy rather than onStop means events are still received while
            // the fragment is stopped but not yet destroyed.
            EventBus.getDefault().unregister(this);
        }
        //endregion

        //region ------------- On Start ----------------
        @Override
        public void onStart() {
            super.onStart();
            // onStart can run many times over the fragment's life, and EventBus throws if the same
            // subscriber is registered twice, so registration is guarded.
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


        }
        //endregion


        //region ------------- Get Associated Items ----------------
        public void GetAssItemsWithProjectPhaseSection()
        {
            // The loader started here stays on through the follow-up matrix request, whose
            // response calls StopLoader.
            StartLoader();

            try {

                retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
                ProjectAPI syncService = retrofit.create(ProjectAPI.class);
                PhasesSectionsItemsPOST filter_object = new PhasesSectionsItemsPOST();
                // The filter identifies the section by phase and section ids, with the phase title
                // and the section title as module; a null mPhase or mSection throws and is caught
                // below.
                filter_object.setProjectPhaseId(mPhase.getProjectPhaseId());
                filter_object.setPhaseSectionId(mSection.getPhaseSectionId());
                filter_object.setPhaseTitle(mPhase.getTitle());
                filter_object.setModule( mSection.getPhaseSectionTitle());

                Call<AssociatedItemsResponseDAO> call = syncService.GetAssociatedItemsWithProjectPhaseSection(filter_object);

                call.enqueue(new Callback<AssociatedItemsResponseDAO>() {
                    @Override
                    public void onResponse(Call<AssociatedItemsResponseDAO> call, final Response<AssociatedItemsResponseDAO> response) {

                        if (response.isSuccessful()) {


                            if(response != null && response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }

                            // Only a successful body with a non-empty id list is taken as real
                            // links; everything else falls through to the placeholder branch.
                            if((response.body() != null) && (response.body().getResult() != null) && (response.body().getResult().size() > 0)) {

                                associatedIds = response.body().getResult();
                                if(response.body().getOtherObject() != null)
                                {
                                    otherObject = response.body().getOtherObject();
                                }

                                // The old rows and adapter are dropped before the matrix request,
                                // so its result replaces the list instead of being appended.
                                ResetFilter();
                                GetProjectPhaseMatrixList(false);


                            }
                            else
                            {
                                // No associated items: request with a placeholder id
                                associatedIds = new ArrayList<>();
                                // The single -1 keeps associatedIds non-empty, so
                                // GetProjectPhaseMatrixList still sends an id filter and paging
                                // rather than the request defaults.
                                associatedIds.add(-1);

                                ResetFilter();
                                GetProjectPhaseMatrixList(false);
                            }
                        }
                        else
                        {
                            // An unsuccessful response stops the loader but leaves associatedIds,
                            // otherObject and the shown rows as they were.
                            StopLoader();
                        }
                    }

                    @Override
                    public void onFailure(Call<AssociatedItemsResponseDAO> call, Throwable t) {
                        StopLoader();

                    }
                });
            }
            catch(Exception ex)
            {
                StopLoader();

            }
        }
        //endregion

        //region ------------- Clear Selection List ----------------
        private void ClearSelection()
        {
            // Only shows the floating add button again; it does not check the add_req_docs
            // permission used in onCreateView.
            holder.addRequirement.setVisibility(View.VISIBLE);
        }
        //endregion


        //region ------------- Get Action List ----------------
        private List<MoveAndDeletePhaseItemsPost> GetActionList(List<MatrixDAO> grd)
        {
            List<MoveAndDeletePhaseItemsPost> mList = new ArrayList<MoveAndDeletePhaseItemsPost>();

            // Returns an empty list when there are no link records or no rows, and
            // DeleteAssociatedQuestionIDs is called with that empty list.
            if(otherObject != null && (otherObject.size() > 0) && (grd != null) && (grd.size() > 0))
            {
                for(MatrixDAO t : grd) {

                    //check to see if t is associated to other
                    for(AssociatedItemsDAO assObj : otherObject)
                    {
                        // For each row the first link whose associated entity id equals the row's
                        // ResMatId is taken. For example, a row with ResMatId 7 and links {entity
                        // 7, item 31} and {entity 7, item 32} yields one post for item 31, because
                        // of the break.
                        if(t.getResMatId() == assObj.getAssociatedEntityId())
                        {
                            MoveAndDeletePhaseItemsPost post = new MoveAndDeletePhaseItemsPost();
                            post.setProjectPhaseSectionsItemId(assObj.getProjectPhaseSectionsItemId());

                            mList.add(post);
                            break;
                        }
                    }
                }
            }

            return mList;
        }

        //endregion

        //region ------------- Document Action ----------------
        public void DocumentAction(MatrixDAO document, String action) {
            // The loader shown here is stopped by the delete response; the follow-up requests
            // start and stop their own loader.
            StartLoader();

            try {

                ProjectAPI syncService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);


                Call<ResponseDAO> call = null;

                // The delete endpoint takes a list of ids, and a single row is sent as a
                // one-element list.
                if(action.equals("delete"))
                {
                    List<Integer> delete = new ArrayList<>();
                    delete.add(document.getResMatId());
                    call = syncService.DeleteResponsibilityMatrix(delete);
                }


                call.enqueue(new Callback<ResponseDAO>() {
                    @Override
                    public void onResponse(Call<ResponseDAO> call, final Response<ResponseDAO> response) {
                        StopLoader();
                        if (response.isSuccessful()) {


                            if(response != null && response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }



                            // A delete is done in two requests: the matrix row first, then its
                            // section links, which are found from otherObject once the row's
                            // removal has succeeded.
                            if(action.equals("delete"))
                            {

                                List<MatrixDAO> grd = new ArrayList<MatrixDAO>();
                                grd.add(document);

                                List<MoveAndDeletePhaseItemsPost> objList = GetActionList(grd);

                                // Now delete the associated section items
                                DeleteAssociatedQuestionIDs(objList);
                            }
                            else
                            {
                                // Send eventbus message so the sections reload
                                PhaseEventMessage send_update_event = new PhaseEventMessage();
                                // This branch posts a section reload and reloads the matrix right
                                // away, with no second request.
                                send_update_event.setReloadSections(true);
                                EventBus.getDefault().post(send_update_event);


                                // Reload everything here
                                GetAssItemsWithProjectPhaseSection();
                            }

                        }
                        else
                        {
                            // A failed response's error body is passed to ErrorHandling with
                            // bContext; the list and loader are otherwise left as StopLoader set
                            // them.
                            if(response != null && response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDAO> call, Throwable t) {
                        StopLoader();
                    }
                });

            }
            catch(Exception ex)
            {
                StopLoader();
            }
        }

        //endregion

        public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> selectedIds)
        {
            try {

                ProjectAPI syncService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

                // The selected link records are sent as one batch, one entry per matched matrix
                // row.
                Call<ResponseDAO> call = syncService.DeleteAssociatedItemsWithProjectPhaseSection(selectedIds);

                call.enqueue(new Callback<ResponseDAO>() {
                    @Override
                    public void onResponse(Call<ResponseDAO> call, final Response<ResponseDAO> response) {

                        StopLoader();

                        // Only a successful response triggers the reload; a failure leaves the
                        // deleted row on screen until the next refresh.
                        if (response.isSuccessful()) {

                            // Send eventbus message so the sections reload
                            PhaseEventMessage send_update_event = new PhaseEventMessage();
                            send_update_event.setReloadSections(true);
                            EventBus.getDefault().post(send_update_event);


                            // Reloading through the associated items first picks up the removed
                            // links, so the deleted row is no longer in the id filter.
                            GetAssItemsWithProjectPhaseSection();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    }
                });

            }
            catch(Exception ex)
            {

            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // No request code is handled here; results from the add, edit and details screens are
            // passed only to the superclass.
            super.onActivityResult(requestCode, resultCode, data);

        }


}
