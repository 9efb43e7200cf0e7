/*
 * Shows the strategy boards linked to one project as a list. newInstance puts the project into the
 * argument bundle, and onCreate reads it back. onCreateView then inflates the layout, builds the
 * ViewHolder that sets up the RecyclerView, and reapplies any theme id stored in the static
 * ProjectConstants.ThemeId. Only when Wi-Fi is connected and a project is present does it start an
 * asynchronous Retrofit request. The callback for that request swaps the empty card for the list
 * card, shows the total and installs a fresh adapter.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.history.StrategiesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseStrategiesResultDAO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectStrategyFragment extends Fragment {
    /**
     * Assigned in onCreateView before the ViewHolder is built, because the ViewHolder's
     * LinearLayoutManager and the response adapter both take it as their context.
     */
    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    Retrofit retrofit = null;
    ProjectsDAO mProject;
    /**
     * Holds the most recently enqueued request, and each GetHistory call replaces it.
     */
    Call<ResponseStrategiesResultDAO> call_detail = null;
    private StrategiesAdapter StrategiesAdapter;
    private RecyclerView.LayoutManager projectUserListLayout;
    /**
     * Filled in by the ViewHolder constructor and read by its scroll listener to hide the
     * keyboard.
     */
    InputMethodManager imm = null;

    /**
     * Keeping the project in the arguments bundle, rather than in a field, lets the framework hand
     * it back when it recreates the fragment.
     */
    public static ProjectStrategyFragment newInstance(ProjectsDAO mProject) {
        ProjectStrategyFragment fragment = new ProjectStrategyFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mProject stays null when no arguments were set, and onCreateView then skips the
            // request.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null && getActivity() != null)
                bContext = getActivity();
        } catch (Exception ex) {
        }

        v_globale = inflater.inflate(R.layout.fragment_strategy_common, container, false);
        // Must come after bContext is set and before any request, because the response callback
        // writes straight into holder's views.
        holder = new ViewHolder(v_globale);
        // A stored id of zero or less means no theme has been chosen, so the inflated theme is
        // kept.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        // Without Wi-Fi no request is made and the layout stays exactly as inflated.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (mProject!=null)
                GetHistory();
        }
        return v_globale;
    }

    /**
     * applyStyle with force set to true overrides attributes on the activity's theme. Storing the
     * id statically lets later fragments reapply it. The bContext and isAdded guard keeps
     * getActivity from being dereferenced while detached.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    public void GetHistory() {
        try {
            String site_url = "";
            // isLIVE picks one of two base URLs for the Retrofit instance built below.
            if (ProjectConstants.isLIVE) {
                site_url = "https://web.projects-live.example/webapi/api/";
            } else {
                site_url = "https://testing.projects-live.example/webapi/api/";
            }
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext, site_url, "");
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // Needs a non-null mProject, which onCreateView checks before calling. Any exception
            // thrown while building or enqueuing the request is caught at the bottom and nothing
            // is shown.
            call_detail = api.GetAllByLinkedProject(5,mProject.getProjectId(), 1, 1000);
            call_detail.enqueue(new Callback<ResponseStrategiesResultDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseStrategiesResultDAO> call, @NonNull Response<ResponseStrategiesResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body() != null && response.body().getResponseResult() != null) {
                            // Only a non-empty boards list switches the cards, so a null or empty
                            // list leaves the empty card as inflated.
                            if (response != null && response.body() != null && response.body().getResponseResult() != null && response.body().getResponseResult().getBoards() != null && response.body().getResponseResult().getBoards().size() > 0) {
                                    holder.available_strategy.setVisibility(View.VISIBLE);
                                    holder.empty_strategy.setVisibility(View.GONE);
                                    // Shows the server's total count rather than the list size, so
                                    // a total of 42 renders as "(42)".
                                    holder.total.setText( "(" + response.body().getResponseResult().getTotalCount() + ")");
                                    // Each successful response builds a new adapter that replaces
                                    // the previous one on the list.
                                    StrategiesAdapter = new StrategiesAdapter(response.body().getResponseResult().getBoards(), bContext, "");
                                    holder.users_list.setAdapter(StrategiesAdapter);
                                    StrategiesAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseStrategiesResultDAO> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }



    /**
     * Looks up the views and configures the list. It also assigns the outer fields imm and
     * projectUserListLayout, so it needs the fragment attached for getActivity to be non-null.
     */
    class ViewHolder {
        TextView total;
        LinearLayout progressbar;
        RecyclerView users_list;
        CardView available_strategy;
        CardView empty_strategy;

        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            total = v.findViewById(R.id.total);
            progressbar = v.findViewById(R.id.progressbar);
            empty_strategy = v.findViewById(R.id.empty_strategy);
            available_strategy = v.findViewById(R.id.available_strategy);
            users_list = v.findViewById(R.id.users_list);
            projectUserListLayout = new LinearLayoutManager(bContext);
            // Tells the RecyclerView that its own size does not depend on adapter contents, so
            // item changes skip a full relayout.
            users_list.setHasFixedSize(true);
            users_list.setLayoutManager(projectUserListLayout);
            users_list.setItemAnimator(new DefaultItemAnimator());
            users_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // getView is null once the fragment's view is destroyed, so hiding the
                    // keyboard is skipped then.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });


        }
    }

    /**
     * StartLoader and StopLoader only toggle the progress bar and need holder, so they work only
     * after onCreateView.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

}
