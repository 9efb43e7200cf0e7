/*
 * Builds a multi-step project form inside a fragment. The steps are general info, calculation,
 * labels, then stages and platforms. Each step has an input form that collapses into a read-only
 * detail panel once its save button passes its check. onCreateView inflates the layout, copies
 * today's date and time, requests the lookup lists and wires every click listener; four completion
 * flags track the steps and gate the section headings. For an existing project (mProject
 * non-null), edit mode is chained from step to step by the literal button text "Save Changes". A
 * main-thread Handler shared with the stage and platform adapters receives date picks, category
 * selections and row actions.
 */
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
 * Hosts the project creation screen and receives label actions through
 * ProjectsCreateLabelsAdapter.ActionLabels; only the associated-labels adapter is built with this
 * fragment as its callback.
 */
public class CreateProjectFragmentTemp extends Fragment  implements ProjectsCreateLabelsAdapter.ActionLabels
{
    /**
     * View references from the inflated layout; created once per onCreateView and read by every
     * listener below.
     */
    ViewHolder holder;
    /**
     * Main-looper handler passed to both stage adapters. It is assigned near the end of
     * onCreateView, but the adapters are only built inside click callbacks, which run after
     * onCreateView returns, so they always receive the assigned handler.
     */
    Handler mHandler;
    /**
     * Null selects the new-project path: the general form is shown at start and an auto id is
     * requested. Non-null lets the edit icons switch buttons to "Save Changes". Nothing in this
     * method assigns it.
     */
    ProjectsDAO mProject;
    /**
     * Today's date and time parts, copied from ProjectsShared in onCreateView; month follows
     * Calendar's zero-based numbering, so January is 0.
     */
    Calendar calendar;
    int year, month, day;
    int mHour, mMinute;

