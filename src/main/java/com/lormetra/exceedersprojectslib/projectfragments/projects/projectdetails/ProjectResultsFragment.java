/*
 * Requests one project's details by id as soon as its view is created, with the same flow as the
 * other detail tabs. The project comes from the arguments in onCreate. onCreateView captures the
 * activity, builds the ViewHolder and reapplies the stored theme. It calls GetProjectDetails only
 * when wifi is reported connected and the application has a project user. A successful response is
 * logged, and its tags are replaced by copies passed through toSubStrTag with a limit of 20.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectResultsFragment extends Fragment {
    View v_globale = null;

    Retrofit retrofit = null;
    Call<ProjectDetailResultDAO> call_detail = null;
    ViewHolder holder;

    InputMethodManager imm = null;
    Activity bContext;
    /**
     * Read from the arguments in onCreate. A null value makes the request-building line throw, and
     * that exception is caught.
     */
    ProjectsDAO mProject;

    public ProjectResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the project under ProjectsDAO.BUNDLE_KEY so onCreate can read it back after
     * re-creation.
     */
    public static ProjectResultsFragment newInstance(ProjectsDAO mProject) {
        ProjectResultsFragment fragment = new ProjectResultsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject= (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {
            // Captures the host activity for the Retrofit builder, the wifi check and the theme. A
            // thrown exception is ignored and leaves bContext null.
            if (this.getActivity() != null) {
                bContext = this.getActivity();
            }
        } catch (Exception e) {
        }

        v_globale = inflater.inflate(R.layout.fragment_project_results, container, false);
         // The ViewHolder fills the outer imm field, so it needs an attached activity.
         holder = new ViewHolder(v_globale);

        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        // No request is made offline or when no project user is set in the application.
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser()!=null) {
            GetProjectDetails();
        }


        return v_globale;
    }

    /**
     * Returns early when not attached. Otherwise it applies the style with force set to true and
     * stores it for other fragments.
     */
    public void SetTheme(int theme_res_id) {
        if (bContext == null || !isAdded())
            return;
        getActivity().getTheme().applyStyle(theme_res_id, true);
        ProjectConstants.ThemeId = theme_res_id;
    }

    public void GetProjectDetails() {
        // The loader hook pairs with StopLoader, which runs on every exit path of this method and
        // its callbacks.
        StartLoader();
        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call_detail = retrofit.create(ProjectAPI.class)
                    .GetProjectById(mProject.getProjectId());
            // The callbacks run later, on the main thread by Retrofit's Android default.
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {

                    // Called before any checks, so it runs for every response, successful or not.
                    StopLoader();
                    // Non-2xx responses skip all body handling.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response != null && response.body() != null
                                    && response.body().getResult() != null) {
                                // Each tag goes through toSubStrTag(tag, 20), and the resulting
                                // list replaces the result's tags. A null or empty tag list is
                                // left unchanged.
                                List<String> list = new ArrayList<>();
                                if (response.body().getResult() != null && response.body().getResult().getTags() != null && response.body().getResult().getTags().size() > 0) {
                                    for(String tag:response.body().getResult().getTags())
                                    { list.add(ProjectsShared.getInstance().toSubStrTag(tag,20));}
                                    if(list.size()>0) {
                                        response.body().getResult().setTags(list);
                                    }
                                }
                            }

                        }
                    }

                }


                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    // A transport failure only stops the loader.
                    StopLoader();

                }

            });

        } catch (Exception e) {
            // Covers exceptions thrown synchronously while the call is built or enqueued.
            StopLoader();
        }
    }

    public void StartLoader() {


    }

    public void StopLoader() {

    }


    /**
     * Binds no views. It only stores the activity's input method service in the outer imm field.
     */
    class ViewHolder {


        public ViewHolder(View view) {



            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        }


    }
}
