/*
 * Shows a project's phases in a drag-sortable list, in one of two modes chosen by whether the
 * fragment arguments carry a move request: browsing phases, with add buttons for admins, or
 * picking a target phase for items being moved. onCreate reads the project and the optional move
 * request from the arguments. onCreateView builds the views, fetches the phase list over Retrofit
 * when Wi-Fi is connected, and wires the buttons. Dragging a row reorders the adapter's list and
 * schedules a delayed sort request whose success triggers a fresh fetch. An EventBus subscription,
 * registered in onStart and removed in onDestroy, refetches the list on reload messages.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.RecyclerItemTouchHelper;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.ProjectsPhasesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.ListAddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.SortPhasePost;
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
 * Implements ItemTouchHelperInterface so that the RecyclerItemTouchHelper built in initAdapter
 * reports drags back through onItemMove.
 */
public class AllProjectPhasesFragment extends Fragment implements ItemTouchHelperInterface {
    /**
     * Set from getActivity in onCreateView and used for Retrofit, intents, results and message
     * boxes, so it is null until the view has been created.
     */
    Activity bContext;
    View v_globale = null;
    InputMethodManager imm;
    private RecyclerView.LayoutManager mRequirementLayout;
    private ProjectsPhasesAdapter reqAdapter;
    /**
     * Read from the arguments in onCreate; GetProjectPhaseList and both add buttons dereference
     * it.
     */
    ProjectsDAO mProject;

    Handler mHandler;

    Retrofit retrofit = null;
    Call<PhasesResponseDAO> call = null;
    ViewHolder holder;

    /**
     * Both ids stay 0 unless a move request with posts supplies them; the section id is sent with
     * the fetch and the phase id is passed to the adapter.
     */
    int selectedPhaseId = 0;
    int selectedPhaseSectionId = 0;

    Call<ResponseDAO> sort_call = null;

    /**
     * Non-null selects move mode in SetUpToolbar and GetProjectPhaseList; its posts are rewritten
     * and returned when OK is pressed.
     */
    ListAddItemToPhaseSectionPost movePosts;

    /**
     * Separate copy of the last non-empty fetch result; its size gives the index for a newly
     * created phase.
     */
    List<PhasesDAO> project_actuals = null;
    int project_actuals_totals = 0;

    Handler handler = null;

    /**
     * Stores the handler in the handler field, which is separate from mHandler, the handler the
     * adapter receives.
     */
    public void setHandler(Handler han) {
        handler = han;
    }


    /**
     * The bundle starts empty, so mProject and movePosts stay null unless the caller adds entries
     * under their BUNDLE_KEYs before onCreate runs.
     */
    public static AllProjectPhasesFragment newInstance() {
        AllProjectPhasesFragment fragment = new AllProjectPhasesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            movePosts = (ListAddItemToPhaseSectionPost) getArguments().getSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY);

