/*
 * Runs a project create/edit screen as a fragment and pushes the project's label changes to the
 * server once the form is done. Tag sync is a chain: AssociativeTagsAPI posts new associations,
 * and its success, failure and exception paths go on to DeAssociativeTags, which either sends the
 * dropped tags through DeAssociativeTagsAPI or posts a reload EventMessage on EventBus and
 * finishes the host activity. AddSystemTag creates a new label and then fetches the label list
 * again. AddRemovedCalculations keeps one list of measure names behind three dropdowns, and
 * VerifyEnableSaveButton reads four step-completion flags to colour and wire the save button. The
 * methods share state through holder's views, bContext and the fields below.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.AddSystemTagDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {
    Call<ProjectListResultDAO> call = null;

    /**
     * Used only to hide the keyboard in AddSystemTag; while it is null that step is skipped.
     */
    InputMethodManager imm = null;

    /**
     * Measure names offered in the base, relative and progress dropdowns; AddRemovedCalculations
     * keeps each name in the list at most once.
     */
    List<String> base_relative_progress = new ArrayList<>();

    ViewHolder holder;
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;
    /**
     * When null, the screen is treated as a new project: VerifyEnableSaveButton then enables
     * saving only after the general step, while a non-null project enables it after any step.
     */
    ProjectsDAO mProject;
    private ProjectsCreateLabelsAdapter mSystemAdapter;
    /**
     * The post variable inside DeAssociativeTags is a separate local ProjectAssLabelsPostDAO that
     * shadows this field, so the tag loop leaves this object unchanged.
     */
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();

    /**
     * Entity id stamped on each removal request that DeAssociativeTags builds; starts at 0.
     */
    int EntityId = 0;

    /**
     * Tags whose association is to be removed; each entry becomes one removal request carrying its
     * TagAssociationId and TagId.
     */
    List<AllLabelsDAO> deassicated_tags = new ArrayList<>();


    ArrayAdapter<String> base_relaive_progress_adapter = null;
    /**
     * Step-completion flags read by VerifyEnableSaveButton; its click handler sets
     * isStagesCompleted.
     */
    boolean isGenCompleted = false;
    boolean isCalculationCompleted = false;
    boolean isLabelsCompleted = false;
    boolean isStagesCompleted = false;

    /**
     * Groups the form's views; the methods read and change the form through the single holder
     * field.
     */
    class ViewHolder {
        LinearLayout progressbar;
        RecyclerView project_list;
        LinearLayout gen_info_form;
        TextView gen_step_text;
        LinearLayout gen_step_img;
        LinearLayout calculation_detail;
        LinearLayout labels_form;
        TextView label_text;
        LinearLayout label_img;
        LinearLayout stage_form;
        TextView stage_text;
        LinearLayout stage_img;
        NestedScrollView nested_scroll_view;
        ImageView gen_done;
        ImageView cal_done;
        ImageView label_done;
        ImageView stages_done;
        LinearLayout labels_detail;
        LinearLayout project_calculation_heading;
        LinearLayout project_calculation_form;
        TextView project_calculation_text;
        LinearLayout project_calculation_img;
        LinearLayout stages_platform_detail;
        Button calcuationbtnSave;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        TextView pgroup;
        TextView powner;
        TextView dDate;
        TextView sDate;
        TextView pid;
        TextView pname;
        ImageButton ibToolbarBack, ibToolbarRight, add_label_btn;
        TextInputEditText projectName;
        TextView projectCode;
        InstantAutoComplete projectGroupName, projectOwnerName, scope;
        TextInputEditText projectCat;
        TextInputEditText projectExternalId;
        AppCompatAutoCompleteTextView etSearchLabel;
        RecyclerView suggested_labels, added_labels, already_labels, stages_detail,platform_detail;
        RecyclerView project_stages, plateform_list;
        TextInputEditText startDate, dueDate, projectPoints, projectEffort, projectEffortHrs, projectCost, projectRevenue;
        ImageView isPointsEnabled, isEffortEnabled, isCostEnabled, isRevenueEnabled, isStagesEnabled,isPlatformsEnabled;
        LinearLayout isPointsEnabledRow, isRevenueEnabledRow, isEffortEnabledRow, isCostEnabledRow;
        InstantAutoComplete requirementsRevenueLevel, requirementsCostLevel, requirementsEffortsLevel, requirementsPointsLevel;
        InstantAutoComplete requirementsStartDateLevel, requirementsEndDateLevel, requirementsBaseLevel, requirementsRelativeLevel;
        TextInputLayout projectProgressLabel, projectNameLabel, projectOwnerNameLabel, projecCatLabel, scopeLabel, startDateLabel, dueDateLabel;
        InstantAutoComplete projectProgressValue;
        TextInputLayout projectGroupLabel, requirementsRevenueLevelLabel, requirementsRelativeLevelLabel, requirementsBaseLevelLabel, requirementsCostLevelLabel,
                requirementsEffortsLevelLabel, requirementsPointsLevelLabel, requirementsStartDateLevelLabel, requirementsEndDateLevelLabel;
        Button btnSave;
        LinearLayout stag_heading,general_info_heading,label_heading,platform_row,dDateRow,stages_row,plinkidRow;
        LinearLayout points_input,revenu_input,cost_input,effort_input,isStagesEnabledRow,isPlatformsEnabledRow,isStagesEnabledRowData,isPlatformsEnabledRowData;
        LinearLayout buttons_row,general_detail;
        TextView add_stage,add_platefrom,pdDate,pDate;
        TextView projectReviewLabel, projectCostLabel, prevenue, pcost, peffort, ppoints,rprevenue, rpcost, rpeffort, rppoints;
        TextView projectEffortHrsLabel, projectPointsLabel,LabelsLabel,plinkid,pbstat,prelstat,progressstat,plist,type,listshow_error,stages_error,AddLabel_heading;
        ImageView stage_img_close,gen_step_img_close,project_calculation_img_close,label_img_close;
        Button genbtnSave,cancel_btn,labelbtnSave;
    }

    /**
     * Context used for building the Retrofit client, looking up drawables and creating the
     * dropdown ArrayAdapter.
     */
    Activity bContext;

    /**
     * Sends the new tag associations with the loader shown. Success calls DeAssociativeTags(true),
     * and a failure or a thrown exception calls it with false, so the removal step runs in all
     * three cases. A response that is not successful only stops the loader and goes no further.
     */
    public void AssociativeTagsAPI(List<ProjectAssLabelsPostDAO> postlist) {
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance()
                    .GetHttpRetrofit(bContext).create(ProjectAPI.class);
            api.AssociateTagsToEntity(postlist).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        // Removal starts only from inside this callback, so associations are sent
                        // before removals.
                        DeAssociativeTags(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    DeAssociativeTags(false);
                }
            });
        } catch (Exception e) {
            StopLoader();
            DeAssociativeTags(false);
        }
    }

    // Removes the tags the user dropped; otherwise reloads the project list and closes.
    public void DeAssociativeTags(boolean isSuccess) {
        // Two cases end in reload-and-finish without a request: mAssociatedAdapter is null
        // (postlist stays empty) or there are no dropped tags. Example: with the adapter set and
        // two dropped tags, postlist gets two "project" entries carrying EntityId, sent in one
        // call.
        List<ProjectAssLabelsPostDAO> postlist = new ArrayList<>();

        if (mAssociatedAdapter != null) {
            if (deassicated_tags != null && deassicated_tags.size() > 0) {
                for (AllLabelsDAO associativecTag : deassicated_tags) {
                    // This local post shadows the field of the same name.
                    ProjectAssLabelsPostDAO post = new ProjectAssLabelsPostDAO();
                    post.setEntityId(EntityId);
                    post.setTagAssociationId(associativecTag.getTagAssociationId());
                    post.setModule("project");
                    post.setTagId(associativecTag.getTagId());
                    postlist.add(post);
                }
            } else {
                EventMessage msg = new EventMessage();
                msg.setReloadProjectList(true);
                EventBus.getDefault().post(msg);
                // Returning here keeps the postlist check below from posting a second reload
                // message and finishing again.
                getActivity().finish();
                return;
            }
        }

        if (postlist.size() > 0) {
            // All dropped associations go out in one batched request.
            DeAssociativeTagsAPI(postlist, isSuccess);
        } else {
            EventMessage msg = new EventMessage();
            msg.setReloadProjectList(true);
            EventBus.getDefault().post(msg);
            getActivity().finish();

        }
    }

    
    /**
     * Sends the removal batch, then posts a reload EventMessage and finishes the host activity on
     * a successful response, on a network failure and on a thrown exception alike. A response that
     * is not successful only stops the loader and leaves the activity open.
     */
    public void DeAssociativeTagsAPI(List<ProjectAssLabelsPostDAO> postlist, boolean isSuccess) {
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance()
                    .GetHttpRetrofit(bContext).create(ProjectAPI.class);
            api.DeAssociateTagsToEntity(postlist).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        EventMessage msg = new EventMessage();
                        msg.setReloadProjectList(true);
                        EventBus.getDefault().post(msg);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    EventMessage msg = new EventMessage();
                    msg.setReloadProjectList(true);
                    EventBus.getDefault().post(msg);
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            StopLoader();
            EventMessage msg = new EventMessage();
            msg.setReloadProjectList(true);
            EventBus.getDefault().post(msg);
            getActivity().finish();
        }
    }

    
    /**
     * Creates a label with the given text for module "project" with entity id 0, and on a
     * successful response fetches the label list again.
     */
    public void AddSystemTag(String TagValue) {
        try {
            // The keyboard is hidden first, and only when both the manager and the fragment's view
            // exist.
            if (imm != null && getView() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AddSystemTagDAO tag_add = new AddSystemTagDAO();
            tag_add.setModule("project");
            tag_add.setEntityId(0);
            tag_add.setColor("#00000");
            // The timestamp is the current date-time string with a "Z" suffix appended.
            tag_add.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            tag_add.setText(TagValue);
            // Organization and user ids come from the application's current project user.
            tag_add.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            tag_add.setUserId(ProjectApplication.getInstance().getProjectUser().getUserId());
            api.AddTagToSystemCreateProject(tag_add).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        // Drops the reference to the system adapter before
                        // GetAllSystemLabels(false) runs.
                        if (mSystemAdapter != null)
                            mSystemAdapter = null;
                        GetAllSystemLabels(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Adds or removes the measure name mg in base_relative_progress, then corrects any of the
     * three dropdown fields showing mg and rebinds their adapter. Adding a name already present,
     * or removing one that is absent, leaves the list as it is.
     */
    private void AddRemovedCalculations(String mg, boolean isAdd) {
        if (isAdd) {
            if (!base_relative_progress.contains(mg))
                base_relative_progress.add(mg);
        } else {
            if (base_relative_progress.contains(mg))
                base_relative_progress.remove(mg);
        }

        // Each field whose text equals mg is reset to the first remaining entry, or "" when the
        // list is empty; example: list [Effort, Cost], removing Effort while the base field shows
        // Effort sets it to Cost. This also runs on add, so a field already showing the added name
        // is set to the list's first entry.
        if (holder.requirementsBaseLevel.getText().toString().equals(mg)) {
            holder.requirementsBaseLevel.setText(base_relative_progress.isEmpty() ? "" : base_relative_progress.get(0));
        }

        if (holder.requirementsRelativeLevel.getText().toString().equals(mg)) {
            holder.requirementsRelativeLevel.setText(base_relative_progress.isEmpty() ? "" : base_relative_progress.get(0));
        }

        if (holder.projectProgressValue.getText().toString().equals(mg)) {
            holder.projectProgressValue.setText(base_relative_progress.isEmpty() ? "" : base_relative_progress.get(0));
        }

        if (base_relaive_progress_adapter != null)
            base_relaive_progress_adapter = null;

        // The new adapter is built over base_relative_progress itself, and the same adapter
        // instance is shared by all three fields.
        base_relaive_progress_adapter = new ArrayAdapter<String>(bContext,
                android.R.layout.simple_dropdown_item_1line, base_relative_progress);
        // The adapter is attached after a 2000 ms delay through a Handler bound to the calling
        // thread's looper, so holder's views must still exist when the runnable fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.requirementsBaseLevel.setAdapter(base_relaive_progress_adapter);
                holder.requirementsRelativeLevel.setAdapter(base_relaive_progress_adapter);
                holder.projectProgressValue.setAdapter(base_relaive_progress_adapter);
            }
        }, 2000);
    }

    
    /**
     * Colours and wires the save button from the completion flags: for an existing project any
     * completed step enables it, and for a new one (mProject null) only the general step does.
     * Both enabled branches attach the same click handler. The gray branches change only the
     * background, so a listener attached by an earlier call stays on the button.
     */
    private void VerifyEnableSaveButton() {
        if (mProject != null) {
            if (isGenCompleted || isCalculationCompleted || isLabelsCompleted || isStagesCompleted) {
                holder.btnSave.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A false StageButton() lets the click mark stages complete, collapse the
                        // four form sections and expand the stage/platform detail. A true result
                        // shows stage_text and hides the stage done icons instead.
                        if (!StageButton()) {
                            UpdateStagesView();
                            isStagesCompleted = true;
                            holder.stage_text.setVisibility(View.GONE);
                            holder.stages_done.setVisibility(View.VISIBLE);
                            holder.stage_img.setVisibility(View.VISIBLE);
                            holder.stage_img_close.setVisibility(View.GONE);
                            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                            // The four checks run left to right and stop at the first true one;
                            // CreateProjectButton runs only when all four return false, and
                            // StageButton is called a second time here.
                            if (!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton())
                                CreateProjectButton();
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
        } else {
            // New project: the same click handler as above, gated on isGenCompleted alone.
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
                            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                            ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                            if (!StageButton() && !GeneralButton() && !CalculationButton() && !LableButton())
                                CreateProjectButton();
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
}
