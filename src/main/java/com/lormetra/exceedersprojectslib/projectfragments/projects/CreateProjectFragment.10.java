package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SettingExtraInfoESPDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels,
        ItemTouchHelperInterface {
    /**
     * Used as the Context for resources, adapters and the Retrofit client, so it must be set
     * before any of these methods run.
     */
    Activity bContext;
    Call<ProjectListResultDAO> call = null;
    List<String> base_relative_progress = new ArrayList<>();
    ArrayAdapter<String> base_relaive_progress_adapter = null;
    /**
     * These flags record which form sections are done and decide whether the save button is
     * enabled.
     */
    boolean isGenCompleted = false, isCalculationCompleted = false, isLabelsCompleted = false,
            isStagesCompleted = false;
    ViewHolder holder;
    ProjectsDAO mProject;
    /**
     * Keeps base_relative_progress in step with the enabled calculation types. It then rebinds the
     * three dropdowns (base level, relative level, progress) to a fresh adapter over that list.
     */
    private void AddRemovedCalculations(String val,boolean isValueExist) {

        // Adding keeps the list free of duplicates, and removing a value that is absent leaves the
        // list unchanged.
        if (isValueExist){
            if(!base_relative_progress .contains(val)) {
                base_relative_progress.add(val);
            }

        }
        else if(base_relative_progress .contains(val)) base_relative_progress.remove(val);



        // Runs after the list change, so any field still showing the value just removed is reset
        // to the first remaining entry. If the list is now empty, get(0) throws
        // IndexOutOfBoundsException.
        if(holder.requirementsBaseLevel.getText().toString().equals(val)) holder.requirementsBaseLevel.setText(base_relative_progress.get(0));
        if(holder.requirementsRelativeLevel.getText().toString().equals(val)) holder.requirementsRelativeLevel.setText(base_relative_progress.get(0));
        if(holder.projectProgressValue.getText().toString().equals(val)) holder.projectProgressValue.setText(base_relative_progress.get(0));
        if(base_relaive_progress_adapter!=null) base_relaive_progress_adapter=null;

        // The adapter wraps base_relative_progress itself. Later edits to that list change what
        // the adapter sees, but the adapter is not told, because notifyDataSetChanged is never
        // called.
        base_relaive_progress_adapter = new ArrayAdapter<>(bContext,android.R.layout.simple_dropdown_item_1line,base_relative_progress);

        // The Handler is created on the calling thread's looper, so this method must run on a
        // thread with a Looper, normally the UI thread.
        Handler handler = new Handler();
        // The new adapter reaches the three fields only after 2000 ms. Until then they keep the
        // previous adapter, and the runnable still runs if the view is torn down in the meantime.
        handler.postDelayed(new Runnable() {
            public void run()
            {
                holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);
            }
        }, 2000);
    }
    /**
     * Colours the save button and attaches its click handler when the form may be saved. An
     * existing project (mProject set) needs any one section completed, while a new project needs
     * the general section completed.
     */
    private void VerifyEnableSaveButton() {
        if (mProject!=null) {
            if (isGenCompleted || isCalculationCompleted || isLabelsCompleted || isStagesCompleted) {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                // A new listener replaces the previous one on every call. The gray branch sets no
                // listener, so a listener attached earlier stays active after the button turns
                // gray.
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // StageButton() returning false is treated as "stages valid". The section
                        // is then marked done, every form is collapsed and the stage details are
                        // expanded.
                        if (!StageButton()) {
                            UpdateStagesView();
                            isStagesCompleted = true;
                            holder.stage_text.setVisibility(View.GONE);
                            holder.stages_done.setVisibility(View.VISIBLE);
                            holder.stage_img.setVisibility(View.VISIBLE);
                            holder.stage_img_close.setVisibility(View.GONE);
                            ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                            // The project is created only when all four section checks return
                            // false, which happens after the stage section has been marked done.
                            if(!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton()){
                                CreateProjectButton();
                            }
                        } else {
                            holder.stage_text.setVisibility(View.VISIBLE);
                            holder.stages_done.setVisibility(View.GONE);
                            holder.stage_img.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        }
        else {
            // Unlike the branch for an existing project, only the general section unlocks saving
            // here.
            if (isGenCompleted) {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StageButton()) {
                            UpdateStagesView();
                            isStagesCompleted = true;
                            holder.stage_text.setVisibility(View.GONE);
                            holder.stages_done.setVisibility(View.VISIBLE);
                            holder.stage_img.setVisibility(View.VISIBLE);
                            holder.stage_img_close.setVisibility(View.GONE);
                            ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                            if(!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton()){
                                CreateProjectButton();
                            }
                        } else {
                            holder.stage_text.setVisibility(View.VISIBLE);
                            holder.stages_done.setVisibility(View.GONE);
                            holder.stage_img.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        }
    }
    /**
     * Fetches the "ESPModule" settings asynchronously and stores them on ProjectApplication. It
     * then sets the risk, issue and request "configured" flags on the project user from the parsed
     * extra info.
     */
    public void GetESPSettings() {
        try {
            Call<EspSettingsDAO> call_default = ProjectsShared.getInstance().GetHttpRetrofit(bContext)
                    .create(ProjectAPI.class).GetSettingsByModule("ESPModule");
            call_default.enqueue(new retrofit2.Callback<EspSettingsDAO>() {
                @Override
                public void onResponse(Call<EspSettingsDAO> call, Response<EspSettingsDAO> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The stored settings replace any earlier ones even when the extra
                            // info is empty or fails to parse.
                            if (response != null && response.body() != null) {
                                ProjectApplication.getInstance().setEspSettings(response.body());
                                if(ProjectApplication.getInstance().getEspSettings()!=null && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo()!=null
                                        && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo().length()>0) {
                                    try {
                                        // The settings' extra info is a JSON string and is parsed
                                        // into SettingExtraInfoESPDAO. A parse failure, or a null
                                        // project-definition list, is swallowed by the empty catch
                                        // and leaves the flags unchanged.
                                        SettingExtraInfoESPDAO mSettingInfoESPDAO = new Gson().fromJson(ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                                        if (mSettingInfoESPDAO != null) {
                                            // A flag is only ever set to true here and is never
                                            // cleared. For example, a riskDefinitionId of 0 leaves
                                            // a flag set earlier as it was.
                                            if(mSettingInfoESPDAO.getRiskDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPRiskConfigured(true);
                                            if(mSettingInfoESPDAO.getIssueDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPIssueConfigured(true);
                                            if(mSettingInfoESPDAO.getProjectDefinitionId().size()>0) ProjectApplication.getInstance().getProjectUser().setESPRequestConfigured(true);
                                        }
                                    } catch (Exception ex) {

                                    }

                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<EspSettingsDAO> call, Throwable t) {
                    // t.getMessage() can be null, and calling toString() on it then throws inside
                    // this callback.
                    ProjectsShared.getInstance().errorLogWrite("Expcetion!!!!", t.getMessage().toString());
                }
            });

        } catch (Exception exe) {

        }
    }

    /**
     * Swipe events are accepted but have no effect in this fragment.
     */
    @Override
    public void onItemSwiped(int i) {

    }

    /**
     * Holds the view references for the create-project form. It has no constructor or binding code
     * of its own, so every field is null until it is assigned.
     */
    class ViewHolder {
        Toolbar toolbar;
        ImageButton ibToolbarBack, ibToolbarRight, add_label_btn;
        TextView tvToolbarTitle;
        LinearLayout progressbar,cal_revenue_row,cal_cost_row,cal_effort_row,cal_points_row_,plinkidRow,dDateRow,
        buttons_row,labels_detail,stages_platform_detail,stages_row,platform_row,general_detail,calculation_detail;
        TextView  pname,pid,pgroup,powner,sDate,dDate, type, plinkid,add_stage,add_platefrom,plist, stages_error,listshow_error
                ,prevenue,pcost,peffort,ppoints,rprevenue,rpcost,rpeffort,rppoints,pDate,pdDate,pbstat,prelstat,progressstat,LabelsLabel
        , AddLabel_heading;
        ImageView stages_done,label_done,cal_done,gen_done,stage_img_close,label_img_close,gen_step_img_close,project_calculation_img_close;
        RecyclerView project_list,project_stages,plateform_list,stages_detail,platform_detail,suggested_labels,added_labels,already_labels;
        TextInputEditText projectName, projectCat, projectPoints, projectExternalId, projectCost, projectEffort, projectEffortHrs, startDate, projectRevenue, dueDate;
        TextView projectCode,projectEffortHrsLabel,projectPointsLabel,projectCostLabel,projectReviewLabel;
        InstantAutoComplete projectOwnerName;
        LinearLayout isRevenueEnabledRow,isCostEnabledRow,isEffortEnabledRow,isPointsEnabledRow,isStagesEnabledRowData,isPlatformsEnabledRowData;
        ImageView isRevenueEnabled,isCostEnabled,isEffortEnabled,isPointsEnabled,isStagesEnabled,isPlatformsEnabled;
        InstantAutoComplete  projectGroupName, scope, requirementsRevenueLevel, requirementsCostLevel, requirementsEffortsLevel,requirementsPointsLevel, requirementsBaseLevel, requirementsRelativeLevel, requirementsStartDateLevel, requirementsEndDateLevel,projectProgressValue;
        TextInputLayout projectNameLabel, projecCatLabel, scopeLabel, startDateLabel, dueDateLabel,projectGroupLabel,requirementsRevenueLevelLabel, requirementsCostLevelLabel, requirementsEffortsLevelLabel, requirementsPointsLevelLabel, requirementsBaseLevelLabel, requirementsRelativeLevelLabel, requirementsStartDateLevelLabel, requirementsEndDateLevelLabel,projectOwnerNameLabel,projectProgressLabel;
        AppCompatAutoCompleteTextView etSearchLabel;
        Button btnSave,labelbtnSave,genbtnSave,calcuationbtnSave,cancel_btn;
        NestedScrollView nested_scroll_view;
        LinearLayout isStagesEnabledRow,isPlatformsEnabledRow,
                general_info_heading,gen_info_form,gen_step_img,
                project_calculation_heading,project_calculation_form,project_calculation_img,
                label_heading,labels_form,label_img,
                stag_heading,stage_form,stage_img;
        TextView gen_step_text,project_calculation_text,label_text,stage_text;
        LinearLayout points_input,effort_input,cost_input,revenu_input;
    }
}