            // Ids are copied only for a non-empty post list; an empty list still leaves movePosts
            // non-null, so move mode is shown with both ids at 0, and a thrown exception leaves
            // them at 0 too.
            if (movePosts != null && movePosts.getPost() != null && movePosts.getPost().size() > 0) {
                try {
                    selectedPhaseId = movePosts.getCurrentphaseId();
                    selectedPhaseSectionId = movePosts.getPhaseSectionId();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_phases, container, false);
        holder = new ViewHolder(v_globale);
        // SetTheme applies the style only when bContext is set and the fragment is added, which
        // holds here because bContext was assigned just above.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Without Wi-Fi no request is made and the loader is never started.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectPhaseList(false);
        }

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(bContext, CreatePhaseActivity.class);
                Bundle b = new Bundle();
                // The new phase goes after the existing ones: with 4 fetched phases the index is
                // 5, and with none or no fetch yet it is 1. This mutates the shared mProject
                // before it is serialized.
                if (project_actuals != null && project_actuals.size() > 0) {
                    mProject.setPhase_index(project_actuals.size() + 1);
                } else {
                    mProject.setPhase_index(1);
                }


                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                i.putExtras(b);
                // Started on the activity with request code 1, so the result is delivered to the
                // activity, not to this fragment.
                bContext.startActivityForResult(i, 1);

            }
        });

        // Second add control with the same behaviour as the floating button above.
        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(bContext, CreatePhaseActivity.class);
                Bundle b = new Bundle();

                if (project_actuals != null && project_actuals.size() > 0) {
                    mProject.setPhase_index(project_actuals.size() + 1);
                } else {
                    mProject.setPhase_index(1);
                }


                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                i.putExtras(b);
                bContext.startActivityForResult(i, 1);

            }
        });

        // Main-looper handler passed to each new adapter; handleMessage only calls super, so
        // messages sent to it trigger nothing in this class.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // Must run after holder exists and after onCreate has set movePosts, because the mode
        // decides the title and which controls show.
        SetUpToolbar();


        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    PhasesDAO selected = reqAdapter.getSelected();
                    if (selected != null && movePosts != null && movePosts.getPost() != null && movePosts.getPost().size() > 0) {
                        List<MoveAndDeletePhaseItemsPost> posts = movePosts.getPost();

                        // Every post is pointed at the selected phase and that phase's section,
                        // overwriting whatever ids it carried.
                        for (MoveAndDeletePhaseItemsPost post : posts) {
                            post.setProjectPhaseSectionId(selected.getPhaseSections().getProjectPhaseSectionId());
                            post.setProjectPhaseId(selected.getProjectPhaseId());
                        }

                        movePosts.setUserAction("ConfirmMove");
                        Bundle b = new Bundle();
                        b.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, movePosts);
                        Intent i = new Intent();
                        i.putExtras(b);
                        // Returns result code 1 carrying movePosts marked "ConfirmMove", then
                        // closes the activity.
                        bContext.setResult(1, i);

                        if (isAdded()) getActivity().finish();

                    } else {
                        // Shown when no phase is selected or there are no posts to move; if the
                        // adapter was never built, OK does nothing.
                        ProjectsShared.getInstance().messageBox("Please select Phase", bContext);
                    }
                }
            }
        });

        // Runs after SetUpToolbar, which makes addRequirement visible in browse mode, so
        // non-admins still end up with both add controls hidden.
        UpdateAdminView();

        return v_globale;
    }

    private void UpdateAdminView() {
        if (ProjectsShared.getInstance().IsUserAdmin()==false) {
            holder.addRequirement.setVisibility(View.GONE);
            holder.add_requirement.setVisibility(View.GONE);
        }
    }

    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);

        if (movePosts != null) {
            holder.tvToolbarTitle.setText("Move to Phase");
            holder.addRequirement.setVisibility(View.GONE);
            holder.buttons_row.setVisibility(View.VISIBLE);
        } else {
            holder.tvToolbarTitle.setText("Phases");
            holder.addRequirement.setVisibility(View.VISIBLE);
            holder.buttons_row.setVisibility(View.GONE);

        }

        // The right toolbar button is kept invisible and its listener does nothing.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }

    /**
     * Besides restyling the activity theme, stores the id in the shared ProjectConstants.ThemeId
     * so later views reapply it.
     */
    public void SetTheme(int themeid) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeid, true);
            ProjectConstants.ThemeId = themeid;
        }
    }

    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * With load_more false the loader is shown and an empty or failed fetch shows the no-record
     * view; with true both steps are skipped. Every call in this class passes false.
     */
    public void GetProjectPhaseList(final boolean load_more) {
        if (load_more == false) {
            StartLoader();
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI accountsAPI = retrofit.create(ProjectAPI.class);
            GetProjectPhasePost post = new GetProjectPhasePost();
            post.setProjectId(mProject.getProjectId());
            // In browse mode this sends section id 0.
            post.setPhaseSectionId(selectedPhaseSectionId);

            // Move mode fetches from a separate endpoint than plain browsing.
            if (movePosts != null) {
                call = accountsAPI.GetProjectPhasesForMove(post);
            } else {
                call = accountsAPI.GetProjectPhases(post);
            }
            call.enqueue(new Callback<PhasesResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesResponseDAO> call, Response<PhasesResponseDAO> response) {
                    // The loader is hidden on every response, whatever load_more is.
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // A non-empty result replaces project_actuals with a new copy and rebuilds
                        // the adapter. The adapter receives the response list itself, not the
                        // copy, so later drags reorder a different list than project_actuals.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                            if (response.body().getResult().size() > 0) {
                                if (project_actuals != null) {
                                    project_actuals = null;
                                }
                                project_actuals = new ArrayList<>();

                                project_actuals.addAll(response.body().getResult());

                                initAdapter(response.body().getResult());

                                SuccessContact();
                            } else {
                                UnSuccessContact();
                            }

                        } else if (load_more == false) {
                            UnSuccessContact();
                        }
                    } else if (load_more == false) {
                        UnSuccessContact();
                    }

                }

                @Override
                public void onFailure(Call<PhasesResponseDAO> call, Throwable t) {
                    StopLoader();
                    if (load_more == false) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            StopLoader();
            if (load_more == false) {
                UnSuccessContact();
            }
        }

    }

    /**
     * Each call creates a new adapter and attaches a new ItemTouchHelper. The "phases" tag is what
     * onItemMove checks, drag is allowed up and down, and the swipe flags are ACTION_STATE_IDLE
     * (0), so rows cannot be swiped.
     */
    private void initAdapter(List<PhasesDAO> students) {
        if (students != null && students.size() > 0) {
            reqAdapter = new ProjectsPhasesAdapter(students, bContext, "", mProject, mHandler, selectedPhaseId);
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            RecyclerItemTouchHelper touchHelper = new RecyclerItemTouchHelper(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.ACTION_STATE_IDLE, "phases");
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelper);
            itemTouchHelper.attachToRecyclerView(holder.project_list);
            reqAdapter.SetHelper(itemTouchHelper);

            SuccessContact();
        } else {
            UnSuccessContact();
        }
    }


    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Looks up the views in the inflated layout and also sets the fragment's imm and
     * mRequirementLayout fields. It must be built after bContext is set, since the layout manager
     * takes it.
     */
    class ViewHolder {
        Button cancel_btn;
        LinearLayout buttons_row;
        Button ok_btn;

        FloatingActionButton addRequirement;
        Button add_requirement;
        LinearLayout progressbar;
        CardView no_record;
        LinearLayout results_box;

        RecyclerView project_list;

        ImageButton ibToolbarBack, ibToolbarRight;
        TextView tvToolbarTitle;
        Toolbar toolbar;

        public ViewHolder(View v) {
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the activity without setting a result.
                    if (isAdded()) getActivity().finish();
                }
            });

            buttons_row = v.findViewById(R.id.buttons_row);


            ok_btn = v.findViewById(R.id.ok_btn);

            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);


            addRequirement = v.findViewById(R.id.addRequirement);
            add_requirement = v.findViewById(R.id.add_requirement);

            progressbar = v.findViewById(R.id.progressbar);
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);

            project_list = v.findViewById(R.id.project_list);

            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard for this fragment's window.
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

    /**
     * Refetches only when the message asks for a phase reload and Wi-Fi is connected.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {
        if (message.isReloadPhases()) {
            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                GetProjectPhaseList(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment receiving reload events while it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition, String itemType) {
        if (reqAdapter != null) {
            if (itemType.equals("phases")) {
                PhasesDAO req = null;
                List<PhasesDAO> allreqs = reqAdapter.getAllItemList();

                if (allreqs != null && allreqs.size() > 0) {
                    req = allreqs.get(fromPosition);
                    if (req != null) {
                        allreqs.remove(req);
                        allreqs.add(toPosition, req);
                    }
                }
                // With a project set only the moved row is animated; otherwise the whole list is
                // rebound.
                if (mProject != null) {
                    reqAdapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    reqAdapter.notifyDataSetChanged();
                }

                SortPhasePost post = new SortPhasePost();
                post.setProjectId(mProject.getProjectId());
                post.setProjectPhaseId(req.getProjectPhaseId());
                post.setNewSortIndex((toPosition + 1));
                post.setOldSortIndex(req.getSortIndex());

                // Only the pending runnable for the same phase is cancelled; the old reference is
                // dropped either way.
                if (sort_hand != null) {
                    if (sort_phase_id == req.getProjectPhaseId()) {
                        sort_hand.removeCallbacksAndMessages(null);
                    }
                    sort_hand = null;
                }

                // A runnable still pending for the same phase is removed above, so only its last
                // move event sends its request 3 s later; another phase's pending request still runs.
                sort_hand = new Handler();
                sort_phase_id = req.getProjectPhaseId();

                // Send the new order to the server after the drag has settled
                sort_hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdatePhaseShort(post);
                    }
                }, 3000);

            }
        }

    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Shared between drag events so that repeated moves of one phase collapse into a single
     * delayed request.
     */
    Handler sort_hand = null;
    int sort_phase_id = 0;

    /**
     * Cancels any sort request still in flight so only the latest one completes. On success the
     * list is fetched again, rebuilding the adapter in server order; on failure nothing happens
     * and the locally dragged order stays on screen.
     */
    public void UpdatePhaseShort(SortPhasePost post) {
        if (sort_call != null) {
            sort_call.cancel();
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI accountsAPI = retrofit.create(ProjectAPI.class);
            sort_call = accountsAPI.SortProjectPhase(post);
            sort_call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    // Hides the loader even though this request never showed it; the refetch below
                    // shows it again.
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            GetProjectPhaseList(false);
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
}
