package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment for the create-project screen. It walks the user through four steps in order: general
 * info, calculation, labels, then stages and platforms. Each step has a form and a read-only
 * detail panel. The listeners below keep one form open at a time and expand the panels of the
 * steps already finished.
 */
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {
    View v_globale = null;
    ViewHolder holder;
    Calendar calendar;
    int year, month, day, mHour, mMinute;
    Activity bContext;
    List<Integer> alrady_associated_types_ids = new ArrayList<>();
    Handler mHandler;
    List<String> base_relative_progress = new ArrayList<>();
    SelectionDAO selection_types;
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;
    private ProjectsCreateLabelsAdapter mdetailAdapter;
    private CreateProjectStagesAdapter projectListPlatformAdapter, projectListStageAdapter;
    boolean isGenCompleted = false;
    boolean isCalculationCompleted = false;
    boolean isLabelsCompleted = false;
    boolean isStagesCompleted = false;

    ProjectsDAO mProject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_create_projects, container, false);
        holder = new ViewHolder(v_globale);
        // The date and time fields start from the shared "today" calendar rather than the device
        // clock directly.
        this.calendar = ProjectsShared.getInstance().getTodayCalendar();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // A theme id of 0 or less keeps the layout's own styling.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // The requested preload names are passed by position, and the empty strings fill the
        // unused slots.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope", "ProjectOwners", "ProjectRequirementEnforcement",
                "DefaultProjectStages", "ProjectStates", "", "", "", "Types", "", ""));
        GetProjectListShow();
        GetProjectAssCategoryList();
        GetProjectGroupList();
        GetAllSystemLabels(true);
        holder.add_platefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectListPlatformAdapter == null) {
                    List<LoadResultDAO> mProjectList = new ArrayList<>();
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setName("");
                    mStage.setPercentage("");
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    // New rows carry action 1 and id 0. The handler relies on id 0 to tell an
                    // unsaved row from a stored one.
                    mStage.setAction(1);
                    mProjectList.add(mStage);
                    // The adapter is created lazily on the first add. The true flag marks it as
                    // the platform list, and the stage list below passes false. mHandler is passed
                    // so that a row's delete action comes back through the handler above.
                    projectListPlatformAdapter = new CreateProjectStagesAdapter(mProjectList, bContext, "", true, mProject, mHandler);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                } else {
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    mStage.setAction(1);
                    mStage.setName("");
                    projectListPlatformAdapter.AddNew(mStage);
                }
            }
        });

        holder.add_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the platform button, there is no else here. On the first click the
                // adapter is created with one empty row, and the AddNew below then appends a
                // second row. Later clicks add one row each.
                if (projectListStageAdapter == null) {
                    List<LoadResultDAO> mProjectList = new ArrayList<>();
                    LoadResultDAO mStage = new LoadResultDAO();
                    mStage.setId(0);
                    mStage.setCanEdit(true);
                    mStage.setCanDelete(true);
                    mStage.setActive(true);
                    mStage.setName("");
                    mStage.setPercentage("");
                    mStage.setAction(1);
                    mStage.setSortIndex(0);
                    mProjectList.add(mStage);
                    projectListStageAdapter = new CreateProjectStagesAdapter(mProjectList, bContext, "", false, mProject, mHandler);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();
                }
                LoadResultDAO mStage = new LoadResultDAO();
                mStage.setId(0);
                mStage.setName("");
                mStage.setCanEdit(true);
                mStage.setCanDelete(true);
                mStage.setActive(true);
                mStage.setAction(1);
                mStage.setSortIndex(0);
                projectListStageAdapter.AddNew(mStage);
            }
        });

        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's on/off state lives in the view tag as a Boolean. The tag has to be
                // set before the first click, or the unboxing cast throws.
                if ((Boolean) holder.isStagesEnabled.getTag()) {
                    holder.isStagesEnabled.setTag(false);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    // Collapsing the section also tells the adapter the user has switched stages
                    // off, so its rows follow the toggle.
                    ProjectsShared.getInstance().collapse(holder.isStagesEnabledRowData, bContext);
                    if (projectListStageAdapter != null) {
                        projectListStageAdapter.isUserChecked(false);
                    }
                } else {
                    holder.isStagesEnabled.setTag(true);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData, bContext);
                    if (projectListStageAdapter != null) {
                        projectListStageAdapter.isUserChecked(true);
                    }
                }
            }
        });
        holder.isPlatformsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isPlatformsEnabled.getTag()) {
                    holder.isPlatformsEnabled.setTag(false);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isPlatformsEnabledRowData, bContext);
                    if (projectListPlatformAdapter != null) {
                        projectListPlatformAdapter.isUserChecked(false);
                    }
                } else {
                    holder.isPlatformsEnabled.setTag(true);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData, bContext);
                    if (projectListPlatformAdapter != null) {
                        projectListPlatformAdapter.isUserChecked(true);
                    }
                }
            }
        });
        holder.genbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from GeneralButton lets the step complete. A true result keeps
                // the form open and shows the step hint again.
                if (GeneralButton() == false) {
                    isGenCompleted = true;
                    holder.gen_step_text.setVisibility(View.GONE);
                    holder.gen_done.setVisibility(View.VISIBLE);
                    holder.gen_step_img.setVisibility(View.VISIBLE);
                    holder.gen_step_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                    // Finishing general info closes every other form and panel and opens the
                    // calculation form as the next step.
                    ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);
                    UpdateGeneralView();
                    // The button reads "Save Changes" only after the edit icon was used on an
                    // existing project. In that case the next step's edit icon and done mark are
                    // hidden, and its button is relabelled so that step is edited too.
                    if (mProject != null && holder.genbtnSave.getText().toString().equals("Save Changes")) {
                        holder.project_calculation_img.setVisibility(View.GONE);
                        holder.cal_done.setVisibility(View.GONE);
                        holder.calcuationbtnSave.setText("Save Changes");
                    }
                    ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                    holder.buttons_row.setVisibility(View.VISIBLE);
                } else {
                    isGenCompleted = false;
                    holder.gen_step_text.setVisibility(View.VISIBLE);
                    holder.gen_done.setVisibility(View.GONE);
                }

            }
        });


        holder.calcuationbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the general step: false means the calculation step is complete,
                // and the labels form opens next.
                if (CalculationButton() == false) {
                    isCalculationCompleted = true;
                    holder.project_calculation_text.setVisibility(View.GONE);
                    holder.cal_done.setVisibility(View.VISIBLE);
                    holder.project_calculation_img.setVisibility(View.VISIBLE);
                    holder.project_calculation_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                    ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                    ProjectsShared.getInstance().expand(holder.labels_form, bContext);
                    ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                    UpdateCalculationView();
                    holder.calcuationbtnSave.getText().toString().equals("Save Changes");
                    if (mProject != null && holder.calcuationbtnSave.getText().toString().equals("Save Changes")) {
                        holder.label_img.setVisibility(View.GONE);
                        holder.label_done.setVisibility(View.GONE);
                        holder.labelbtnSave.setText("Save Changes");
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                } else {
                    isCalculationCompleted = false;
                    holder.project_calculation_img.setVisibility(View.GONE);
                    holder.project_calculation_text.setVisibility(View.VISIBLE);
                    holder.cal_done.setVisibility(View.GONE);
                }

            }
        });

        holder.labelbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels step copies the chosen labels into a new read-only adapter for the
                // detail panel. With no chosen labels, the detail panel keeps whatever adapter it
                // had before.
                if (LableButton() == false) {

                    List<AllLabelsDAO> mAssociatedList = null;
                    if (mAssociatedAdapter != null) {
                        mAssociatedList = mAssociatedAdapter.getAllItemList();
                    }
                    if (mAssociatedList != null && mAssociatedList.size() > 0) {
                        mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext, null, true);
                        holder.already_labels.setAdapter(mdetailAdapter);
                        mdetailAdapter.AddAll(mAssociatedList);
                    }

                    isLabelsCompleted = true;
                    holder.label_text.setVisibility(View.GONE);
                    holder.label_img.setVisibility(View.VISIBLE);
                    holder.label_done.setVisibility(View.VISIBLE);
                    holder.label_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                    // After labels, the stages form opens as the last step, and the save button
                    // state is checked again.
                    ProjectsShared.getInstance().expand(holder.stage_form, bContext);
                    ProjectsShared.getInstance().expand(holder.labels_detail, bContext);
                    if (mProject != null && holder.labelbtnSave.getText().toString().equals("Save Changes")) {
                        holder.stage_img.setVisibility(View.GONE);
                        holder.stages_done.setVisibility(View.GONE);
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                    VerifyEnableSaveButton();
                } else {
                    holder.label_done.setVisibility(View.GONE);
                    holder.label_text.setVisibility(View.VISIBLE);
                    holder.label_img.setVisibility(View.GONE);
                }

            }
        });

        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not only this fragment, so any unsaved
                // input is lost.
                getActivity().finish();
            }
        });


        holder.general_info_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Headings only toggle their detail panel once the step is complete. Before that,
                // a click does nothing. Each heading keeps its open state as a Boolean tag.
                if (isGenCompleted == false) {
                    return;
                }
                if ((Boolean) holder.general_info_heading.getTag()) {
                    holder.general_info_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                } else {
                    holder.general_info_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                }
            }
        });

        holder.project_calculation_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCalculationCompleted == false) {
                    return;
                }
                if ((Boolean) holder.project_calculation_heading.getTag()) {
                    holder.project_calculation_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                } else {
                    holder.project_calculation_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                }
            }
        });
        holder.label_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLabelsCompleted == false) {
                    return;
                }
                if ((Boolean) holder.label_heading.getTag()) {
                    holder.label_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                } else {
                    holder.label_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.labels_detail, bContext);
                }
            }
        });
        holder.stag_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStagesCompleted is set only by the stage edit icon when an existing project is
                // loaded. So this heading stays inert while a new project is being created.
                if (isStagesCompleted == false) {
                    return;
                }
                if ((Boolean) holder.stag_heading.getTag()) {
                    holder.stag_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                } else {
                    holder.stag_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                }
            }
        });
        holder.isRevenueEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each calculation toggle shows or hides its input and adds or removes its named
                // entry through AddRemovedCalculations. The names "Revenue", "Cost", "Effort" and
                // "Points" are the keys passed on.
                if ((Boolean) holder.isRevenueEnabled.getTag()) {
                    holder.isRevenueEnabled.setTag(false);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.revenu_input, bContext);
                    AddRemovedCalculations("Revenue", false);
                } else {
                    holder.isRevenueEnabled.setTag(true);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.revenu_input, bContext);
                    AddRemovedCalculations("Revenue", true);
                }
            }
        });

        holder.isCostEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isCostEnabled.getTag()) {
                    holder.isCostEnabled.setTag(false);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.cost_input, bContext);
                    AddRemovedCalculations("Cost", false);
                } else {
                    holder.isCostEnabled.setTag(true);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.cost_input, bContext);
                    AddRemovedCalculations("Cost", true);
                }
            }
        });

        holder.isEffortEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isEffortEnabled.getTag()) {
                    holder.isEffortEnabled.setTag(false);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.effort_input, bContext);
                    AddRemovedCalculations("Effort", false);
                } else {
                    holder.isEffortEnabled.setTag(true);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.effort_input, bContext);
                    AddRemovedCalculations("Effort", true);
                }
            }
        });

        holder.isPointsEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) holder.isPointsEnabled.getTag()) {
                    holder.isPointsEnabled.setTag(false);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.points_input, bContext);
                    AddRemovedCalculations("Points", false);
                } else {
                    holder.isPointsEnabled.setTag(true);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.points_input, bContext);
                    AddRemovedCalculations("Points", true);
                }
            }
        });

        // The edit icon reopens a completed step's form. For an existing project it also shows the
        // close icon and relabels the button "Save Changes", which the save listeners check to
        // decide whether the next step must be edited as well.
        holder.gen_step_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.general_detail, bContext);
                ProjectsShared.getInstance().expand(holder.gen_info_form, bContext);
                holder.gen_done.setVisibility(View.GONE);
                holder.gen_step_img.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.gen_step_img_close.setVisibility(View.VISIBLE);
                    holder.genbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.gen_info_form, bContext);


            }
        });

        holder.project_calculation_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.calculation_detail, bContext);
                ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);
                holder.project_calculation_img.setVisibility(View.GONE);
                holder.project_calculation_text.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.project_calculation_img_close.setVisibility(View.VISIBLE);
                    holder.calcuationbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.project_calculation_form, bContext);

            }
        });


        holder.label_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                ProjectsShared.getInstance().expand(holder.labels_form, bContext);
                holder.label_done.setVisibility(View.GONE);
                holder.label_img.setVisibility(View.GONE);
                if (mProject != null) {
                    holder.label_img_close.setVisibility(View.VISIBLE);
                    holder.labelbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.labels_form, bContext);

            }
        });

        holder.stage_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.stages_platform_detail, bContext);
                ProjectsShared.getInstance().expand(holder.stage_form, bContext);
                holder.stages_done.setVisibility(View.GONE);
                holder.stage_img.setVisibility(View.GONE);
                if (mProject != null) {
                    // Opening stages for edit on an existing project counts that step as done, so
                    // the save button can be enabled.
                    isStagesCompleted = true;
                    holder.stage_img_close.setVisibility(View.VISIBLE);
                    VerifyEnableSaveButton();
                }

            }
        });

        // The close icon leaves edit mode without validating. It hides the form and shows the
        // detail panel again, but the button keeps its "Save Changes" label.
        holder.gen_step_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.gen_info_form, bContext);
                ProjectsShared.getInstance().expand(holder.general_detail, bContext);
                holder.gen_step_img.setVisibility(View.VISIBLE);
                holder.gen_step_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.general_detail, bContext);

            }
        });

        holder.project_calculation_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.project_calculation_form, bContext);
                ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);
                holder.project_calculation_img.setVisibility(View.VISIBLE);
                holder.project_calculation_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.calculation_detail, bContext);

            }
        });


        holder.label_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_form, bContext);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);
                holder.label_img.setVisibility(View.VISIBLE);
                holder.label_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.labels_detail, bContext);

            }
        });

        // Closing the stages edit hides both the labels panel and the stages form, and leaves only
        // the stages detail panel open.
        holder.stage_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectsShared.getInstance().collapse(holder.labels_detail, bContext);
                ProjectsShared.getInstance().collapse(holder.stage_form, bContext);
                holder.stage_img.setVisibility(View.VISIBLE);
                holder.stage_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail, bContext);

            }
        });
        // With no project loaded, the first step's form starts visible, because no later step can
        // open before it.
        if (this.mProject == null) {
            holder.gen_info_form.setVisibility(View.VISIBLE);
        }
        UpdateViewAccordingly();
        // Every message's obj is tried as three types in turn: a String date selection, a
        // SelectionDAO category choice, and a LoadResultDAO stage or platform removal. Each try
        // swallows its own exception, so a cast that does not match simply falls through to the
        // next block. The handler is built after the click listeners are set, but those listeners
        // only hand it to adapters when clicked, which is after onCreateView has returned.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // The expected string is "<date>_<label>". The date part gets "T00:00:00Z"
                    // appended, and the label picks the callback. A string with no underscore
                    // throws on time_arr[1] and is ignored by the catch.
                    String time = (String) msg.obj;
                    if (time != null) {
                        if (time.length() > 0) {
                            String[] time_arr = time.split("_");
                            String date = time_arr[0] + "T00:00:00Z";
                            if (time_arr[1] != null && time_arr[1].equals("Start Date")) {
                                onStartDateSet(date);
                            } else if (time_arr[1] != null && time_arr[1].equals("Due Date")) {
                                onDueDateSet(date);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                try {
                    if (selection_types != null) {
                        // selection_types is nulled before the cast. Any message whose obj is not
                        // a SelectionDAO therefore leaves it null, because the cast throws before
                        // the assignment.
                        selection_types = null;
                    }
                    selection_types = (SelectionDAO) msg.obj;
                    if (selection_types != null && selection_types != null) {
                        // A new category choice resets the list of type ids already associated
                        // with it.
                        alrady_associated_types_ids.clear();
                        String associated_type_name = selection_types.getName();
                        holder.projectCat.setText(associated_type_name);
                    }
                } catch (Exception ex) {
                } try {
                // A LoadResultDAO here is a row the user removed from one of the two lists.
                // isPlatform() decides which adapter owns it.
                LoadResultDAO mStages = (LoadResultDAO) msg.obj;
                if (mStages != null) {
                    if (mStages.isPlatform()) {
                        if (projectListPlatformAdapter != null) {
                            // A positive id is a row already stored. It is kept and marked with
                            // action 3 so the removal can be sent on save. An id of 0 is a row
                            // created on this screen, so it is dropped by its sort index instead.
                            if (mStages.getId() > 0) {
                                projectListPlatformAdapter.MarkAction(mStages, 3);
                            } else {
                                projectListPlatformAdapter.DeleteItem(mStages.getSortIndex());
                            }
                            projectListPlatformAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (projectListStageAdapter != null) {
                            if (mStages.getId() > 0) {
                                projectListStageAdapter.MarkAction(mStages, 3);
                            } else {
                                projectListStageAdapter.DeleteItem(mStages.getSortIndex());
                            }
                            projectListStageAdapter.notifyDataSetChanged();
                        }

                    }
                }
            } catch (Exception ex) {
            }
            }
        };
        // An automatic id is fetched only when creating a new project. An existing project keeps
        // its own id.
        if (this.mProject == null) {
            GetAutoGenId();
        }
        // This adapter holds the labels the user is choosing, and it reports actions back to this
        // fragment. The labels step reads from it when it completes.
        mAssociatedAdapter = new ProjectsCreateLabelsAdapter(bContext, this, false);
        holder.added_labels.setAdapter(mAssociatedAdapter);
        SetUpSearch();
        VerifyEnableSaveButton();
        // "None" is the first choice in the relative-progress base list, before the settings load
        // adds to it.
        base_relative_progress.add("None");
        GetESPSettings();
        return v_globale;

    }
}