    // FOR STAGES AND PLATEFORM .. WITH  EDIT AND DELETE
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    /**
     * Both adapters start null and are created by the first add click, so null means no row has
     * been added yet. Toggles and handler messages skip the adapter call while it is null.
     */
    private CreateProjectStagesAdapter projectListStageAdapter;
    /**
     * Cleared whenever the handler receives a category selection.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();
    /**
     * Last category received through the handler; set to null at the start of every message before
     * the new payload is tried.
     */
    SelectionDAO selection_types;
    // ASSSOCAITED LABELS
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;
    /**
     * Read-only copy of the associated labels shown in the labels detail panel; rebuilt each time
     * the label step saves with a non-empty list.
     */
    private ProjectsCreateLabelsAdapter mdetailAdapter;
    /**
     * Receives the single entry "None" at the end of onCreateView.
     */
    List<String> base_relative_progress = new ArrayList<>();
    /**
     * Host activity captured in onCreateView; used as the context for every expand, collapse and
     * drawable lookup below.
     */
    Activity bContext;
    View v_globale = null;
    /**
     * Each flag is set when its step saves. While a flag is false, clicking that section's heading
     * does nothing. The general and calculation flags go back to false when their check fails; the
     * labels flag does not. isStagesCompleted is only set by the stage edit icon for an existing
     * project.
     */
    boolean isGenCompleted = false;
    boolean isCalculationCompleted = false;
    boolean isLabelsCompleted = false;
    boolean isStagesCompleted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getActivity is null when the fragment is not attached; bContext then keeps its earlier
        // value, null on first creation, and the later expand, collapse and getResources calls
        // rely on it.
        try {
            if(getActivity()!=null)
            {bContext=getActivity();}

        }catch (Exception ex)
        {}
       // Inflated with attachToRoot false, because the fragment manager adds the returned view to
       // the container itself.
       v_globale = inflater.inflate(R.layout.fragment_create_projects, container, false);
       holder = new ViewHolder(v_globale);
        // The date and time parts are read once here; later changes to the shared calendar do not
        // reach these fields.
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // A theme is applied only for a positive id; zero or a negative value keeps the layout's
        // own look.
        if(ProjectConstants.ThemeId>0)
        {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Builds one request from six list names and five empty strings in eleven positions and
        // passes it to GetProjectList. The calls after it load the remaining lists, categories,
        // groups and all system labels.
        String GetListApi = ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope","ProjectOwners","ProjectRequirementEnforcement","DefaultProjectStages","ProjectStates","","","","Types","","");
        GetProjectList(GetListApi);
        GetProjectListShow();
        GetProjectAssCategoryList();
        GetProjectGroupList();
        GetAllSystemLabels(true);

        // < 1 > on ADD PLATEFORM CLIOCK LISTENER....
        holder.add_platefrom.setOnClickListener(new View.OnClickListener()
        {
            // The first click creates the platform adapter around a one-row list and attaches it
            // to plateform_list; later clicks append through AddNew. Each new row has id 0 and
            // action 1 and is editable, deletable and active. Id 0 later makes the handler remove
            // the row by index rather than pass it to MarkAction.
            @Override
            public void onClick(View view)
            {
                if(projectListPlatformAdapter==null)
                {
                    List<LoadResultDAO> finalList = new ArrayList<>();
                    LoadResultDAO sub_item = new LoadResultDAO();
                    sub_item.setId(0);
                    sub_item.setName("");
                    sub_item.setCanEdit(true);
                    sub_item.setCanDelete(true);
                    sub_item.setActive(true);
                    sub_item.setAction(1);
                    finalList.add(sub_item);
                    // The fourth argument is true here and false for the stage adapter; mHandler
                    // is passed so that rows can post their actions back to this fragment.
                    projectListPlatformAdapter = new CreateProjectStagesAdapter(finalList,bContext,"",true,mProject,mHandler);
                    holder.plateform_list.setAdapter(projectListPlatformAdapter);
                    projectListPlatformAdapter.notifyDataSetChanged();
                }
                else
                {
                    LoadResultDAO sub_item = new LoadResultDAO();
                    sub_item.setId(0);
                    sub_item.setCanEdit(true);
                    sub_item.setCanDelete(true);
                    sub_item.setActive(true);
                    sub_item.setAction(1);
                    sub_item.setName("");
                    projectListPlatformAdapter.AddNew(sub_item);
                }
            }
        });
        // < 2 > on ADD STAGES CLIOCK LISTENER....
        holder.add_stage.setOnClickListener(new View.OnClickListener()
        {
            // Same lazy creation as the platform list, except each stage row also gets sort index
            // 0. The handler uses getSortIndex to pick which row to delete when its id is 0.
            @Override
            public void onClick(View view)
            {
                if(projectListStageAdapter==null)
                {
                    List<LoadResultDAO> finalList = new ArrayList<>();
                    LoadResultDAO sub_item = new LoadResultDAO();
                    sub_item.setId(0);
                    sub_item.setCanEdit(true);
                    sub_item.setCanDelete(true);
                    sub_item.setActive(true);
                    sub_item.setName("");
                    sub_item.setAction(1);
                    sub_item.setSortIndex(0);
                    finalList.add(sub_item);
                    projectListStageAdapter = new CreateProjectStagesAdapter(finalList,bContext,"",false,mProject,mHandler);
                    holder.project_stages.setAdapter(projectListStageAdapter);
                    projectListStageAdapter.notifyDataSetChanged();
                }
                else
                {
                    LoadResultDAO sub_item = new LoadResultDAO();
                    sub_item.setId(0);
                    sub_item.setName("");
                    sub_item.setCanEdit(true);
                    sub_item.setCanDelete(true);
                    sub_item.setActive(true);
                    sub_item.setAction(1);
                    sub_item.setSortIndex(0);
                    projectListStageAdapter.AddNew(sub_item);
                }

            }
        });
        // < 3 > STAGES TOGGLE BUTTON CLOCK EVENT LISTENER
        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Flips the stages toggle using the Boolean kept in the view's tag, which must already
            // hold a Boolean because a null tag fails when unboxed. On to off shows the off icon,
            // collapses the stage rows and calls isUserChecked(false) on the adapter if it exists;
            // off to on does the reverse.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isStagesEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isStagesEnabled.setTag(false);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isStagesEnabledRowData,bContext);
                    if(projectListStageAdapter!=null)
                    {
                        projectListStageAdapter.isUserChecked(false);
                    }
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isStagesEnabled.setTag(true);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isStagesEnabledRowData,bContext);
                    if(projectListStageAdapter!=null)
                    {
                        projectListStageAdapter.isUserChecked(true);
                    }
                }
            }
        });
        // <3> PLATFORM TOGGLE BUTTON CLOCK EVENT LISTENER
        holder.isPlatformsEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle scheme for platforms, except the icon is replaced with setBackground
            // without first clearing it.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isPlatformsEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isPlatformsEnabled.setTag(false);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.isPlatformsEnabledRowData,bContext);
                    if(projectListPlatformAdapter!=null)
                    {
                        projectListPlatformAdapter.isUserChecked(false);
                    }
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isPlatformsEnabled.setTag(true);
                    holder.isPlatformsEnabled.setBackground(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.isPlatformsEnabledRowData,bContext);
                    if(projectListPlatformAdapter!=null)
                    {
                        projectListPlatformAdapter.isUserChecked(true);
                    }

                }
            }
        });
        //== ON CLICK BUTTON EVENT LISTENER
        holder.genbtnSave.setOnClickListener(new View.OnClickListener()
        {
            // Advances from the general step only when GeneralButton returns false. It marks the
            // step done, swaps the step text for the done mark and edit icon, and opens the
            // calculation form. UpdateGeneralView then refreshes the detail panel.
            @Override
            public void onClick(View view)
            {
                 if(!GeneralButton())
                 {
                     isGenCompleted=true;
                     holder.gen_step_text.setVisibility(View.GONE);
                     holder.gen_done.setVisibility(View.VISIBLE);
                     holder.gen_step_img.setVisibility(View.VISIBLE);
                     holder.gen_step_img_close.setVisibility(View.GONE);
                     // Collapsing the stage and labels forms as well leaves the calculation form
                     // as the only open step form, whichever step was being edited before.
                     ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                     ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                     ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                     ProjectsShared.getInstance().expand(holder.project_calculation_form,bContext);
                     UpdateGeneralView();
                     // == UPDATE PROJECT ?
                     if(mProject!=null && holder.genbtnSave.getText().toString().equals("Save Changes"))
                     {
                         holder.project_calculation_img.setVisibility(View.GONE);
                         holder.cal_done.setVisibility(View.GONE);
                         holder.calcuationbtnSave.setText("Save Changes");
                     }
                     ProjectsShared.getInstance().expand(holder.general_detail,bContext);
                     holder.buttons_row.setVisibility(View.VISIBLE);
                 }
                 else
                 {// FIELDS ARE NOT VALID ...
                     // Clearing the flag disables the general heading again, and the step text
                     // reappears.
                     isGenCompleted=false;
                     holder.gen_step_text.setVisibility(View.VISIBLE);
                     holder.gen_done.setVisibility(View.GONE);
                 }
            }
        });
        //== ON CALCULATION BTN CLOCK EVENT LISTENER
        holder.calcuationbtnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Advances from calculation to labels on a false result from CalculationButton,
                // the same way the general step advances. The labels form and the calculation
                // detail expand, and UpdateCalculationView refreshes that detail.
                if(!CalculationButton())
                {
                    isCalculationCompleted=true;
                    holder.project_calculation_text.setVisibility(View.GONE);
                    holder.cal_done.setVisibility(View.VISIBLE);
                    holder.project_calculation_img.setVisibility(View.VISIBLE);
                    holder.project_calculation_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                    ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                    ProjectsShared.getInstance().expand(holder.labels_form,bContext);
                    ProjectsShared.getInstance().expand(holder.calculation_detail,bContext);
                    UpdateCalculationView();
                    if(holder.calcuationbtnSave.getText().toString().equals("Save Changes"))
                    {

                    }
                    // Carries edit mode on to the labels step, the same way the general step does
                    // for calculation.
                    if(mProject!=null && holder.calcuationbtnSave.getText().toString().equals("Save Changes"))
                    {
                        holder.label_img.setVisibility(View.GONE);
                        holder.label_done.setVisibility(View.GONE);
                        holder.labelbtnSave.setText("Save Changes");
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                }
                else
                {// FIELDS ARE NOT VALID ...
                    isCalculationCompleted=false;
                    holder.project_calculation_img.setVisibility(View.GONE);
                    holder.project_calculation_text.setVisibility(View.VISIBLE);
                    holder.cal_done.setVisibility(View.GONE);
                }
            }
        });
        //==  ON LABEL BTN CLOCK EVENT LISTENER
        holder.labelbtnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Label step save, taken on a false result from LableButton. It marks the step
                // done, opens the stage form and labels detail, and then calls
                // VerifyEnableSaveButton.
                if(!LableButton())
                {
                    List<AllLabelsDAO> final_List = null;
                    if(mAssociatedAdapter!=null)
                    {
                        final_List = mAssociatedAdapter.getAllItemList();
                    }
                    // With no associated adapter or an empty list, already_labels keeps whatever
                    // adapter it had before.
                    if(final_List!=null && final_List.size()>0)
                    {
                        mdetailAdapter = new ProjectsCreateLabelsAdapter(bContext,null,true);
                        holder.already_labels.setAdapter(mdetailAdapter);
                        mdetailAdapter.AddAll(final_List);
                    }
                    isLabelsCompleted=true;
                    holder.label_text.setVisibility(View.GONE);
                    holder.label_img.setVisibility(View.VISIBLE);
                    holder.label_done.setVisibility(View.VISIBLE);
                    holder.label_img_close.setVisibility(View.GONE);
                    ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                    ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                    ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail,bContext);
                    ProjectsShared.getInstance().expand(holder.stage_form,bContext);
                    ProjectsShared.getInstance().expand(holder.labels_detail,bContext);

                    // For an existing project in edit mode, the stage edit icon and done mark are
                    // hidden while the stage form is opened.
                    if(mProject!=null && holder.labelbtnSave.getText().toString().equals("Save Changes"))
                    {
                        holder.stage_img.setVisibility(View.GONE);
                        holder.stages_done.setVisibility(View.GONE);
                    }
                    holder.buttons_row.setVisibility(View.VISIBLE);
                    VerifyEnableSaveButton();
                }
                else
                {// FIELDS ARE NOT VALID ...
                    // On failure isLabelsCompleted keeps its earlier value, unlike the two earlier
                    // steps.
                    holder.label_done.setVisibility(View.GONE);
                    holder.label_text.setVisibility(View.VISIBLE);
                    holder.label_img.setVisibility(View.GONE);
                }
            }
        });
        //=== ON CANCEL CLOCK BUTTON
        holder.cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Finishing the host activity drops everything entered; nothing in this listener
                // stores the form.
                getActivity().finish();
            }
        });
        // Section headings respond only once their step is complete. The heading's Boolean tag
        // records whether the detail panel is shown and is flipped on each click.
        holder.general_info_heading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!isGenCompleted)
                {
                   return;
                }
                if((Boolean)holder.general_info_heading.getTag())
                {// now le thide it ..
                    holder.general_info_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.general_detail,bContext);
                }
                else
                {  // now lt show it ...
                    holder.general_info_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.general_detail,bContext);
                }
            }
        });
        // Same gate and tag toggle for the calculation detail, keyed on isCalculationCompleted.
        holder.project_calculation_heading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!isCalculationCompleted)
                {
                    return;
                }
                if((Boolean)holder.project_calculation_heading.getTag())
                {// now le thide it ..
                    holder.project_calculation_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.calculation_detail,bContext);
                }
                else
                {  // now lt show it ...
                    holder.project_calculation_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.calculation_detail,bContext);
                }
            }
        });
        // Same gate and tag toggle for the labels detail, keyed on isLabelsCompleted.
        holder.label_heading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!isLabelsCompleted)
                {
                    return;
                }
                if((Boolean)holder.label_heading.getTag())
                {// now le thide it ..
                    holder.label_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.labels_detail,bContext);
                }
                else
                {  // now lt show it ...
                    holder.label_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.labels_detail,bContext);
                }

            }
        });
        // Same gate and tag toggle for the stages-and-platform detail, keyed on isStagesCompleted.
        holder.stag_heading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!isStagesCompleted)
                {
                    return;
                }
                if((Boolean)holder.stag_heading.getTag())
                {// now le thide it ..
                    holder.stag_heading.setTag(false);
                    ProjectsShared.getInstance().collapse(holder.stages_platform_detail,bContext);
                }
                else
                {  // now lt show it ...
                    holder.stag_heading.setTag(true);
                    ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                }
            }
        });
        //== 0
        holder.isRevenueEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Each calculation toggle flips its Boolean tag, swaps the icon and shows or hides its
            // input row. It then reports the change to AddRemovedCalculations with a fixed name,
            // here "Revenue", and true or false for on or off.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isRevenueEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isRevenueEnabled.setTag(false);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.revenu_input,bContext);
                    AddRemovedCalculations("Revenue",false);
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isRevenueEnabled.setTag(true);
                    holder.isRevenueEnabled.setBackgroundDrawable(null);
                    holder.isRevenueEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.revenu_input,bContext);
                    AddRemovedCalculations("Revenue",true);
                }
            }
        });
       //== 1
        holder.isCostEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle for "Cost" and its input row.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isCostEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isCostEnabled.setTag(false);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.cost_input,bContext);
                    AddRemovedCalculations("Cost",false);
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isCostEnabled.setTag(true);
                    holder.isCostEnabled.setBackgroundDrawable(null);
                    holder.isCostEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.cost_input,bContext);
                    AddRemovedCalculations("Cost",true);
                }
            }
        });
        //== 2
        holder.isEffortEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle for "Effort" and its input row.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isEffortEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isEffortEnabled.setTag(false);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.effort_input,bContext);
                    AddRemovedCalculations("Effort",false);
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isEffortEnabled.setTag(true);
                    holder.isEffortEnabled.setBackgroundDrawable(null);
                    holder.isEffortEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.effort_input,bContext);
                    AddRemovedCalculations("Effort",true);
                }
            }
        });
        //== 3
        holder.isPointsEnabledRow.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle for "Points" and its input row.
            @Override
            public void onClick(View view)
            {
                if(((Boolean)holder.isPointsEnabled.getTag()))
                {// TOGGLE IS ON  ... LET TURN  IT OFF
                    holder.isPointsEnabled.setTag(false);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    ProjectsShared.getInstance().collapse(holder.points_input,bContext);
                    AddRemovedCalculations("Points",false);
                }
                else
                {// TOGGLE IS OFF ,, LET USE TURN IT ON
                    holder.isPointsEnabled.setTag(true);
                    holder.isPointsEnabled.setBackgroundDrawable(null);
                    holder.isPointsEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    ProjectsShared.getInstance().expand(holder.points_input,bContext);
                    AddRemovedCalculations("Points",true);
                }
            }
        });
        //== 4
        holder.gen_step_img.setOnClickListener(new View.OnClickListener()
        {
            // Edit icon for the general step: hides the detail panel and done mark and reopens the
            // form. For an existing project it shows the close icon and sets the button text to
            // "Save Changes", the exact text the save listener compares.
            @Override
            public void onClick(View view)
            {
                ProjectsShared.getInstance().collapse(holder.general_detail,bContext);
                ProjectsShared.getInstance().expand(holder.gen_info_form,bContext);
                holder.gen_done.setVisibility(View.GONE);
                holder.gen_step_img.setVisibility(View.GONE);
                if(mProject!=null )
                {
                    holder.gen_step_img_close.setVisibility(View.VISIBLE);
                    holder.genbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.gen_info_form,bContext);
            }
        });
        //== 5
        holder.project_calculation_img.setOnClickListener(new View.OnClickListener()
        {
            // Calculation edit icon, same pattern; the "Save Changes" text set here is what the
            // calculation save listener checks to chain edit mode into labels.
            @Override
            public void onClick(View view)
            {
                ProjectsShared.getInstance().collapse(holder.calculation_detail,bContext);
                ProjectsShared.getInstance().expand(holder.project_calculation_form,bContext);
                holder.project_calculation_img.setVisibility(View.GONE);
                holder.project_calculation_text.setVisibility(View.GONE);
               if(mProject!=null )
                {
                    holder.project_calculation_img_close.setVisibility(View.VISIBLE);
                   holder.calcuationbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.project_calculation_form,bContext);
            }
        });
        //== 6
        holder.label_img.setOnClickListener(new View.OnClickListener()
        {
            // Labels edit icon, same pattern; the text set here makes the label save hide the
            // stage edit icon and done mark.
            @Override
            public void onClick(View view)
            {
                ProjectsShared.getInstance().collapse(holder.labels_detail,bContext);
                ProjectsShared.getInstance().expand(holder.labels_form,bContext);
                holder.label_done.setVisibility(View.GONE);
                holder.label_img.setVisibility(View.GONE);
                if(mProject!=null )
                {
                    holder.label_img_close.setVisibility(View.VISIBLE);
                    holder.labelbtnSave.setText("Save Changes");
                }
                ProjectsShared.getInstance().expand(holder.labels_form,bContext);

            }
        });
        //== 7
        holder.stage_img.setOnClickListener(new View.OnClickListener()
        {
            // Stage edit icon: reopens the stage form. For an existing project this is the only
            // place isStagesCompleted becomes true, which enables the stage heading, and it then
            // rechecks the save button.
            @Override
            public void onClick(View view) {
                ProjectsShared.getInstance().collapse(holder.stages_platform_detail,bContext);
                ProjectsShared.getInstance().expand(holder.stage_form,bContext);
                holder.stages_done.setVisibility(View.GONE);
                holder.stage_img.setVisibility(View.GONE);
                if(mProject!=null )
                {
                    isStagesCompleted=true;
                    holder.stage_img_close.setVisibility(View.VISIBLE);
                    VerifyEnableSaveButton();
                }
            }
        });
        //== X
        holder.gen_step_img_close.setOnClickListener(new View.OnClickListener()
        {
            // Close icons leave edit mode without saving: the form collapses, the detail panel
            // shows again and the edit icon returns. The button keeps its "Save Changes" text.
            @Override
            public void onClick(View view) {
                ProjectsShared.getInstance().collapse(holder.gen_info_form,bContext);
                ProjectsShared.getInstance().expand(holder.general_detail,bContext);
                holder.gen_step_img.setVisibility(View.VISIBLE);
                holder.gen_step_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.general_detail,bContext);
            }
        });
        //== X
        holder.project_calculation_img_close.setOnClickListener(new View.OnClickListener()
        {
            // Calculation close, same pattern for the calculation form and detail.
            @Override
            public void onClick(View view) {
                ProjectsShared.getInstance().collapse(holder.project_calculation_form,bContext);
                ProjectsShared.getInstance().expand(holder.calculation_detail,bContext);
                holder.project_calculation_img.setVisibility(View.VISIBLE);
                holder.project_calculation_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.calculation_detail,bContext);

            }
        });
        //== X
        holder.label_img_close.setOnClickListener(new View.OnClickListener()
        {
            // Labels close collapses the labels form and expands both the stages-and-platform
            // detail and the labels detail.
            @Override
            public void onClick(View view) {
                ProjectsShared.getInstance().collapse(holder.labels_form,bContext);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
                holder.label_img.setVisibility(View.VISIBLE);
                holder.label_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.labels_detail,bContext);
            }
        });
        //== X
        holder.stage_img_close.setOnClickListener(new View.OnClickListener()
        {
            // Stage close collapses the labels detail and the stage form, then shows the
            // stages-and-platform detail.
            @Override
            public void onClick(View view)
            {
                ProjectsShared.getInstance().collapse(holder.labels_detail,bContext);
                ProjectsShared.getInstance().collapse(holder.stage_form,bContext);
                holder.stage_img.setVisibility(View.VISIBLE);
                holder.stage_img_close.setVisibility(View.GONE);
                ProjectsShared.getInstance().expand(holder.stages_platform_detail,bContext);
            }
        });
        // A new project starts with the general form open
        if(mProject==null)
        {
            holder.gen_info_form.setVisibility(View.VISIBLE);
        }
        UpdateViewAccordingly();
        // Runs on the main looper, so adapter messages touch views on the UI thread. Each message
        // is tried against three payload types in turn. A wrong cast throws ClassCastException,
        // which the empty catch swallows, so only the matching block takes effect.
        mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                try
                {
                    // A String payload has the form date_label. For example "D_Start Date" splits
                    // into "D" and "Start Date", and onStartDateSet receives "DT00:00:00Z". A
                    // payload without an underscore makes resultsKey[1] out of range, and the
                    // catch drops it.
                    String question = (String) msg.obj;
                    if (question != null && question.length() > 0)
                    {
                        String[] resultsKey = question.split("_");
                        String date_selected = resultsKey[0] + "T00:00:00Z";
                        if (resultsKey[1] != null && resultsKey[1].equals("Start Date"))
                        {
                            onStartDateSet(date_selected);
                        }
                        else if (resultsKey[1] != null && resultsKey[1].equals("Due Date"))
                        {
                            onDueDateSet(date_selected);
                        }
                    }
                }catch (Exception ex)
                {}
                // PROJECT ASSOCAITED CATEGORY SELETION
                try {
                    // selection_types is nulled before the cast, so any message whose payload is
                    // not a SelectionDAO leaves it null. A SelectionDAO clears
                    // alrady_associated_types_ids and writes its name into projectCat.
                    if (selection_types != null)
                    {
                        selection_types = null;
                    }
                    selection_types = (SelectionDAO) msg.obj;
                    if (selection_types != null)
                    {
                        if(selection_types!=null)
                        {
                            alrady_associated_types_ids.clear();
                            String  current_name_selected = selection_types.getName();
                            holder.projectCat.setText(current_name_selected);
                        }
                    }
                } catch (Exception ex)
                {
                }

                // PLATEFORM AND STAGES ACTION
                try {
                    // A LoadResultDAO payload is a row action routed by isPlatform. A row with a
                    // positive id goes to MarkAction with 3, while a row with id 0 or below is
                    // removed by its sort index. The action is ignored when that list's adapter is
                    // still null.
                    LoadResultDAO item = (LoadResultDAO) msg.obj;
                    if (item != null)
                    {
                        if(item.isPlatform())
                        {
                            if(projectListPlatformAdapter!=null)
                            {
                                if(item.getId()>0)
                                {
                                    projectListPlatformAdapter.MarkAction(item, 3);
                                }
                                else
                                {
                                    projectListPlatformAdapter.DeleteItem(item.getSortIndex());
                                }
                                projectListPlatformAdapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            if(projectListStageAdapter!=null)
                            {
                                if(item.getId()>0)
                                {
                                    projectListStageAdapter.MarkAction(item, 3);
                                }
                                else
                                {
                                    projectListStageAdapter.DeleteItem(item.getSortIndex());
                                }
                                projectListStageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception ex) {
                }

            }
        };

        if(mProject==null)
        {
            GetAutoGenId();
        }

        // == SETUP
        mAssociatedAdapter = new ProjectsCreateLabelsAdapter(bContext,this,false);
        holder.added_labels.setAdapter(mAssociatedAdapter);

        SetUpSearch();
        // Checked here with every step flag still false, and again after the label save and the
        // stage edit icon.
        VerifyEnableSaveButton();
        base_relative_progress.add("None");
        return v_globale;
    }
}
