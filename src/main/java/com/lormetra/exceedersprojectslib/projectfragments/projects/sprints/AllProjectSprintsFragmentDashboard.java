/*
 * Shows a sprint dashboard for one project, read from the fragment arguments in onCreate. On view
 * creation the inner ViewHolder binds the widgets, a stored theme may be applied, and, when Wi-Fi
 * is connected, GetSprintStates posts the project id and current time to a Retrofit endpoint whose
 * response fills the counts, the last-signed details, satisfaction and a sprint list. Both buttons
 * open other activities carrying the same project. EventBus registration in onStart lets reload
 * events fetch the data again.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.ProjectsDasbhoardSprintAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintStatePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintStatesDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllProjectSprintsFragmentDashboard extends Fragment {


    /**
     * Created in onCreateView; the Retrofit callback and the loader methods dereference it, so
     * they depend on the view having been created first.
     */
    ViewHolder holder;

    Handler mHandler;

    /**
     * Host activity captured in onCreateView and used for the Wi-Fi check, Retrofit setup, the
     * list layout manager and drawables; null before onCreateView runs.
     */
    Activity bContext;

    ProjectsDAO mProject;
    View v_globale = null;

    private RecyclerView.LayoutManager mRequirementLayout;
    private ProjectsDasbhoardSprintAdapter reqAdapter;


    boolean isSearching = false;
    InputMethodManager imm = null;

    Handler handler = null;

    /**
     * The bundle is empty, so mProject stays null unless the caller adds a project under
     * ProjectsDAO.BUNDLE_KEY before the fragment is created.
     */
    public static AllProjectSprintsFragmentDashboard newInstance() {

        AllProjectSprintsFragmentDashboard fragment = new AllProjectSprintsFragmentDashboard();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializable returns null when the key is absent, leaving mProject null.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        try {
            if (getActivity() != null) {

                bContext = getActivity();


            }

        } catch (Exception e) {
        }

        // bContext is assigned above before ViewHolder is built, because the ViewHolder
        // constructor creates the LinearLayoutManager from it.
        v_globale = inflater.inflate(R.layout.fragment_all_projects_sprints_dashboard, container, false);

        holder = new ViewHolder(v_globale);

        // apply theme dynamically
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Data is fetched only over Wi-Fi; otherwise the widgets keep their layout defaults until
        // a reload event arrives on Wi-Fi.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetSprintStates();
        }

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AllProjectSprintsFragmentDashboard.this.getActivity(), AddProjectSprintActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

                intent.putExtras(bundle);
                // Request code 2 is also used by the view-all-sprints card, so results from either
                // screen cannot be told apart by code.
                startActivityForResult(intent, 2);

            }
        });


        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        };


        return v_globale;
    }


    /**
     * applyStyle with force true overrides attributes already set on the activity theme. The id is
     * stored in the static ProjectConstants.ThemeId so later views reapply it; isAdded guards
     * getActivity, which returns null once the fragment is detached.
     */
    public void SetTheme(final int ThemeId) {


        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Builds the request synchronously and enqueues it. Retrofit on Android delivers the callback
     * on the main thread, so the callback can update the views directly.
     */
    public void GetSprintStates() {

        try {
            ProjectAPI opensApi = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            ProjectsSprintStatePostDAO sprintStatePostDAO = new ProjectsSprintStatePostDAO();

            sprintStatePostDAO.setProjectId(mProject.getProjectId());
            // Appends "Z", the ISO 8601 UTC designator, to the formatted current time.
            sprintStatePostDAO.setCurrentDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

            Call<ResponseSprintStatesDAO> call = opensApi.GetSprintDashboard(sprintStatePostDAO);

            call.enqueue(new Callback<ResponseSprintStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintStatesDAO> call, Response<ResponseSprintStatesDAO> response) {

                    // Non-2xx responses change nothing on screen.
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null) {

                            // For example, a totalSprints of 7 renders as "View All Sprints (7)".
                            holder.view_all_sprint.setText("View All Sprints (" + response.body().getResult().getTotalSprints() + ")");

                            // Both the date and the signer must be present; if either is null,
                            // placeholders are shown instead.
                            if (response.body().getResult().getLastSignedDate() != null && response.body().getResult().getLastSignedBy() != null) {
                                holder.lastSignedDate.setText(ProjectsShared.getInstance().getDisplayDateTime(response.body().getResult().getLastSignedDate(), false));
                                holder.lastSignedBy.setText(response.body().getResult().getLastSignedBy());
                            } else {

                                holder.lastSignedBy.setText("--");
                                holder.lastSignedDate.setText(" Not signed yet");
                            }

                            // Math.round rounds halves upward, so a satisfaction of 72.5 shows as
                            // "73%".
                            holder.satisfaction.setText(Math.round(response.body().getResult().getSatisfaction()) + "%");

                            holder.plannedCount.setText(response.body().getResult().getPlannedCount() +"");

                            // Any planned count above zero selects the positive icon and "Good
                            // Work". Zero or a negative count selects the negative icon and "No
                            // Work".
                            if(response.body().getResult().getPlannedCount()>0){
                                holder.count_comments.setText("Good Work");
                                holder.count_issues.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_positive_vote));
                            }else{
                                holder.count_comments.setText("No Work");
                                holder.count_issues.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_negative_vote));
                            }

                            // Despite the field names, these three views show raw counts:
                            // past-due, closed and upcoming sprints.
                            holder.openedPercentage.setText(response.body().getResult().getPastDueCount() + "");
                            holder.closedPercentage.setText(response.body().getResult().getClosedCount() + "");
                            holder.signedPercentage.setText(response.body().getResult().getUpComingCount() + "");

                            // A null or empty listing hides the whole results box. Otherwise a new
                            // adapter replaces any earlier one on each successful response.
                            if (response.body().getResult().getSprintListing() != null && response.body().getResult().getSprintListing().size() > 0) {

                                holder.results_box.setVisibility(View.VISIBLE);


                                reqAdapter = new ProjectsDasbhoardSprintAdapter(response.body().getResult().getSprintListing(), bContext, "", mProject);
                                holder.project_list.setAdapter(reqAdapter);
                                reqAdapter.notifyDataSetChanged();


                            } else {

                                holder.results_box.setVisibility(View.GONE);


                            }
                        }

                    }
                }

                // Network failures and unparseable bodies arrive here and leave the screen as it
                // was.
                @Override
                public void onFailure(Call<ResponseSprintStatesDAO> call, Throwable t) {

                }
            });

        } catch (Exception ex) {

            // Reached only for exceptions thrown while building or enqueuing the call, not for
            // network errors. StopLoader hides the progress bar and shows the results box.
            StopLoader();
            UnSuccessContact();

        }

    }

    /**
     * StartLoader and StopLoader toggle the progress bar and results box in opposite directions,
     * so at most one of the two is visible after either call.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Inner, non-static class, so it can read the fragment's bContext and mProject and call
     * getActivity and startActivityForResult.
     */
    class ViewHolder {

        private ImageView count_issues;

        private RecyclerView project_list;
        public FloatingActionButton addRequirement;
        private NestedScrollView project_nested;
        private CardView view_all_sprints;
        private TextView count_comments;
        private TextView view_all_sprint;

        private TextView lastSignedDate;
        private TextView lastSignedBy;
        private TextView satisfaction;
        private TextView plannedCount;
        private TextView openedPercentage;
        private TextView closedPercentage;
        private TextView signedPercentage;

        private LinearLayout progressbar;
        private LinearLayout results_box;


        public ViewHolder(View itemView) {

            count_issues = itemView.findViewById(R.id.count_issues);

            project_list = itemView.findViewById(R.id.project_list);
            // Built from bContext, so the constructor must run after onCreateView assigns it.
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());


            addRequirement = itemView.findViewById(R.id.addRequirement);


            project_nested = itemView.findViewById(R.id.project_nested);

            view_all_sprints = itemView.findViewById(R.id.view_all_sprints);

            // Opens AllInOneActivity with the same project bundle the add button sends.
            view_all_sprints.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), AllInOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);

                }
            });

            count_comments = itemView.findViewById(R.id.count_comments);

            view_all_sprint = itemView.findViewById(R.id.view_all_sprint);
            lastSignedDate = itemView.findViewById(R.id.lastSignedDate);
            lastSignedBy = itemView.findViewById(R.id.lastSignedBy);
            satisfaction = itemView.findViewById(R.id.satisfaction);
            plannedCount = itemView.findViewById(R.id.plannedCount);
            openedPercentage = itemView.findViewById(R.id.openedPercentage);
            closedPercentage = itemView.findViewById(R.id.closedPercentage);
            signedPercentage = itemView.findViewById(R.id.signedPercentage);

            progressbar = itemView.findViewById(R.id.progressbar);


            // Assumes the fragment is attached, since getActivity is dereferenced directly here.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = itemView.findViewById(R.id.results_box);

        }


    }


    private void SuccessContact() {
    }

    private void UnSuccessContact() {
    }

    /**
     * Handles any EventMessage posted on the default EventBus. It refetches only when the event
     * asks for a sprint reload and Wi-Fi is connected; GetSprintStates just enqueues, so running
     * on the posting thread is fine.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {

        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {

            if (event.isReloadSprints()) {
                GetSprintStates();

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens here rather than in onStop, so the subscriber stays registered
        // across stop and start cycles.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if an already-registered subscriber registers again, and the fragment is
        // still registered when onStart runs after a stop, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
