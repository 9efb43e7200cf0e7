/*
 * Shows the change history of one entity as a list. onCreate reads the history request from the
 * fragment arguments. onCreateView inflates the layout, binds views through ViewHolder, reapplies
 * any stored theme and, when wifi is reported connected, calls GetHistory. GetHistory shows the
 * progress row and enqueues a Retrofit request keyed by the entity id and module. When a
 * successful response carries a non-null result, it swaps the empty-state row for users_list,
 * backed by a HistoryAdapter. The progress row is hidden on response, on failure or when building
 * the request throws.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.history.HistoryAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.history.ResponseHistoryDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.HistoryAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CommonHistoryFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View v_globale = null;

    Retrofit retrofit = null;
    /**
     * The most recently enqueued history request, kept in a field.
     */
    Call<ResponseHistoryDAO> call_detail = null;
    ViewHolder holder;
    private RecyclerView.LayoutManager projectUserListLayout;
    private HistoryAdapter historyAdapter;
    InputMethodManager imm = null;
    Activity bContext;
    /**
     * Set in onCreate from the arguments. GetHistory dereferences it, so a null value throws
     * inside GetHistory's try block and no request is sent.
     */
    HistoryAllPostInputDAO mHistory;

    public CommonHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the project as a Serializable argument under ProjectsDAO.BUNDLE_KEY, so the fragment
     * can be re-created from its arguments.
     */
    public static CommonHistoryFragment newInstance(ProjectsDAO mProject) {
        CommonHistoryFragment fragment = new CommonHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects a HistoryAllPostInputDAO under HistoryAllPostInputDAO.BUNDLE_KEY.
            // If the key is absent, getSerializable returns null and mHistory stays null.
            mHistory= (HistoryAllPostInputDAO) getArguments().getSerializable(HistoryAllPostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {
            // bContext must be set before ViewHolder is built, because LinearLayoutManager,
            // SetTheme and isWifiConnected all receive it. A thrown exception is swallowed and
            // leaves bContext null.
            if (this.getActivity() != null) {
                bContext = this.getActivity();
            }
        } catch (Exception e) {
        }

        v_globale = inflater.inflate(R.layout.fragment_history_common, container, false);
         // The holder must exist before GetHistory runs, because StartLoader reaches
         // holder.progressbar.
         holder = new ViewHolder(v_globale);

        // ThemeId is static and shared between fragments. A value of 0 or less means no theme has
        // been recorded.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetHistory();
        }


        return v_globale;
    }

    /**
     * Returns without change when no activity was captured or the fragment is not attached.
     * Otherwise it applies the style to the activity theme with force set to true, so the style's
     * attributes override ones already set. It then records the id so later fragments reapply it.
     */
    public void SetTheme(int theme_res_id) {
        if (bContext == null || !isAdded())
            return;
        getActivity().getTheme().applyStyle(theme_res_id, true);
        ProjectConstants.ThemeId = theme_res_id;
    }

    public void GetHistory() {
        // The loader is shown before the request, and every exit path below hides it again.
        StartLoader();
        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call_detail = retrofit.create(ProjectAPI.class)
                    .GetChangeHistory(mHistory.getEntityId(),mHistory.getModule());
            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so the callbacks can touch views directly.
            call_detail.enqueue(new Callback<ResponseHistoryDAO>() {
                @Override
                public void onResponse(Call<ResponseHistoryDAO> call, Response<ResponseHistoryDAO> response) {

                    // Stopping the loader first means it also disappears for unsuccessful codes
                    // and empty bodies.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response != null && response.body() != null
                                    && response.body().getResult() != null) {
                                // The rows are swapped whenever getResult is non-null, so an empty
                                // result shows an empty list rather than history_row.
                                holder.history_row.setVisibility(View.GONE);
                                holder.users_list.setVisibility(View.VISIBLE);
                                historyAdapter = new HistoryAdapter(response.body().getResult(), bContext, "");
                                holder.users_list.setAdapter(historyAdapter);
                                historyAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                }


                @Override
                public void onFailure(Call<ResponseHistoryDAO> call, Throwable t) {
                    // On network failure only the loader is hidden, and history_row keeps its
                    // layout visibility.
                    StopLoader();

                }

            });

        } catch (Exception e) {
            // Catches exceptions thrown while the request is built, such as a null mHistory, which
            // happen before any callback can run.
            StopLoader();
        }
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);

    }


    /**
     * Looks up the views and configures the list. It also writes the outer fields imm and
     * projectUserListLayout, so getActivity must be non-null when it is constructed.
     */
    class ViewHolder {

        RecyclerView users_list;
        LinearLayout progressbar,history_row;

        public ViewHolder(View view) {

            progressbar = view.findViewById(R.id.progressbar);

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            history_row = view.findViewById(R.id.history_row);
            users_list = view.findViewById(R.id.users_list);
            projectUserListLayout = new LinearLayoutManager(bContext);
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
                    // Hide the keyboard while the list is being scrolled
                    View view = getView();
                    // getView is null once the fragment's view is destroyed, and in that case
                    // hiding the keyboard is skipped.
                    if (view != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

        }


    }
}
