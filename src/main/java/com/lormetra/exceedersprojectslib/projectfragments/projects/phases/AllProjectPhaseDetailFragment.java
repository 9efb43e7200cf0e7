/*
 * Shows one project phase's details and the list of its sections, and lets the user complete,
 * edit, configure or delete that phase. The project and phase come from the fragment arguments and
 * fill the header rows and toolbar. When Wi-Fi is connected, a Retrofit request loads the sections
 * into a RecyclerView. Menu actions run through PhaseActions, which calls the server and then
 * posts a PhaseEventMessage on EventBus. The same fragment subscribes to PhaseEventMessage between
 * onStart and onDestroy, and reloads the sections or the phase detail when asked.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseSettingsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseEditActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.ProjectsPhaseDetailAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseDeletePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Delete confirmations and adapter row actions reach this fragment through mHandler, the
 * main-looper handler built in onCreateView, rather than through direct calls.
 */
public class AllProjectPhaseDetailFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and handed back to the framework; every ViewHolder lookup
     * runs against it.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView and used as the Context for Retrofit, intents, the
     * popup and the adapter. startActivityForResult is called on it, so results with request code
     * 1 go to the activity's onActivityResult and not to this fragment.
     */
    Activity bContext;
    ViewHolder holder;
    Retrofit retrofit = null;
    /**
     * Holds the most recent sections request; each GetProjectPhaseSections call overwrites it.
     */
    Call<PhasesSectionsResponseDAO> call = null;
    /**
     * Assigned inside the ViewHolder constructor and used by the list's scroll listener to hide
     * the keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Copy of the last non-empty sections result. It is rebuilt on each successful load and
     * dropped when a reload event arrives.
     */
    List<PhasesSectionsDAO> project_actuals = null;
    int project_actuals_totals = 0;
    Handler handler = null;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Both objects are read from the arguments in onCreate. mPhase is replaced as a whole whenever
     * GetProjectPhaseByID succeeds.
     */
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    ProjectPreLoadResultDAO datafilled;
    /**
     * Created on the main looper in onCreateView and passed to the sections adapter and the delete
     * confirmation sheet.
     */
    Handler mHandler;

    /**
     * The arguments bundle starts empty, so the caller must put a ProjectsDAO and a PhasesDAO
     * under their BUNDLE_KEY values before onCreate runs. SetUpToolbar and the sections request
     * dereference both objects without null checks.
     */
    public static AllProjectPhaseDetailFragment newInstance() {
        AllProjectPhaseDetailFragment fragment = new AllProjectPhaseDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either key may be missing from the arguments; getSerializable then returns null and the
        // field stays null.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity can be null when the fragment is not attached; any failure is swallowed and
        // bContext is left unset.
        try {
            if (getActivity() != null)
                bContext = getActivity();
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_phase_detail, container, false);
        holder = new ViewHolder(v_globale);

        // A theme id greater than zero, stored statically by an earlier SetTheme call, is applied
        // again here. SetTheme itself does nothing unless bContext is set and the fragment is
        // added.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // Sections load only on Wi-Fi. Without it, the list and the empty card stay in whatever
        // state the layout defines.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectPhaseSections();
        }

        // Opens the phase settings screen with the same project and phase extras as the Settings
        // menu item.
        holder.add_phase_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(bContext, CreatePhaseSettingsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                i.putExtras(bundle);
                bContext.startActivityForResult(i, 1);
            }
        });
        // Running on the main looper lets PhaseActions and the view updates it triggers touch
        // views safely, whichever thread sent the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    PhasesSectionsDAO ca = (PhasesSectionsDAO) msg.obj;
                } catch (Exception ex) {
                }
                // A msg.obj that is not a PhaseDeletePost throws ClassCastException, and a null
                // action throws NullPointerException; both are swallowed, so the message is
                // ignored. Only the actions "delete" and "complete" reach PhaseActions, each
                // passed through unchanged.
                try {
                    PhaseDeletePost current = (PhaseDeletePost) msg.obj;
                    if (current != null && current.getAction().equals("delete")) {
                        PhaseActions(current, current.getAction());
                    } else if (current != null && current.getAction().equals("complete")) {
                        PhaseActions(current, current.getAction());
                    }
                } catch (Exception ex) {
                }
            }
        };
        // The toolbar is set up before the detail rows. Both write the phase title into
        // tvToolbarTitle.
        SetUpToolbar();
        if (mPhase != null) {
            UpdateViewAccordingly();
        }
        return v_globale;
    }

    /**
     * Copies mPhase into the header rows. It runs once on view creation and again each time
     * GetProjectPhaseByID replaces mPhase.
     */
    private void UpdateViewAccordingly() {
        if (mPhase != null) {
            // Only admins see the add-section button. INVISIBLE keeps its space in the layout, so
            // the layout does not shift for non-admins.
            if (ProjectsShared.getInstance().IsUserAdmin()) {
                holder.add_phase_section.setVisibility(View.VISIBLE);
            } else {
                holder.add_phase_section.setVisibility(View.INVISIBLE);
            }
            //update view form actual object
            holder.phaseTitle.setText(mPhase.getTitle());
            // The phase id row is hidden entirely when the id is null or empty.
            if (mPhase.getPhaseId() != null && mPhase.getPhaseId().length() > 0) {
                holder.phaseID.setText(mPhase.getPhaseId());
                holder.phase_id_row.setVisibility(View.VISIBLE);
            } else {
                holder.phase_id_row.setVisibility(View.GONE);
            }
            // The owner's id is kept as the view tag next to the displayed owner name.
            if (mPhase.getPhaseOwner() != null && mPhase.getPhaseOwner().length() > 0) {
                holder.phaseowner.setText(mPhase.getPhaseOwner());
                holder.phaseowner.setTag(mPhase.getOwnerId());
                holder.phaseowner_row.setVisibility(View.VISIBLE);
            } else {
                holder.phaseowner_row.setVisibility(View.VISIBLE);
            }
            if (mPhase.getStartDate() != null && mPhase.getStartDate().length() > 0) {
                // Start and due dates are formatted through getDisplayDateTime before they are
                // shown.
                holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mPhase.getStartDate(), false));
                holder.start_date_row.setVisibility(View.VISIBLE);
            } else {
                holder.start_date_row.setVisibility(View.VISIBLE);
            }
            if (mPhase.getDueDate() != null && mPhase.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mPhase.getDueDate(), false));
                holder.due_date_row.setVisibility(View.VISIBLE);
            } else {
                holder.due_date_row.setVisibility(View.VISIBLE);
            }

            // State "1" marks the phase as completed and shows the status row. ShowMenu uses the
            // same test to hide the Complete item.
            if (mPhase.getState() != null && mPhase.getState().length() > 0 && mPhase.getState().equals("1")) {
                holder.status_row.setVisibility(View.VISIBLE);
            } else {
                holder.status_row.setVisibility(View.GONE);
            }
            holder.tvToolbarTitle.setText(mPhase.getTitle());
        }
    }

    /**
     * Requires mPhase and mProject to be non-null. The overflow button is shown only when
     * UserHasPhasesAccess grants "phase_menu" for this project.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText(mPhase.getTitle());
        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "phase_menu")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        } else {
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        // The overflow icon is loaded through bContext, so this line fails if the fragment had no
        // activity in onCreateView.
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));

        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v);
            }
        });

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Applies the style to the activity's current theme, with force set to true so it overrides
     * existing attributes. It then stores the id in the static ThemeId so later instances reapply
     * it.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }

    /**
     * SuccessContact and UnSuccessContact always set opposite visibilities, so exactly one of the
     * list and the empty card shows.
     */
    private void SuccessContact() {
        holder.no_record_phase.setVisibility(View.GONE);
        holder.results_box_phase.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record_phase.setVisibility(View.VISIBLE);
        holder.results_box_phase.setVisibility(View.GONE);
    }

    private ProjectsPhaseDetailAdapter reqAdapter;
    private RecyclerView.LayoutManager mRequirementLayout;

    /**
     * Requests the sections for the project and project phase ids. Only an HTTP-successful
     * response with a non-empty result fills the list. An error status, an empty body, an empty
     * list, a network failure or an exception while building the call all end in the empty card.
     * For example, three sections returned means mPhase.setResult and project_actuals both hold
     * three items and the adapter shows three rows. Zero sections shows the empty card and leaves
     * any earlier adapter attached but hidden.
     */
    public void GetProjectPhaseSections() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            GetProjectPhaseSectionPost send = new GetProjectPhaseSectionPost();
            send.setProjectId(mProject.getProjectId());
            send.setProjectPhaseId(mPhase.getProjectPhaseId());
            call = service.GetProjectPhaseSections(send);
            call.enqueue(new Callback<PhasesSectionsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesSectionsResponseDAO> call, Response<PhasesSectionsResponseDAO> response) {
                    // The loader is hidden before any branch, so it never stays visible after a
                    // reply.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // After this check the result has at least one element, so the inner size
                        // test always passes.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            if (response.body().getResult().size() > 0) {
                                mPhase.setResult(response.body().getResult());
                                // A fresh list is built each time, so sections from an earlier
                                // load never mix with the new ones.
                                if (project_actuals != null)
                                    project_actuals = null;
                                project_actuals = new ArrayList<>();
                                project_actuals.addAll(response.body().getResult());
                            }
                            // initAdapter repeats the non-empty check and calls SuccessContact
                            // itself, so SuccessContact runs twice on this path.
                            initAdapter(response.body().getResult());
                            SuccessContact();
                        } else {
                            UnSuccessContact();
                        }
                    } else {
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<PhasesSectionsResponseDAO> call, Throwable t) {
                    StopLoader();
                    UnSuccessContact();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
        }
    }

    /**
     * Fetches the phase by its project phase id and replaces mPhase with the returned object
     * before redrawing the header rows. A failed request or a null result leaves the old mPhase
     * and the current rows in place.
     */
    public void GetProjectPhaseByID() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            service.GetProjectPhaseById(mPhase.getProjectPhaseId()).enqueue(new Callback<PhasesDetailResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesDetailResponseDAO> call, Response<PhasesDetailResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // On an HTTP success the body is assumed non-null; a null body would throw
                        // inside the callback.
                        if (response.body().getResult() != null) {
                            mPhase = response.body().getResult();
                            UpdateViewAccordingly();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesDetailResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Builds a new adapter on every successful load instead of updating the old one. It hands the
     * adapter mHandler so row actions can send messages back to this fragment.
     */
    private void initAdapter(List<PhasesSectionsDAO> result) {
        if (result != null && result.size() > 0) {
            reqAdapter = new ProjectsPhaseDetailAdapter(result, bContext, "", mProject, mPhase, mHandler);
            holder.sections_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            SuccessContact();
        } else {
            UnSuccessContact();
        }
    }

    /**
     * Looks up each view once. The constructor also assigns the outer fields imm and
     * mRequirementLayout, and calls getActivity(), so it must run while the fragment is attached.
     */
    class ViewHolder {
        LinearLayout status_row, phase_id_row, phaseowner_row, start_date_row, due_date_row;
        TextView phaseTitle, phaseID, phaseowner, startDate, dueDate;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;

        public ViewHolder(View v) {
            status_row = v.findViewById(R.id.status_row);
            phase_id_row = v.findViewById(R.id.phase_id_row);
            phaseowner_row = v.findViewById(R.id.phaseowner_row);
            start_date_row = v.findViewById(R.id.start_date_row);
            due_date_row = v.findViewById(R.id.due_date_row);
            phaseTitle = v.findViewById(R.id.phaseTitle);
            phaseID = v.findViewById(R.id.phaseID);
            phaseowner = v.findViewById(R.id.phaseowner);
            startDate = v.findViewById(R.id.startDate);
            dueDate = v.findViewById(R.id.dueDate);

            //toolbar
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            detail_view = v.findViewById(R.id.detail_view);
            detail_view.setTag("hide");
            add_phase_section = v.findViewById(R.id.add_phase_section);


            progressbar = v.findViewById(R.id.progressbar);

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box_phase = v.findViewById(R.id.results_box_phase);
            no_record_phase = v.findViewById(R.id.no_record_phase);
            sections_list = v.findViewById(R.id.sections_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its
            // own size, so it can skip re-measuring itself.
            sections_list.setHasFixedSize(true);
            sections_list.setLayoutManager(mRequirementLayout);
            sections_list.setItemAnimator(new DefaultItemAnimator());
            // When the scroll state changes, the soft keyboard is hidden using the fragment root's
            // window token. onScrolled only calls super.
            sections_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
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

        LinearLayout detail_view, progressbar, results_box_phase;;
        Button add_phase_section;
        CardView no_record_phase;
        RecyclerView sections_list;
    }


    /**
     * One progress bar serves all three requests, so whichever request finishes first hides it,
     * even if another is still running.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Reacts to PhaseEventMessage. A section reload happens only on Wi-Fi and first drops the
     * cached list and the adapter reference. A detail reload refetches the phase. When both flags
     * are set, both requests run and share the loader.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {
        if (message.isReloadSections()) {
            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                if (project_actuals != null) {
                    project_actuals.clear();
                    project_actuals = null;
                }
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                GetProjectPhaseSections();
            }
        }
        if (message.isSetReloadPhaseDetail())
            GetProjectPhaseByID();
    }

    /**
     * Unregistering only in onDestroy means events are still delivered while the fragment is
     * stopped but not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onStart can run several times in one lifetime; the isRegistered check stops a second
     * register call, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Picks the endpoint from the action. "delete" sends the whole PhaseDeletePost. "complete"
     * sends only the project phase id parsed as an integer, for example "42" becomes
     * CompleteProjectPhase(42). A non-numeric id throws NumberFormatException, which the catch
     * turns into just hiding the loader.
     */
    public void PhaseActions(PhaseDeletePost ph, String action) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            if (action.equals("delete")) {
                call = service.DeleteProjectPhase(ph);
            } else if (action.equals("complete")) {
                call = service.CompleteProjectPhase(Integer.valueOf(ph.getProjectPhaseId()));
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // On an HTTP 2xx reply, every other listener gets a PhaseEventMessage with
                    // reloadPhases set before the action's own follow-up runs.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        PhaseEventMessage message = new PhaseEventMessage();
                        message.setReloadPhases(true);
                        EventBus.getDefault().post(message);
                        if (action.equals("delete")) {
                            // The reply can arrive after the fragment has been detached. The
                            // isAdded check keeps getActivity() from returning null before
                            // finish().
                            if (isAdded())
                                getActivity().finish();
                        } else if (action.equals("complete")) {
                            // After completion the phase is refetched, so its new state can show
                            // the status row and hide Complete from the next menu.
                            GetProjectPhaseByID();
                        }
                    } else {
                        // Non-2xx replies with an error body go to ErrorHandling; the screen
                        // itself is left unchanged.
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * A new popup is built on every tap, so the visibility rules below always use the current
     * mPhase and permissions. Complete runs at once. Delete first opens a confirmation sheet. Edit
     * and Settings start activities with the project and phase extras.
     */
    private void ShowMenu(View view) {
        PopupMenu optionsMenu = new PopupMenu(bContext, view);
        optionsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.complete) {
                    // The post is built from the current mPhase, so it carries the sort index and
                    // ids of the most recently fetched phase.
                    PhaseDeletePost ph = new PhaseDeletePost();
                    ph.setSortIndex(mPhase.getSortIndex());
                    ph.setProjectId(mProject.getProjectId());
                    ph.setProjectPhaseId(mPhase.getProjectPhaseId());
                    ph.setAction("complete");
                    PhaseActions(ph, ph.getAction());
                } else if (id == R.id.edit) {
                    Intent i = new Intent(bContext, ProjectPhaseEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    i.putExtras(bundle);
                    bContext.startActivityForResult(i, 1);
                } else if (id == R.id.settings) {
                    Intent i = new Intent(bContext, CreatePhaseSettingsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    i.putExtras(bundle);
                    bContext.startActivityForResult(i, 1);
                } else if (id == R.id.delete) {
                    PhaseDeletePost ph = new PhaseDeletePost();
                    ph.setSortIndex(mPhase.getSortIndex());
                    ph.setProjectId(mProject.getProjectId());
                    ph.setProjectPhaseId(mPhase.getProjectPhaseId());
                    ph.setAction("delete");
                    // The sheet receives mHandler together with the post; handleMessage acts on a
                    // PhaseDeletePost whose action is "delete" by calling PhaseActions.
                    ConfirmDeleteFragmentBottomSheet optionsFragment = new ConfirmDeleteFragmentBottomSheet(bContext);
                    optionsFragment.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "Phase", "Delete", "Cancel", ph);
                    optionsFragment.show();
                }
                // Returning false reports the click as not consumed; all handling above has
                // already run by then.
                return false;
            }
        });
        optionsMenu.inflate(R.menu.phase_detail_menu);

        //admin user lock
        if (!ProjectsShared.getInstance().IsUserAdmin()) {
            if (optionsMenu.getMenu().findItem(R.id.settings) != null)
                optionsMenu.getMenu().findItem(R.id.settings).setVisible(false);
            if (optionsMenu.getMenu().findItem(R.id.delete) != null)
                optionsMenu.getMenu().findItem(R.id.delete).setVisible(false);
        }

        // Edit stays visible only when UserHasPhasesAccess grants "edit_phase" for this project.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "edit_phase")) {
            if (optionsMenu.getMenu().findItem(R.id.edit) != null)
                optionsMenu.getMenu().findItem(R.id.edit).setVisible(false);
        }

        //check if already completed
        if (mPhase.getState() != null && mPhase.getState().length() > 0 && mPhase.getState().equals("1")) {
            // This is the same state "1" test that shows the status row, so a completed phase
            // cannot be completed again from this menu.
            if (optionsMenu.getMenu().findItem(R.id.complete) != null)
                optionsMenu.getMenu().findItem(R.id.complete).setVisible(false);
        }

        optionsMenu.show();
    }
}
