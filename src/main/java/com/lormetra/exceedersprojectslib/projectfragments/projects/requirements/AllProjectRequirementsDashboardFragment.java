/*
 * Loads a project's requirement dashboard figures from the server and shows them: three revenue
 * labels, three cost labels and the open, in-progress and completed requirement counts. onCreate
 * reads the project from the arguments. onCreateView inflates the layout, binds the views through
 * ViewHolder and starts GetRequirementStates. That method's asynchronous callback fills the labels
 * and then calls SuccessContact to decide whether the revenue card is shown. The fragment is
 * registered on the default EventBus from onStart until onDestroy, and during that time an
 * EventMessage asking for a requirement list reload re-runs the same request when Wi-Fi is
 * connected.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementStatesDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllProjectRequirementsDashboardFragment extends Fragment {

    /**
     * Host activity, captured in onCreateView; it is the context for the Retrofit client and the
     * Wi-Fi check, and it stays null until onCreateView runs.
     */
    Activity bContext;
    /**
     * Project whose id keys the statistics request and whose owner id decides whether the revenue
     * card is visible; it is set only from the arguments in onCreate.
     */
    ProjectsDAO mProject;
    ViewHolder holder;

    View v_globale = null;
    boolean isSearching = false;

    Retrofit retrofit = null;
    Call<ProjectRequirementsListResultDAO> call = null;
    Call<ProjectRequirementsListResultDAO> call_search = null;
    InputMethodManager imm = null;

    /**
     * The bundle starts empty, so the caller has to put a ProjectsDAO under ProjectsDAO.BUNDLE_KEY
     * before the fragment is created; otherwise mProject stays null and GetRequirementStates ends
     * in its catch without sending a request.
     */
    public static AllProjectRequirementsDashboardFragment newInstance() {
        AllProjectRequirementsDashboardFragment fragment = new AllProjectRequirementsDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ignored) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_requirements_dasbhoard, container, false);
        holder = new ViewHolder(v_globale);
        // A positive ThemeId is a style stored by an earlier SetTheme call; zero or less leaves
        // the activity theme untouched.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // The request runs asynchronously, so the view is returned at once with the layout's own
        // text until the callback fills it.
        GetRequirementStates();

        return v_globale;
    }

    /**
     * Applies the style on top of the activity theme, overriding clashing attributes, and records
     * it in the static ThemeId so other fragments reapply it; nothing happens before bContext is
     * set or while the fragment is detached.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }

    /**
     * Looks up every dashboard view once per inflated layout, so the network callback can write to
     * them directly.
     */
    class ViewHolder {


        CardView revenue_card;
        CardView requirment_card;

        TextView project_mm;
        TextView planned_mm;
        TextView actuals_mm;

        TextView project_mm_percetage;
        TextView planned_mm_percentage;
        TextView actuals_mm_percentage;

        TextView requirement_1;
        TextView requirement_2;
        TextView requirement_3;



        public ViewHolder(View v) {

            revenue_card = v.findViewById(R.id.revenue_card);
            requirment_card = v.findViewById(R.id.requirment_card);

            project_mm = v.findViewById(R.id.project_mm);
            planned_mm = v.findViewById(R.id.planned_mm);
            actuals_mm = v.findViewById(R.id.actuals_mm);
            project_mm_percetage = v.findViewById(R.id.project_mm_percetage);
            planned_mm_percentage = v.findViewById(R.id.planned_mm_percentage);
            actuals_mm_percentage = v.findViewById(R.id.actuals_mm_percentage);
            requirement_1 = v.findViewById(R.id.requirement_1);
            requirement_2 = v.findViewById(R.id.requirement_2);
            requirement_3 = v.findViewById(R.id.requirement_3);



        }

    }


    /**
     * Shows the revenue card only to an admin or to the user whose id equals the project owner id,
     * and hides it with GONE for everyone else; it is called only after all six revenue and cost
     * labels were set.
     */
    private void SuccessContact() {

        if (ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() || ProjectApplication.getInstance().getProjectUser().getUserId() == mProject.getProjectOwnerId()) {
            holder.revenue_card.setVisibility(View.VISIBLE);
        }
        else {
            holder.revenue_card.setVisibility(View.GONE);
        }

        return;
    }



    public void GetRequirementStates() {
        try {
            // A new Retrofit service is built on every call, so each reload, including those
            // triggered by EventBus events, issues a fresh request.
            Retrofit retrofitClient = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofitClient.create(ProjectAPI.class);

            Call<ResponseRequirementStatesDAO> callc5 = apiService.GetRequirementDashboardStatistics(mProject.getProjectId());
            callc5.enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {




                    // Non-2xx responses are dropped without touching the views.
                    if (response.isSuccessful()) {
                        if (response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // The result is checked here, so the inner check and the count lines below
                        // always see a non-null result.
                        if (response.body() != null && response.body().getResult()!=null ) {
                           if (response.body().getResult()!=null ) {

                               // Projected values go straight to getMKValue, while planned and
                               // actual values are parsed from strings. A null or unparsable
                               // string jumps to the catch, which leaves the later labels with
                               // their previous text and skips SuccessContact, so the revenue card
                               // keeps its current visibility.
                               try {
                                   holder.project_mm.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedRevenue()));
                                   holder.planned_mm.setText(ProjectsShared.getInstance().getMKValue((Double.parseDouble(response.body().getResult().getPlannedRevenue()))));
                                   holder.actuals_mm.setText(ProjectsShared.getInstance().getMKValue((Double.parseDouble(response.body().getResult().getActualRevenue()))));
                                   // The *_percentage labels receive the cost figures, not
                                   // percentages.
                                   holder.project_mm_percetage.setText(ProjectsShared.getInstance().getMKValue(response.body().getResult().getProjectedCost()));
                                   holder.planned_mm_percentage.setText(ProjectsShared.getInstance().getMKValue((Double.parseDouble(response.body().getResult().getPlannedCost()))));
                                   holder.actuals_mm_percentage.setText(ProjectsShared.getInstance().getMKValue((Double.parseDouble(response.body().getResult().getActualCost()))));
                                   SuccessContact();
                               } catch (Exception ignored){
                               }


                           }

                            // Each count is appended to an empty string to turn it into text;
                            // these lines run even when a revenue or cost value failed to parse.
                            holder.requirement_1.setText(response.body().getResult().getOpenCount()+"");
                            holder.requirement_2.setText(response.body().getResult().getInProgressCount()+"");
                            holder.requirement_3.setText(response.body().getResult().getCompletedCount()+"");


                        }
                        }

                }

                @Override
                public void onFailure(Call<ResponseRequirementStatesDAO> call, Throwable t) {
                }
            });
        }
        catch (Exception ignored) {

        }
    }


    /**
     * Reloads only when Wi-Fi is connected and the event asks for a requirement list reload; any
     * other EventMessage is ignored here.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event_msg) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && event_msg.isReloadProjectRequirementList()) {
            GetRequirementStates();
        }
    }



    /**
     * Unregistering waits until onDestroy, so events still reach this fragment while it is
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times in the fragment's life, and this check prevents a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
