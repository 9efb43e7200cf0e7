/*
 * Builds the create/edit project form from preset option data fetched from the server.
 * GetProjectList shows a loader and enqueues an asynchronous Retrofit request. When the response
 * arrives, the callback stores the body in datafilled. Keyed lookups into datafilled then feed the
 * dropdown adapters, show saved values from mProject, and fill the stage and platform lists. The
 * callback then sets each section's toggle. The fields bContext, holder, mProject and mHandler are
 * read inside the callback, so they must be set before the response arrives. The two list adapters
 * are created only once per fragment, because each creation is guarded by a null check.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that drives the project form and acts as the label-action listener for
 * ProjectsCreateLabelsAdapter.
 */
public class CreateProjectFragmentTemp extends Fragment implements
        ProjectsCreateLabelsAdapter.ActionLabels {

    /**
     * Used as the Context for the Retrofit lookup, every ArrayAdapter, the list adapters and
     * drawable loading, so it must be non-null before GetProjectList runs.
     */
    Activity bContext;
    /**
     * Holds the form's views; almost every step of the success callback writes to it, including
     * the delayed runnable two seconds later.
     */
    ViewHolder holder;
    /**
     * Project being edited. When null, only the defaults are loaded: the default stages and one
     * blank platform row. Saved values, existing stages and platforms, and the final toggle sync
     * are all skipped.
     */
    ProjectsDAO mProject;
    /**
     * Passed unchanged into both CreateProjectStagesAdapter instances.
     */
    Handler mHandler;
    /**
     * Replaced with the instance from ProjectsShared on every GetProjectList call.
     */
    Retrofit retrofit = null;

    //adapter list
    private CreateProjectStagesAdapter projectListStageAdapter;
    /**
     * Uses the same adapter class as the stage list; the fourth constructor argument true marks
     * this one as the platform list.
     */
    private CreateProjectStagesAdapter projectListPlatformAdapter;

    //Load The Preset Data
    ProjectPreLoadResultDAO datafilled;

    //Progress Base Data
    List<String> base_relative_progress = new ArrayList<>();
    /**
     * Rebuilt over base_relative_progress on each successful response, then shared by the base,
     * relative and progress value fields.
     */
    ArrayAdapter<String> base_relaive_progress_adapter = null;

    //promise call interface
    Call<ProjectListResultDAO> call = null;

    /**
     * Starts the loader and enqueues the request. The result is applied later in onResponse, so
     * this method returns before any form data is set. StopLoader is called on success, on failure
     * and when building or enqueuing throws.
     */
    public void GetProjectList(LoadCreateProjectPostDAO data) {
        //start the progress loader
        StartLoader();
        // Catches only exceptions thrown while getting Retrofit or creating and enqueuing the
        // call; the callbacks run later, outside this try block.
        try {
            //prepare http request and start the data fetch from source api
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so the callbacks can touch views directly.
            retrofit.create(ProjectAPI.class).GetAllOptionSetsForAForm(data)
                    .enqueue(new retrofit2.Callback<ProjectPreLoadResultDAO>() {
                        //on response of the api
                        @Override
                        public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                            //stop the loader
                            StopLoader();
                            //if success from api
                            if (response.isSuccessful()) {
                                // The body is only pretty-printed here; datafilled is assigned
                                // from the body on the next step whether or not it was printed.
                                if (response != null && response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                                //prepare the data from response
                                datafilled = response.body();
                                //load the dropdown data from the preset data and prepare array adapters
                                ArrayAdapter<String> ownsers = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectOwners"));
                                // Owners, scopes and requirement options come from lookups into
                                // datafilled by key, so datafilled must be assigned before these
                                // lines. The one requirements adapter is later shared by six
                                // requirement fields.
                                ArrayAdapter<String> scopes = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectScope"));
                                ArrayAdapter<String> requirements = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectRequirementEnforcement"));
                                // Drops the previous adapter reference so that a fresh adapter
                                // over the same base_relative_progress list is built for this
                                // response.
                                if (base_relaive_progress_adapter != null) base_relaive_progress_adapter = null;
                                base_relaive_progress_adapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, base_relative_progress);
                                // A stored level above zero is translated back to its display name
                                // by key and id. For example, scope 2 shows the ProjectScope name
                                // for id 2. Zero or below counts as unset and leaves the field
                                // text unchanged.
                                if (mProject != null && mProject.getScope() > 0) {
                                    holder.scope.setText(RespectiveLoadDataName("ProjectScope", mProject.getScope()));
                                }
                                // The five requirement checks that follow use the same enforcement
                                // key and are independent, so an unset level in one field does not
                                // stop the others from being filled.
                                if (mProject != null && mProject.getRequirementsRevenueLevel() > 0) {
                                    holder.requirementsRevenueLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsRevenueLevel()));
                                }
                                if (mProject != null && mProject.getRequirementsEffortsLevel() > 0) {
                                    holder.requirementsEffortsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsEffortsLevel()));
                                }
                                if (mProject != null && mProject.getRequirementsPointsLevel() > 0) {
                                    holder.requirementsPointsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsPointsLevel()));
                                }
                                if (mProject != null && mProject.getRequirementsStartDateLevel() > 0) {
                                    holder.requirementsStartDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsStartDateLevel()));
                                }
                                if (mProject != null && mProject.getRequirementsEndDateLevel() > 0) {
                                    holder.requirementsEndDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsEndDateLevel()));
                                }
                                if (mProject != null && mProject.getRequirementsCostLevel() > 0) {
                                    holder.requirementsCostLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement", mProject.getRequirementsCostLevel()));
                                }
                                // Runs only when editing, after all saved requirement texts have
                                // been written into the fields.
                                if (mProject != null) {
                                    UpdateRequirementSetup();
                                }
                                //setup the data to the objects with delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cost, end date, start date, points, efforts and revenue
                                        // all share the single requirements adapter.
                                        holder.requirementsCostLevel.setAdapter(requirements);
                                        holder.requirementsEndDateLevel.setAdapter(requirements);
                                        holder.requirementsStartDateLevel.setAdapter(requirements);
                                        holder.requirementsPointsLevel.setAdapter(requirements);
                                        holder.requirementsEffortsLevel.setAdapter(requirements);
                                        holder.projectOwnerName.setAdapter(ownsers);
                                        holder.requirementsRevenueLevel.setAdapter(requirements);
                                        holder.scope.setAdapter(scopes);
                                        // Base, relative and progress value share one adapter over
                                        // the same progress list.
                                        holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                                        holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                                        holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);
                                    }
                                }, 2000);
                                //load predefined project stages if any here
                                if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                                    // This local list shadows the method parameter data for the
                                    // rest of this block.
                                    List<LoadResultDAO> data = new ArrayList<>();
                                    // sum totals the percentages of kept stages only; initNumber
                                    // counts every stage, skipped ones included.
                                    int sum = 0;
                                    int initNumber = 0;
                                    for (CreateNewProjectStagesPostDAO pstages : mProject.getProjectStages()) {
                                        //skip a leading "Default" stage
                                        if (initNumber != 0 || !pstages.getStageName().equals("Default")) {
                                            LoadResultDAO o = new LoadResultDAO();
                                            o.setId(pstages.getProjectStageId());
                                            o.setName(pstages.getStageName());
                                            // The adapter item stores the percentage as text, so
                                            // the int is turned into a string here, e.g. 40
                                            // becomes "40".
                                            o.setPercentage("" + pstages.getStagePercentage());
                                            sum += pstages.getStagePercentage();
                                            // Saved stages are locked: they can be neither edited
                                            // nor deleted.
                                            o.setCanEdit(false);
                                            o.setCanDelete(false);
                                            o.setActive(pstages.isActive());
                                            o.setAction(0);
                                            o.setSortIndex(0);
                                            data.add(o);
                                        }
                                        initNumber++;
                                    }
                                    // If the only stage was a leading Default, data is empty, no
                                    // adapter is made, and the null check below skips
                                    // isUserChecked.
                                    if (data.size() > 0 && projectListStageAdapter == null) {
                                        //load the data for the first time and create adapter
                                        projectListStageAdapter = new CreateProjectStagesAdapter(data, bContext, "", false, mProject, mHandler);
                                        holder.project_stages.setAdapter(projectListStageAdapter);
                                        projectListStageAdapter.notifyDataSetChanged();
                                    }
                                    //turn the toggle on
                                    holder.isStagesEnabled.setTag(true);
                                    holder.isStagesEnabled.setBackgroundDrawable(null);
                                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                    // Expands the stage row so the loaded stages are visible.
                                    ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData, bContext);
                                    if (projectListStageAdapter != null)
                                        projectListStageAdapter.isUserChecked(true);
                                    //show the add button once the percentages reach 100
                                    if (sum >= 100) {
                                        holder.add_stage.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    //otherwise load the default project stages
                                    List<LoadResultDAO> mPlatform = RespectiveLoadDataObject("DefaultProjectStages");
                                    if (mPlatform != null && mPlatform.size() > 0) {
                                        for (LoadResultDAO o : mPlatform) {
                                            o.setCanDelete(true);
                                            o.setCanEdit(true);
                                            o.setActive(true);
                                            o.setAction(0);
                                            o.setSortIndex(0);
                                        }
                                        // A second response leaves an existing stage adapter in
                                        // place and does not pass it the new list.
                                        if (projectListStageAdapter == null) {
                                            projectListStageAdapter = new CreateProjectStagesAdapter(mPlatform, bContext, "", false, mProject, mHandler);
                                            holder.project_stages.setAdapter(projectListStageAdapter);
                                            projectListStageAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                //load predefined project platform if any here
                                List<LoadResultDAO> data = new ArrayList<>();
                                // Mirrors the stage path, except that the adapter below is created
                                // even when data ended up empty.
                                if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                                    int initCount = 0;
                                    int sum = 0;
                                    for (CreateNewProjectPlatformPostDAO p : mProject.getProjectPlatforms()) {
                                        //skip a leading "Default" platform
                                        if (initCount != 0 || !p.getPlatformName().equals("Default")) {
                                            LoadResultDAO o = new LoadResultDAO();
                                            o.setId(p.getProjectPlatformId());
                                            o.setName(p.getPlatformName());
                                            o.setCanEdit(false);
                                            o.setCanDelete(false);
                                            o.setActive(p.isActive());
                                            o.setAction(0);
                                            o.setSortIndex(0);
                                            o.setPercentage(""+p.getPlatformPercentage());
                                            sum+=p.getPlatformPercentage();
                                            data.add(o);
                                        }
                                        initCount++;
                                    }
                                    // Created once; the true argument selects platform mode in the
                                    // shared adapter class.
                                    if (projectListPlatformAdapter == null) {
                                        //load the data for the first time and create adapter
                                        projectListPlatformAdapter = new CreateProjectStagesAdapter(data, bContext, "", true, mProject, mHandler);
                                        holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                        projectListPlatformAdapter.notifyDataSetChanged();
                                    }
                                    //turn the toggle on
                                    holder.isPlatformsEnabled.setTag(true);
                                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                    ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData, bContext);
                                    if (projectListPlatformAdapter != null)
                                        projectListPlatformAdapter.isUserChecked(true);
                                    //show the add button once the percentages reach 100
                                    if (sum >= 100) {
                                        holder.add_platefrom.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    //setup the blank platform
                                    //build the data source
                                    LoadResultDAO blank = new LoadResultDAO();
                                    blank.setId(0);
                                    blank.setCanEdit(true);
                                    blank.setCanDelete(true);
                                    blank.setActive(true);
                                    blank.setAction(0);
                                    blank.setSortIndex(0);
                                    blank.setName("");
                                    data.add(blank);
                                    // As with the other lists, an adapter already present from an
                                    // earlier response is kept.
                                    if (projectListPlatformAdapter == null) {
                                        //load the data for the first time and create adapter
                                        projectListPlatformAdapter = new CreateProjectStagesAdapter(data, bContext, "", true, mProject, mHandler);
                                        holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                        projectListPlatformAdapter.notifyDataSetChanged();
                                    }
                                }
                                //show data as per the toggle state available
                                if (mProject != null) {
                                    //check if stages need to on untick
                                    if (!mProject.isStagesEnabled()) {
                                        holder.isStagesEnabled.setTag(false);
                                        holder.isStagesEnabled.setBackgroundDrawable(null);
                                        holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                        holder.isStagesEnabledRowData.setVisibility(View.GONE);
                                        if (projectListStageAdapter != null)
                                            projectListStageAdapter.isUserChecked(false);
                                    } else {
                                        holder.isStagesEnabled.setTag(true);
                                        holder.isStagesEnabled.setBackgroundDrawable(null);
                                        holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                        holder.isStagesEnabledRowData.setVisibility(View.VISIBLE);
                                        if (projectListStageAdapter != null)
                                            projectListStageAdapter.isUserChecked(true);
                                    }
                                }
                                // The platform toggle follows the same rule, using
                                // isPlatformsEnabled. It sets the background directly without
                                // clearing it first.
                                if (mProject != null) {
                                    //check if platforms need to on untick
                                    if (!mProject.isPlatformsEnabled()) {
                                        holder.isPlatformsEnabled.setTag(false);
                                        holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                        holder.isPlatformsEnabledRowData.setVisibility(View.GONE);
                                        if (projectListPlatformAdapter != null)
                                            projectListPlatformAdapter.isUserChecked(false);
                                    } else {
                                        holder.isPlatformsEnabled.setTag(true);
                                        holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                        holder.isPlatformsEnabledRowData.setVisibility(View.VISIBLE);
                                        if (projectListPlatformAdapter != null)
                                            projectListPlatformAdapter.isUserChecked(true);
                                    }
                                }
                            }
                        }


                        //on failure stop the loader
                        @Override
                        public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                            // On failure only the loader stops; datafilled, the adapters and the
                            // form fields keep whatever state they already had.
                            StopLoader();
                        }
                    });
        } catch (Exception e) {
            //stop the loder
            StopLoader();
        }
    }
}
