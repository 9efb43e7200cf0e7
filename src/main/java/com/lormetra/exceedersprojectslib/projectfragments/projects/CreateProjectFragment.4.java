package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels,
        ItemTouchHelperInterface {

    List<String> base_relative_progress = new ArrayList<>();
    Activity bContext;
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();

    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    List<Integer> alrady_associated_types_ids = new ArrayList<>();
    String associated_type = "";
    ProjectsDAO mProject;
    ViewHolder holder;
    private ProjectsCreateLabelsAdapter mdetailAdapter;
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;

    /**
     * Each summary field prefers the draft in post and falls back to the loaded mProject; a null
     * or empty string counts as missing. If neither has a value, the view keeps its previous text.
     * Only the due-date and external-id rows are hidden when empty.
     */
    private void UpdateGeneralView() {
        if (post != null && post.getProjectName() != null && post.getProjectName().length() > 0) {
            holder.pname.setText(post.getProjectName());
        } else if (mProject != null && mProject.getProjectName() != null && mProject.getProjectName().length() > 0) {
            holder.pname.setText(mProject.getProjectName());
        }
        if (post != null && post.getProjectCode() != null && post.getProjectCode().length() > 0) {
            holder.pid.setText(post.getProjectCode());
        } else if (mProject != null && mProject.getProjectCode() != null && mProject.getProjectCode().length() > 0) {
            holder.pid.setText(mProject.getProjectCode());
        }
        if (post != null && post.getGroupName() != null && post.getGroupName().length() > 0) {
            holder.pgroup.setText(post.getGroupName());
        } else if (mProject != null && mProject.getGroupName() != null && mProject.getGroupName().length() > 0) {
            holder.pgroup.setText(mProject.getGroupName());
        }
        if (post != null && post.getProjectOwnerName() != null && post.getProjectOwnerName().length() > 0) {
            holder.powner.setText(post.getProjectOwnerName());
        } else if (mProject != null && mProject.getProjectOwnerName() != null && mProject.getProjectOwnerName().length() > 0) {
            holder.powner.setText(mProject.getProjectOwnerName());
        }
        // When post exists, the type line copies the category field's current text, even if that
        // text is empty. mProject's associated types are used only when post is null, and post is
        // created with the field and not reassigned here.
        if (post != null) {


            holder.type.setText(holder.projectCat.getText().toString());
        } else if (mProject != null && mProject.getTypesAssociated() != null && mProject.getTypesAssociated().size() > 0) {
            String txt = "";
            for (SelectionDAO item : mProject.getTypesAssociated()) {
                if (txt.length() == 0)
                    txt = item.getName();
                else
                    txt += "," + item.getName();
            }
            holder.type.setText(txt);
        }
        if (post != null && post.getStartDate() != null && post.getStartDate().length() > 0) {
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getStartDate(), false));
        } else if (mProject != null && mProject.getStartDate() != null && mProject.getStartDate().length() > 0) {
            holder.sDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
        }
        // The due-date row is shown only when a value exists, because a due date is optional,
        // while the start date always has a default.
        if (post != null && post.getDueDate() != null && post.getDueDate().length() > 0) {
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getDueDate(), false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        } else if (mProject != null && mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
            holder.dDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
            holder.dDateRow.setVisibility(View.VISIBLE);
        } else {
            holder.dDateRow.setVisibility(View.GONE);
        }
        if (post != null && post.getExternalId() != null && post.getExternalId().length() > 0) {
            holder.plinkid.setText(post.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        } else if (mProject != null && mProject.getExternalId() != null && mProject.getExternalId().length() > 0) {
            holder.plinkid.setText(mProject.getExternalId());
            holder.plinkidRow.setVisibility(View.VISIBLE);
        } else {
            holder.plinkidRow.setVisibility(View.GONE);
        }
        List<ListProjectDAO> datalist = null;
        Gson gson = new Gson();
        String txt = "";
        // Lists come from post when it holds non-empty JSON, and otherwise from mProject. If
        // parsing fails, datalist stays null and the list line ends up empty.
        if (post != null && post.getListsToShow() != null && post.getListsToShow().length() > 0) {
            try {
                Type listType = new TypeToken<List<ListProjectDAO>>() {
                }.getType();
                datalist = (List<ListProjectDAO>) gson.fromJson(post.getListsToShow(), listType);
            } catch (Exception e) {
                // malformed list JSON leaves the list empty
            }
        } else if (mProject != null) {
            try {
                Type listType = new TypeToken<List<ListProjectDAO>>() {
                }.getType();
                // This parses mProject's value without a null or empty check. Gson returns null
                // for a null or empty input, and the null check below handles that.
                datalist = (List<ListProjectDAO>) gson.fromJson(mProject.getListsToShow(), listType);
            } catch (Exception e) {
                // malformed list JSON leaves the list empty
            }
        }
        if (datalist != null && datalist.size() > 0) {
            for (ListProjectDAO item : datalist) {
                if (txt.length() == 0)
                    txt = ProjectsShared.getInstance().toTitleCase(item.getName());
                else
                    txt += ", " + ProjectsShared.getInstance().toTitleCase(item.getName());
            }
        }


        holder.plist.setText(txt);
        VerifyEnableSaveButton();


    }

    /**
     * This sets up the form for edit mode when mProject is set and for create mode otherwise.
     * SetUpToolbar must run first, since create mode reads base_relative_progress.
     */
    private void UpdateViewAccordingly() {
        if (mProject != null) {
            holder.tvToolbarTitle.setText("Update Project");
            holder.btnSave.setText("Update Project");
        } else {
            holder.tvToolbarTitle.setText("Create Project");
            holder.btnSave.setText("Create Project");
        }


        if (mProject != null) {
            if (mProject.getExternalId() != null && mProject.getExternalId().length() > 0) {
                holder.projectExternalId.setText(mProject.getExternalId());
            }
            holder.projectName.setText(mProject.getProjectName());

            holder.projectCode.setText(mProject.getProjectCode());
            // The project code cannot be changed once the project exists.
            holder.projectCode.setEnabled(false);
            holder.projectCode.setEnabled(false);

            holder.projectOwnerName.setText(mProject.getProjectOwnerName());
            holder.projectOwnerName.setTag(mProject.getProjectOwnerId());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
            holder.startDate.setTag(mProject.getStartDate());
            if (mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
                holder.dueDate.setTag(mProject.getDueDate());
            }
            // Revenue and cost are cast to int, so any fraction is dropped. For example, 12.9
            // shows as 12.
            holder.projectRevenue.setText((int) mProject.getRevenue() + "");
            holder.projectCost.setText((int) mProject.getCost() + "");
            holder.projectEffortHrs.setText(mProject.getEffortHours() + "");
            holder.projectEffort.setText(mProject.getEffortMins() + "");
            holder.projectPoints.setText(mProject.getEffortPoints() + "");


            // Each toggle stores its on/off state as a Boolean tag, and other code reads that tag.
            // When a toggle is off, its input area is collapsed.
            if (mProject.isRevenueChecked()) {
                holder.isRevenueEnabled.setTag(true);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isRevenueEnabled.setTag(false);
                holder.isRevenueEnabled.setBackgroundDrawable(null);
                holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.revenu_input, bContext);

            }

            if (mProject.isCostChecked()) {
                holder.isCostEnabled.setTag(true);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isCostEnabled.setTag(false);
                holder.isCostEnabled.setBackgroundDrawable(null);
                holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.cost_input, bContext);
            }


            if (mProject.isEffortsChecked()) {
                holder.isEffortEnabled.setTag(true);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isEffortEnabled.setTag(false);
                holder.isEffortEnabled.setBackgroundDrawable(null);
                holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.effort_input, bContext);
            }

            if (mProject.isPointsChecked()) {
                holder.isPointsEnabled.setTag(true);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.isPointsEnabled.setTag(false);
                holder.isPointsEnabled.setBackgroundDrawable(null);
                holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                ProjectsShared.getInstance().collapse(holder.points_input, bContext);
            }
            if (mProject != null && mProject.getRequirementBaseStatisticsLevelText() != null && mProject.getRequirementBaseStatisticsLevelText().length() > 0) {
                holder.requirementsBaseLevel.setText(mProject.getRequirementBaseStatisticsLevelText());
            }
            if (mProject != null && mProject.getRequirementRelativeStatisticsLevelText() != null && mProject.getRequirementRelativeStatisticsLevelText().length() > 0) {
                holder.requirementsRelativeLevel.setText(mProject.getRequirementRelativeStatisticsLevelText());
            }


            if (mProject != null && mProject.getProjectProgressTypeText() != null && mProject.getProjectProgressTypeText().length() > 0) {
                holder.projectProgressValue.setText(mProject.getProjectProgressTypeText());
            }

        } else {
            holder.requirementsRevenueLevel.setText("Not Required");
            holder.requirementsEffortsLevel.setText("Not Required");
            holder.requirementsPointsLevel.setText("Not Required");
            holder.requirementsStartDateLevel.setText("Not Required");
            holder.requirementsEndDateLevel.setText("Not Required");
            holder.requirementsCostLevel.setText("Not Required");
            holder.scope.setText("Open");

            // base_relative_progress is filled in SetUpToolbar, which must run before this point,
            // or get(0) throws on an empty list. Index 0 is always "Sprints", the one entry added
            // regardless of the toggles, so a new project starts with Sprints as base, relative
            // and progress type.
            holder.requirementsBaseLevel.setText(base_relative_progress.get(0));
            holder.requirementsRelativeLevel.setText(base_relative_progress.get(0));
            holder.projectProgressValue.setText(base_relative_progress.get(0));
            // The current date-time gets a trailing "Z" so that the display text and the raw tag
            // both carry the same UTC-marked value. GetCurrentDateTime is called twice, so the two
            // can differ if a clock tick falls between the calls.
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z", false));
            holder.startDate.setTag(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        }
        // All associated type names are joined with "," and stored in both the category field and
        // associated_type.
        if (alrady_associated_types != null && alrady_associated_types.size() > 0) {
            String txt = "";
            for (ProjectsAssCategoriesDAO ass : alrady_associated_types) {
                // Ids are appended, never cleared, so running this method again repeats every id
                // already in the list.
                alrady_associated_types_ids.add(ass.getTypeId());
                if (txt.length() == 0)
                    txt = "" + ass.getTypeText();
                else
                    txt += "," + ass.getTypeText();
            }
            holder.projectCat.setText(txt);
            this.associated_type = txt;
        }

        //Collapse & expand accordingly
        if (mProject != null) {

            CollapseEveryThing();
            holder.general_info_heading.setTag(true);
            UpdateGeneralView();
            holder.gen_step_text.setVisibility(View.GONE);
            holder.gen_done.setVisibility(View.GONE);
            holder.gen_step_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.general_detail, bContext);

            holder.project_calculation_heading.setTag(true);
            UpdateCalculationView();
            holder.project_calculation_text.setVisibility(View.GONE);
            holder.cal_done.setVisibility(View.GONE);
            holder.project_calculation_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);

            // Labels are handled separately, because their summary is built from the associated
            // adapter's current items.
            UpdateLabelForEdit();

            holder.stag_heading.setTag(true);
            UpdateStagesView();
            holder.stage_text.setVisibility(View.GONE);
            holder.stages_done.setVisibility(View.GONE);
            holder.stage_img.setVisibility(View.VISIBLE);
            ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
            ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
            ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
            ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
            ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
        }
        VerifyEnableSaveButton();


    }

    /**
     * This copies the associated adapter's labels into a new detail adapter. The detail list is
     * rebuilt only when there is at least one label; otherwise the old adapter, if any, stays in
     * place.
     */
    private void UpdateLabelForEdit() {
        holder.label_heading.setTag(true);
        List<AllLabelsDAO> datalist = null;
        if (mAssociatedAdapter != null) {
            datalist = mAssociatedAdapter.getAllItemList();
        }

        if (datalist != null && datalist.size() > 0) {
            mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext, null, true);
            holder.already_labels.setAdapter(mdetailAdapter);
            mdetailAdapter.AddAll(datalist);
        }
        holder.label_text.setVisibility(View.GONE);
        holder.label_img.setVisibility(View.VISIBLE);
        holder.label_done.setVisibility(View.GONE);
        ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
        ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
        ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
        ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
        ProjectsShared.getInstance().expand(holder.labels_detail, bContext);

        VerifyEnableSaveButton();


    }

    /**
     * The style is applied, and the theme id stored, only while the fragment is attached.
     * Otherwise the call does nothing.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }


    /**
     * The back button is made invisible but still gets a click listener that finishes the host
     * activity.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));

        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();
            }
        });


        // The size check keeps "Sprints" from being added twice. The toggle entries below have no
        // such check, so each further call appends Revenue, Cost, Effort or Points again as
        // duplicates.
        if (base_relative_progress.size() == 0) {
            base_relative_progress.add("Sprints");
        }
        // The progress options list "Sprints" first, then each enabled metric in the order
        // Revenue, Cost, Effort, Points. For example, with cost and points enabled the list is
        // Sprints, Cost, Points.
        if (mProject != null) {

            if (mProject.isRevenueChecked()) {
                base_relative_progress.add("Revenue");
            }
            if (mProject.isCostChecked()) {
                base_relative_progress.add("Cost");
            }
            if (mProject.isEffortsChecked()) {
                base_relative_progress.add("Effort");
            }
            if (mProject.isPointsChecked()) {
                base_relative_progress.add("Points");
            }
        } else {
            // For a new project the toggle state comes from the view tags. Each tag must already
            // hold a Boolean before this runs: a null tag throws a NullPointerException on
            // unboxing, and a non-Boolean tag throws a ClassCastException.
            if ((boolean) holder.isRevenueEnabled.getTag())
                base_relative_progress.add("Revenue");
            if ((boolean) holder.isCostEnabled.getTag())
                base_relative_progress.add("Cost");
            if ((boolean) holder.isEffortEnabled.getTag())
                base_relative_progress.add("Effort");
            if ((boolean) holder.isPointsEnabled.getTag())
                base_relative_progress.add("Points");
        }
    }

}
