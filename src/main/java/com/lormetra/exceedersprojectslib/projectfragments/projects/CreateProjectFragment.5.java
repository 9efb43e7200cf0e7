package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.RecyclerItemTouchHelper;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen for creating or editing a project. When mProject is non-null its saved values, stages and
 * platforms prefill the form; otherwise default stages and one blank platform are shown.
 */
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels,
                                                               ItemTouchHelperInterface {

    Call<ProjectListResultDAO> call = null;

    Retrofit retrofit = null;
    ViewHolder holder = null;
    List<String> base_relative_progress = new ArrayList<>();
    ArrayAdapter<String> base_relaive_progress_adapter = null;
    Handler mHandler = null;
    Activity bContext = null;

    ProjectPreLoadResultDAO datafilled = null;

    ProjectsDAO mProject = null;
    private CreateProjectStagesAdapter projectListStageAdapter = null;
    private CreateProjectStagesAdapter projectListPlatformAdapter = null;
    /**
     * Fetches the option sets for the form and fills every dropdown, stage list and platform list
     * from the response. The loader is stopped on success, on failure and when building the
     * request throws, so it never stays visible after this call ends.
     */
    public void GetProjectList(LoadCreateProjectPostDAO model){

        StartLoader();
        try
        {
            // The Retrofit instance is stored in the field, so a later call replaces the one used
            // here.
            this.retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI  service = this.retrofit.create(ProjectAPI.class);
            // The response arrives asynchronously, after this method has returned; holder and
            // bContext must still be valid at that point.
            service.GetAllOptionSetsForAForm(model).enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response)
                {
                    StopLoader();
                    // An unsuccessful HTTP status leaves the form untouched, with no message
                    // shown.
                    if(response.isSuccessful()) {
                        if(response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        // datafilled must be assigned before the RespectiveLoadData calls below,
                        // which read the option lists by key from the response.
                        datafilled = response.body();
                        final ArrayAdapter owners = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectOwners"));
                        final ArrayAdapter scopeAdpater = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectScope"));
                        final ArrayAdapter requirementOptions = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData("ProjectRequirementEnforcement"));


                        if(base_relaive_progress_adapter != null)
                            base_relaive_progress_adapter = null;
                        // One adapter backs the base level, relative level and progress value
                        // dropdowns, so all three show the same list, base_relative_progress.
                        base_relaive_progress_adapter = new ArrayAdapter(bContext,android.R.layout.simple_dropdown_item_1line,base_relative_progress);

                        // requirement options
                        if(mProject != null && mProject.getScope() > 0)
                        {
                            // Maps the stored numeric scope to its display name from the
                            // "ProjectScope" option set.
                            holder.scope.setText(RespectiveLoadDataName("ProjectScope",mProject.getScope()));
                        }

                        if(mProject != null && mProject.getRequirementsRevenueLevel() > 0)
                        {
                            holder.requirementsRevenueLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsRevenueLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsEffortsLevel() > 0)
                        {
                            holder.requirementsEffortsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsEffortsLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsPointsLevel() > 0)
                        {
                            holder.requirementsPointsLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsPointsLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsStartDateLevel() > 0)
                        {
                            holder.requirementsStartDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsStartDateLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsEndDateLevel() > 0)
                        {
                            holder.requirementsEndDateLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsEndDateLevel())));
                        }
                        if(mProject != null && mProject.getRequirementsCostLevel() > 0)
                        {
                            holder.requirementsCostLevel.setText(RespectiveLoadDataName("ProjectRequirementEnforcement",(mProject.getRequirementsCostLevel())));
                        }


                        //mandate the requirements
                        if(mProject != null)
                        {
                            // Runs only when editing an existing project, after the requirement
                            // texts above are filled.
                            UpdateRequirementSetup();
                        }
                        // attach the dropdown adapters after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.requirementsCostLevel.setAdapter(requirementOptions);
                                holder.requirementsEndDateLevel.setAdapter(requirementOptions);
                                holder.requirementsStartDateLevel.setAdapter(requirementOptions);
                                holder.requirementsPointsLevel.setAdapter(requirementOptions);
                                holder.requirementsEffortsLevel.setAdapter(requirementOptions);
                                holder.projectOwnerName.setAdapter(owners);
                                holder.requirementsRevenueLevel.setAdapter(requirementOptions);
                                holder.scope.setAdapter(scopeAdpater);
                                holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                                holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                                holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);

                            }
                        },2000);

                        //Stages
                        if(mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0)
                        {

                            // Saved stages become read-only rows (no edit, no delete), unlike the
                            // default stages below.
                            List<LoadResultDAO> Loaded = new ArrayList<>();
                            int saved_projects = 0;
                            int contribution = 0;
                            for(CreateNewProjectStagesPostDAO data : mProject.getProjectStages())
                            {
                                    // Only a stage named "Default" in the first position is
                                    // dropped. The same name later in the list is kept. A null
                                    // stage name throws here, and the outer catch does not cover
                                    // this callback.
                                    if(saved_projects == 0 && data.getStageName().equals("Default"))
                                    {
                                        // skip a leading default stage
                                        saved_projects++;
                                        continue;
                                    }
                                    LoadResultDAO modelLoad = new LoadResultDAO();
                                    modelLoad.setId(data.getProjectStageId());
                                    modelLoad.setName(data.getStageName());
                                    // Percentages are shown as text. For example, 25 becomes "25".
                                    modelLoad.setPercentage(data.getStagePercentage()+"");
                                    // Sums the kept stages only, so a skipped leading "Default"
                                    // stage adds nothing. For example, 40 + 60 gives 100.
                                    contribution = contribution + data.getStagePercentage();
                                    modelLoad.setCanEdit(false);
                                    modelLoad.setCanDelete(false);
                                    modelLoad.setActive(data.isActive());
                                    modelLoad.setAction(data.getAction());
                                    modelLoad.setSortIndex(data.getSortIndex());
                                    Loaded.add(modelLoad);
                                    saved_projects++;

                            }


                            // The adapter is built only once. On a repeat load, the new Loaded
                            // list is dropped and the old rows stay. When every stage was skipped,
                            // no adapter is set.
                            if(Loaded.size() > 0 && projectListStageAdapter == null) {
                                projectListStageAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",false,mProject,mHandler);
                                holder.project_stages.setAdapter(projectListStageAdapter);
                                projectListStageAdapter.notifyDataSetChanged();


                                // Drag-to-reorder works up and down only. Swipe directions are 0,
                                // so swiping is off. "stage" tells the callback which list moved.
                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"stage");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.project_stages);
                                projectListStageAdapter.SetHelper(itemTouchHelper);
                            }
                            // The tag holds the toggle's on/off state. The button's image is
                            // swapped to match it.
                            holder.isStagesEnabled.setTag(true);
                            holder.isStagesEnabled.setBackgroundDrawable(null);
                            holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));

                            ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData,bContext);
                            if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(true);


                            // Add-stage is shown only once the saved percentages reach at least
                            // 100.
                            if(contribution >= 100)
                            {
                                holder.add_stage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // Default stages can be edited and deleted, and start active with
                            // action and sort index set to 0. These flags are written on the list
                            // that comes back from the response data.
                            List<LoadResultDAO> Loaded= RespectiveLoadDataObject("DefaultProjectStages");
                            if(Loaded != null && Loaded.size() > 0)
                            {
                                for(LoadResultDAO data : Loaded)
                                {
                                    data.setCanDelete(true);
                                    data.setCanEdit(true);
                                    data.setActive(true);
                                    data.setAction(0);
                                    data.setSortIndex(0);
                                }

                                if(projectListStageAdapter == null) {
                                    projectListStageAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",false,mProject,mHandler);
                                    holder.project_stages.setAdapter(projectListStageAdapter);
                                    projectListStageAdapter.notifyDataSetChanged();


                                    RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"stage");
                                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                    itemTouchHelper.attachToRecyclerView(holder.project_stages);
                                    projectListStageAdapter.SetHelper(itemTouchHelper);
                                }

                            }


                            }
                        //Platforms
                        List<LoadResultDAO> Loaded = new ArrayList<>();
                        // The platform block works like the stage block, but it always sets an
                        // adapter, even an empty one.
                        if(mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0)
                        {
                            int saved_projects = 0;
                            int contribution = 0;
                            for(CreateNewProjectPlatformPostDAO data : mProject.getProjectPlatforms())
                            {
                                // Only a leading "Default" platform is skipped. A null platform
                                // name throws here.
                                if(saved_projects == 0 && data.getPlatformName().equals("Default"))
                                {
                                    // skip a leading default platform
                                    saved_projects++;
                                    continue;
                                }
                                LoadResultDAO modelLoad = new LoadResultDAO();
                                modelLoad.setId(data.getProjectPlatformId());
                                modelLoad.setName(data.getPlatformName());
                                modelLoad.setCanEdit(false);
                                modelLoad.setCanDelete(false);
                                modelLoad.setActive(data.isActive());
                                modelLoad.setAction(data.getAction());
                                modelLoad.setSortIndex(data.getSortIndex());
                                modelLoad.setPercentage(data.getPlatformPercentage()+"");
                                // For example, platforms at 30 and 70 give 100, which shows
                                // add-platform.
                                contribution = contribution + data.getPlatformPercentage();

                                Loaded.add(modelLoad);
                                saved_projects++;
                            }
                            if(projectListPlatformAdapter == null) {
                                // The true argument marks this adapter as the platform list. The
                                // stage list passes false.
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",true,mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();


                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"platform");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.plateform_list);
                                projectListPlatformAdapter.SetHelper(itemTouchHelper);
                            }
                            holder.isPlatformsEnabled.setTag(true);
                            holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                            ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData,bContext);
                            if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(true);
                            if(contribution >= 100)
                            {
                                holder.add_platefrom.setVisibility(View.VISIBLE);
                            }

                        }
                        else
                        {

                            // With no saved platforms, the list starts with one blank, editable
                            // row whose id is 0.
                            LoadResultDAO modelLoad = new LoadResultDAO();
                            modelLoad.setId(0);
                            modelLoad.setCanEdit(true);
                            modelLoad.setCanDelete(true);
                            modelLoad.setActive(true);
                            modelLoad.setAction(0);
                            modelLoad.setSortIndex(0);
                            modelLoad.setName("");

                            Loaded.add(modelLoad);

                            if(projectListPlatformAdapter == null) {
                                projectListPlatformAdapter = new CreateProjectStagesAdapter(Loaded, bContext, "",true,mProject,mHandler);
                                holder.plateform_list.setAdapter(projectListPlatformAdapter);
                                projectListPlatformAdapter.notifyDataSetChanged();


                                RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(CreateProjectFragment.this,ItemTouchHelper.UP | ItemTouchHelper.DOWN,0,"platform");
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
                                itemTouchHelper.attachToRecyclerView(holder.plateform_list);
                                projectListPlatformAdapter.SetHelper(itemTouchHelper);
                            }

                        }


                        //what to show and hide
                        if(mProject != null)
                        {
                            // This overrides the stage toggle set above, so the project's own flag
                            // decides the final state. This holds even when it has saved stages.
                            if (mProject.isStagesEnabled() == false) {
                                holder.isStagesEnabled.setTag(false);
                                // The background is cleared before the new drawable is set.
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isStagesEnabledRowData.setVisibility(View.GONE);
                                if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(false);
                            }
                            else  {
                                holder.isStagesEnabled.setTag(true);
                                holder.isStagesEnabled.setBackgroundDrawable(null);
                                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isStagesEnabledRowData.setVisibility(View.VISIBLE);
                                if(projectListStageAdapter != null) projectListStageAdapter.isUserChecked(true);
                            }
                        }

                        if(mProject != null)
                        {
                            // The platforms toggle is set the same way: the project's flag wins
                            // over the state set while loading.
                            if (mProject.isPlatformsEnabled() == false) {
                                holder.isPlatformsEnabled.setTag(false);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                                holder.isPlatformsEnabledRowData.setVisibility(View.GONE);
                                if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(false);
                            }
                            else  {
                                holder.isPlatformsEnabled.setTag(true);
                                holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                                holder.isPlatformsEnabledRowData.setVisibility(View.VISIBLE);
                                if(projectListPlatformAdapter != null) projectListPlatformAdapter.isUserChecked(true);
                            }
                        }



                    }
                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    // A network failure only hides the loader; the form keeps whatever it already
                    // shows.
                    StopLoader();
                }
            });
        }
        catch(Exception ex)
        {
            StopLoader();
        }
    }

}
