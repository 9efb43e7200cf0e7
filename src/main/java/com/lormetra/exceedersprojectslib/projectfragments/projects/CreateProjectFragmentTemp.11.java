/*
 * Builds the view layer of a project creation form inside a Fragment. The inner ViewHolder looks
 * up the widgets of one inflated layout, gives each recycler view its own layout manager, and
 * wires the scroll and click listeners. Taps on the date and type fields open bottom sheets. These
 * sheets get the fragment's Handler and Activity fields, which the listeners read at tap time
 * rather than at construction. The type sheet is built from the categories list, and an entry
 * starts selected when its id is in the associated-ids list. Autocomplete fields hide the keyboard
 * and open their dropdown on tap, and the owner field starts with the current user's name and id.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also serves as the ActionLabels callback of ProjectsCreateLabelsAdapter. Its
 * package-private fields hold the state shared between the fragment and the listeners created
 * inside ViewHolder.
 */
public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {

    /**
     * Handler given to every bottom sheet opened from the form. The anonymous listeners read this
     * field through the enclosing instance when tapped, so a value assigned after the ViewHolder
     * is built is still the one they pass on.
     */
    Handler mHandler;
    /**
     * Activity used as the context of each bottom sheet and of the project, stage and platform
     * list layout managers. The sheets read it on each tap, but the layout managers receive it
     * once, while the ViewHolder constructor runs.
     */
    Activity bContext;

    /**
     * Reassigned once per label list in the ViewHolder constructor, because a RecyclerView rejects
     * a layout manager that is already attached to another one. After construction it refers to
     * the manager of already_labels.
     */
    private FlexboxLayoutManager mProjectsLayout;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    /**
     * Reused the same way as the label manager: a fresh LinearLayoutManager is made for the
     * platform, stage-detail and platform-detail lists in turn, so the field ends on the one
     * attached to platform_detail.
     */
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private RecyclerView.LayoutManager mProjectsStageShownLayout;

    /**
     * Null until the ViewHolder constructor fetches the input method service, which happens before
     * any listener is attached. Every keyboard-hiding listener still checks it and getView before
     * calling hideSoftInputFromWindow.
     */
    InputMethodManager imm = null;

    /**
     * Type ids that should appear already selected when the type sheet opens. An entry is marked
     * only when List.contains finds its id here, so duplicate values have no extra effect.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();

    /**
     * Source of the entries in the type sheet. While it is null or empty, tapping the type field
     * builds nothing and shows no sheet.
     */
    List<CategoriesDAO> categories;

    /**
     * Inner, non-static class, so its constructor and listeners can call the fragment's
     * getActivity, getContext and getView and reach its handler, context, lists and keyboard
     * manager. One instance binds the widgets of one inflated form layout.
     */
    class ViewHolder {

        TextView stages_error, listshow_error;
        LinearLayout progressbar;


        /**
         * Toggle images whose Boolean tags the constructor sets to true for revenue, cost, effort
         * and points, and to false for stages and platforms.
         */
        ImageView isRevenueEnabled, isCostEnabled, isEffortEnabled,
                isPointsEnabled, isStagesEnabled, isPlatformsEnabled;
        Button cancel_btn;
        TextView add_stage, add_platefrom;


        LinearLayout isRevenueEnabledRow, isCostEnabledRow, isEffortEnabledRow, isPointsEnabledRow,
                isStagesEnabledRow, isPlatformsEnabledRow, isStagesEnabledRowData, isPlatformsEnabledRowData;

        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        ImageButton add_label_btn;
        LinearLayout buttons_row;

        TextInputEditText projectName;
        TextView projectCode;
        InstantAutoComplete projectOwnerName;
        /**
         * Dropdown fields. The constructor makes each one hide the soft keyboard and open its
         * dropdown list on a tap, so choices show without any typed text.
         */
        InstantAutoComplete requirementsBaseLevel, requirementsRelativeLevel, projectProgressValue, projectGroupName, scope,
                requirementsRevenueLevel, requirementsEffortsLevel, requirementsPointsLevel,
                requirementsStartDateLevel, requirementsEndDateLevel, requirementsCostLevel;
        TextInputEditText projectCat, projectExternalId;
        TextInputEditText startDate, dueDate;

        TextInputEditText  projectPoints, projectCost, projectRevenue, projectEffort, projectEffortHrs;

        TextView pname, pid, pgroup, powner, sDate, dDate, type, plinkid, plist;
        LinearLayout plinkidRow, dDateRow;
        LinearLayout calculation_detail;

        TextView prevenue,pcost,peffort,ppoints,rprevenue,rpcost,rpeffort,
                rppoints,pDate,pdDate,pbstat,prelstat,progressstat,LabelsLabel,AddLabel_heading;

        LinearLayout labels_detail,stages_platform_detail;
        LinearLayout stages_row, platform_row;
        LinearLayout general_detail;

        ImageView stages_done, label_done,cal_done,gen_done,
                stage_img_close, label_img_close, gen_step_img_close,
                project_calculation_img_close;
        /**
         * Each label list gets its own Flexbox layout manager in the constructor, since one
         * manager cannot serve two RecyclerViews.
         */
        RecyclerView suggested_labels,added_labels,already_labels;
        /**
         * The project list is laid out as a two-column grid. The stage, platform and detail lists
         * are vertical linear lists.
         */
        RecyclerView project_list, project_stages, plateform_list, stages_detail, platform_detail;
        LinearLayout points_input,effort_input,cost_input,revenu_input;

        TextInputLayout projectNameLabel, projectOwnerNameLabel, projecCatLabel,
                scopeLabel, startDateLabel, dueDateLabel, projectGroupLabel,
                requirementsRevenueLevelLabel,
                requirementsCostLevelLabel, requirementsEffortsLevelLabel,
                requirementsPointsLevelLabel,
                requirementsStartDateLevelLabel,
                requirementsEndDateLevelLabel, requirementsBaseLevelLabel,
                requirementsRelativeLevelLabel,
                projectProgressLabel;
        TextView projectEffortHrsLabel, projectPointsLabel, projectCostLabel, projectReviewLabel;

        //form
        LinearLayout stag_heading,stage_form,stage_img,label_heading,labels_form,label_img,general_info_heading,
                gen_info_form,gen_step_img, project_calculation_heading,project_calculation_form,project_calculation_img ;
        Button calcuationbtnSave,labelbtnSave,genbtnSave;
        TextView  gen_step_text, label_text,stage_text,project_calculation_text;
        AppCompatAutoCompleteTextView etSearchLabel;

        Button btnSave;
         NestedScrollView nested_scroll_view;

        /**
         * Looks up every widget by id and casts it to the declared field type, so the layout must
         * supply these ids with compatible view classes or the casts fail. A view missing from the
         * layout only fails at the first call made on it, such as setTag or setOnClickListener
         * here. The fragment must be attached while this runs, because getActivity is dereferenced
         * directly.
         */
        public ViewHolder(View view) {

            // Fetched before any listener is attached, so the scroll and click listeners below
            // find it set.
            imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);


            plinkidRow=(LinearLayout) view.findViewById(R.id.plinkidRow);
            dDateRow= (LinearLayout) view.findViewById(R.id.dDateRow);
            add_label_btn = (ImageButton) view.findViewById(R.id.add_label_btn);
            buttons_row=(LinearLayout) view.findViewById(R.id.buttons_row);
            labels_detail= (LinearLayout) view.findViewById(R.id.labels_detail);
            stages_platform_detail=(LinearLayout) view.findViewById(R.id.stages_platform_detail);
            stages_row= (LinearLayout) view.findViewById(R.id.stages_row);
            platform_row=(LinearLayout) view.findViewById(R.id.platform_row);
            general_detail=(LinearLayout) view.findViewById(R.id.general_detail);
            pname= (TextView) view.findViewById(R.id.pname);
            pid= (TextView) view.findViewById(R.id.pid);
            pgroup= (TextView) view.findViewById(R.id.pgroup);
            powner= (TextView) view.findViewById(R.id.powner);
            sDate= (TextView) view.findViewById(R.id.sDate);
            dDate= (TextView) view.findViewById(R.id.dDate);
            type= (TextView) view.findViewById(R.id.type);
            plinkid= (TextView) view.findViewById(R.id.plinkid);
            plist= (TextView) view.findViewById(R.id.plist);
            calculation_detail=(LinearLayout) view.findViewById(R.id.calculation_detail);
            prevenue= (TextView) view.findViewById(R.id.prevenue);
            pcost= (TextView) view.findViewById(R.id.pcost);
            peffort= (TextView) view.findViewById(R.id.peffort);
            ppoints= (TextView) view.findViewById(R.id.ppoints);
            rprevenue= (TextView) view.findViewById(R.id.rprevenue);
            rpcost= (TextView) view.findViewById(R.id.rpcost);
            rpeffort= (TextView) view.findViewById(R.id.rpeffort);
            rppoints= (TextView) view.findViewById(R.id.rppoints);
            pDate= (TextView) view.findViewById(R.id.pDate);
            pdDate= (TextView) view.findViewById(R.id.pdDate);
            pbstat= (TextView) view.findViewById(R.id.pbstat);
            prelstat= (TextView) view.findViewById(R.id.prelstat);
            progressstat= (TextView) view.findViewById(R.id.progressstat);
            LabelsLabel=(TextView) view.findViewById(R.id.LabelsLabel);
            AddLabel_heading= (TextView) view.findViewById(R.id.AddLabel_heading);

            stages_done=(ImageView) view.findViewById(R.id.stages_done);
            label_done=(ImageView) view.findViewById(R.id.label_done);
            cal_done=(ImageView) view.findViewById(R.id.cal_done);
            gen_done=(ImageView) view.findViewById(R.id.gen_done);


            stage_img_close=(ImageView) view.findViewById(R.id.stage_img_close);
            label_img_close=(ImageView) view.findViewById(R.id.label_img_close);
            gen_step_img_close=(ImageView) view.findViewById(R.id.gen_step_img_close);
            project_calculation_img_close=(ImageView) view.findViewById(R.id.project_calculation_img_close);

            suggested_labels=(RecyclerView) view.findViewById(R.id.suggested_labels);
            // In the Flexbox library, flex direction 0 is ROW and justify content 0 is FLEX_START.
            // Labels are therefore laid out in rows packed toward the start edge.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(0);
            mProjectsLayout.setJustifyContent(0);
            suggested_labels.setLayoutManager(mProjectsLayout);

            added_labels=(RecyclerView) view.findViewById(R.id.added_labels);
            // A new manager is needed here. Passing the previous one would make RecyclerView
            // reject it as already attached to suggested_labels.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(0);
            mProjectsLayout.setJustifyContent(0);
            added_labels.setLayoutManager(mProjectsLayout);

            already_labels=(RecyclerView) view.findViewById(R.id.already_labels);
            // Third manager with the same row settings. It is the one left in mProjectsLayout once
            // the constructor finishes.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(0);
            mProjectsLayout.setJustifyContent(0);
            already_labels.setLayoutManager(mProjectsLayout);

            //data rows---------------------
            points_input=(LinearLayout) view.findViewById(R.id.points_input);
            effort_input=(LinearLayout) view.findViewById(R.id.effort_input);
            cost_input=(LinearLayout) view.findViewById(R.id.cost_input);
            revenu_input=(LinearLayout) view.findViewById(R.id.revenu_input);

            //form----------------

            stag_heading=(LinearLayout) view.findViewById(R.id.stag_heading);
           // Each collapsible section heading starts with a Boolean tag of false. The label,
           // calculation and general info headings below get the same starting value.
           stag_heading.setTag(false);
            stage_form=(LinearLayout) view.findViewById(R.id.stage_form);
            stage_text= (TextView) view.findViewById(R.id.stage_text);

          stage_img=(LinearLayout) view.findViewById(R.id.stage_img);

            label_heading= (LinearLayout) view.findViewById(R.id.label_heading);
           // Same false starting tag as the stage heading, for the label section.
           label_heading.setTag(false);
            labels_form= (LinearLayout) view.findViewById(R.id.labels_form);
            label_text= (TextView) view.findViewById(R.id.label_text);

            label_img= (LinearLayout) view.findViewById(R.id.label_img);

            labelbtnSave=(Button) view.findViewById(R.id.labelbtnSave);
            project_calculation_heading= (LinearLayout) view.findViewById(R.id.project_calculation_heading);
            // The calculation section heading also starts with a false tag.
            project_calculation_heading.setTag(false);
            project_calculation_form=(LinearLayout) view.findViewById(R.id.project_calculation_form);
            project_calculation_text= (TextView) view.findViewById(R.id.project_calculation_text);
            project_calculation_img= (LinearLayout) view.findViewById(R.id.project_calculation_img);

            projectProgressLabel= (TextInputLayout) view.findViewById(R.id.projectProgressLabel);
            etSearchLabel= (AppCompatAutoCompleteTextView) view.findViewById(R.id.etSearchLabel);
            calcuationbtnSave=(Button) view.findViewById(R.id.calcuationbtnSave);

            general_info_heading= (LinearLayout) view.findViewById(R.id.general_info_heading);
            // General info heading, the last section given a false starting tag.
            general_info_heading.setTag(false);
            gen_info_form=(LinearLayout) view.findViewById(R.id.gen_info_form);
            gen_step_text= (TextView) view.findViewById(R.id.gen_step_text);
            gen_step_img= (LinearLayout) view.findViewById(R.id.gen_step_img);
            genbtnSave=(Button) view.findViewById(R.id.genbtnSave);
            cancel_btn=(Button) view.findViewById(R.id.cancel_btn);

            projectRevenue =  (TextInputEditText) view.findViewById(R.id.projectRevenue);
            projectCost =  (TextInputEditText) view.findViewById(R.id.projectCost);
            projectEffortHrs =  (TextInputEditText) view.findViewById(R.id.projectEffortHrs);
            projectEffort =  (TextInputEditText) view.findViewById(R.id.projectEffort);
            projectPoints =  (TextInputEditText) view.findViewById(R.id.projectPoints);
            isRevenueEnabledRow = (LinearLayout) view.findViewById(R.id.isRevenueEnabledRow);
            isCostEnabledRow =  (LinearLayout) view.findViewById(R.id.isCostEnabledRow);
            isEffortEnabledRow =  (LinearLayout) view.findViewById(R.id.isEffortEnabledRow);
            isPointsEnabledRow =  (LinearLayout) view.findViewById(R.id.isPointsEnabledRow);
            isStagesEnabledRowData =  (LinearLayout) view.findViewById(R.id.isStagesEnabledRowData);

            isPlatformsEnabledRowData =  (LinearLayout) view.findViewById(R.id.isPlatformsEnabledRowData);



            projectNameLabel = (TextInputLayout) view.findViewById(R.id.projectNameLabel);
            projectOwnerNameLabel = (TextInputLayout) view.findViewById(R.id.projectOwnerNameLabel);
            projecCatLabel = (TextInputLayout) view.findViewById(R.id.projecCatLabel);
            scopeLabel = (TextInputLayout) view.findViewById(R.id.scopeLabel);
            startDateLabel = (TextInputLayout) view.findViewById(R.id.startDateLabel);
            dueDateLabel = (TextInputLayout) view.findViewById(R.id.dueDateLabel);
            projectEffortHrsLabel = (TextView) view.findViewById(R.id.projectEffortHrsLabel);
            projectPointsLabel = (TextView) view.findViewById(R.id.projectPointsLabel);
            projectCostLabel = (TextView) view.findViewById(R.id.projectCostLabel);
            projectGroupLabel = (TextInputLayout) view.findViewById(R.id.projectGroupLabel);
            projectReviewLabel =(TextView) view.findViewById(R.id.projectReviewLabel);
            requirementsRevenueLevelLabel = (TextInputLayout) view.findViewById(R.id.requirementsRevenueLevelLabel);
            requirementsCostLevelLabel =(TextInputLayout)  view.findViewById(R.id.requirementsCostLevelLabel);
            requirementsEffortsLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsEffortsLevelLabel);
            requirementsPointsLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsPointsLevelLabel);
            requirementsPointsLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsPointsLevelLabel);
            requirementsStartDateLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsStartDateLevelLabel);
            requirementsEndDateLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsEndDateLevelLabel);
            requirementsBaseLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsBaseLevelLabel);
            requirementsRelativeLevelLabel = (TextInputLayout)  view.findViewById(R.id.requirementsRelativeLevelLabel);

            projectProgressLabel = (TextInputLayout)  view.findViewById(R.id.projectProgressLabel);


            btnSave = (Button) view.findViewById(R.id.btnSave);
            isStagesEnabledRow =   (LinearLayout) view.findViewById(R.id.isStagesEnabledRow);
            isPlatformsEnabledRow =    (LinearLayout) view.findViewById(R.id.isPlatformsEnabledRow);
            nested_scroll_view=(NestedScrollView) view.findViewById(R.id.nested_scroll_view);

            // Any scroll change of the form, even a single pixel, closes the soft keyboard. The
            // getView check skips the call once the fragment's view is gone, because the window
            // token comes from that view.
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                }
            });
            stages_error=(TextView) view.findViewById(R.id.stages_error);
            listshow_error= (TextView) view.findViewById(R.id.listshow_error);
            progressbar= (LinearLayout) view.findViewById(R.id.progressbar);

            add_stage = (TextView)view.findViewById(R.id.add_stage);
            add_platefrom = (TextView)view.findViewById(R.id.add_platefrom);





            //setting the toolbar object here
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            tvToolbarTitle = (TextView) view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = (ImageButton) view.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = (ImageButton) view.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = (ImageButton) view.findViewById(R.id.ibToolbarRight);

            this.projectName = (TextInputEditText) view.findViewById(R.id.projectName);
            this.projectCode = (TextView) view.findViewById(R.id.projectCode);
            this.startDate = (TextInputEditText) view.findViewById(R.id.startDate);
            // Each tap creates a new date bottom sheet bound to the current bContext and mHandler.
            // The title string is the only argument that differs from the due-date sheet below.
            this.startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet projectDateRangeFragmentBottomSheet;

                    projectDateRangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);

                    // The handler and the true flag are the same for both date fields. Only the
                    // title text passed here changes between them.
                    projectDateRangeFragmentBottomSheet.SetHandler(mHandler, true, "Start Date");
                    projectDateRangeFragmentBottomSheet.show();
                }
            });
            this.dueDate = (TextInputEditText) view.findViewById(R.id.dueDate);
            // Mirrors the start-date listener, passing the due-date title instead.
            this.dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet projectDateRangeFragmentBottomSheet;

                    projectDateRangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);

                    projectDateRangeFragmentBottomSheet.SetHandler(mHandler, true, "Due Date");
                    projectDateRangeFragmentBottomSheet.show();
                }
            });

            this.isRevenueEnabled = (ImageView) view.findViewById(R.id.isRevenueEnabled);
            // The four numeric toggles start with a tag of true. Any code that reads these tags
            // sees true until it is changed.
            this.isRevenueEnabled.setTag(true);
            this.isCostEnabled = (ImageView) view.findViewById(R.id.isCostEnabled);
            this.isCostEnabled.setTag(true);
            this.isEffortEnabled = (ImageView) view.findViewById(R.id.isEffortEnabled);
            this.isEffortEnabled.setTag(true);
            this.isPointsEnabled = (ImageView) view.findViewById(R.id.isPointsEnabled);
            this.isPointsEnabled.setTag(true);
            this.isStagesEnabled = (ImageView) view.findViewById(R.id.isStagesEnabled);
            // Stages and platforms start with a tag of false, unlike the four numeric toggles
            // above.
            this.isStagesEnabled.setTag(false);
            this.isPlatformsEnabled = (ImageView) view.findViewById(R.id.isPlatformsEnabled);
            this.isPlatformsEnabled.setTag(false);

            this.projectOwnerName = (InstantAutoComplete) view.findViewById(R.id.projectOwnerName);
            // Hides the keyboard before opening the owner dropdown, so the list is not partly
            // covered by the soft input.
            this.projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    projectOwnerName.showDropDown();

                }
            });
            this.projectCat = (TextInputEditText) view.findViewById(R.id.projectCat);
            projectExternalId = (TextInputEditText) view.findViewById(R.id.projectExternalId);
            // Builds the type choices on each tap from the current categories and
            // already-associated ids, then opens a single-choice selection sheet with them. Later
            // changes to either list take effect on the next tap.
            this.projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<SelectionDAO> categories_list = new ArrayList<SelectionDAO>();

                    SelectionDAO selectionDAO;
                    // The guard covers both null and empty categories. In either case no sheet is
                    // created or shown.
                    if (categories != null && categories.size() > 0) {

                        for (CategoriesDAO categoriesDAO : categories) {

                            selectionDAO = new SelectionDAO();
                            // Each category becomes a SelectionDAO that copies its type id and
                            // text. For example, with categories whose type ids are 3 and 7 and
                            // associated ids holding 7, the list gets two entries in category
                            // order and only the second is marked selected.
                            selectionDAO.setId(categoriesDAO.getTypeId());

                            selectionDAO.setName(categoriesDAO.getTypeText());
                            if (alrady_associated_types_ids.contains(categoriesDAO.getTypeId())) {
                                selectionDAO.setSelected(true);
                            }


                            categories_list.add(selectionDAO);

                        }

                        ListOfSelectionDAO selectionListData = new ListOfSelectionDAO();

                        selectionListData.setTitle("Types");
                        // Single selection is set on the data and the radio style is named when
                        // the sheet is set up. The return code 5 travels with the list into the
                        // sheet.
                        selectionListData.setReturn_code(5);
                        selectionListData.setMultipleSelection(false);
                        selectionListData.setList(categories_list);

                        // A new sheet is created on every tap, bound to the bContext and mHandler
                        // values current at that moment.
                        ProjectSelectionFragmentBottomSheet projectSelectionFragmentBottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        projectSelectionFragmentBottomSheet.SetHandler(mHandler, selectionListData, "radio");
                        projectSelectionFragmentBottomSheet.show();

                    }
                }
            });

            requirementsBaseLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsBaseLevel);
            // Same pattern as the owner field: hide the keyboard, then open the dropdown. The nine
            // blocks from here through requirementsCostLevel differ only in which field they act
            // on.
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsBaseLevel.showDropDown();

                }
            });

            requirementsRelativeLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsRelativeLevel);
            requirementsRelativeLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsRelativeLevel.showDropDown();

                }
            });
            projectProgressValue = (InstantAutoComplete) view.findViewById(R.id.projectProgressValue);
            projectProgressValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    projectProgressValue.showDropDown();

                }
            });
            projectGroupName = (InstantAutoComplete) view.findViewById(R.id.projectGroupName);
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    projectGroupName.showDropDown();
                }
            });
            scope = (InstantAutoComplete) view.findViewById(R.id.scope);
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    scope.showDropDown();
                }
            });
            requirementsRevenueLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsRevenueLevel);
            requirementsRevenueLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsRevenueLevel.showDropDown();
                }
            });
            requirementsEffortsLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsEffortsLevel);
            requirementsEffortsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsEffortsLevel.showDropDown();

                }
            });
            requirementsPointsLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsPointsLevel);
            requirementsPointsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsPointsLevel.showDropDown();

                }
            });
            requirementsStartDateLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsStartDateLevel);
            requirementsStartDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsStartDateLevel.showDropDown();

                }
            });
            requirementsEndDateLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsEndDateLevel);
            requirementsEndDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsEndDateLevel.showDropDown();

                }
            });
            requirementsCostLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsCostLevel);
            requirementsCostLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null)
                        if (getView() != null)
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    requirementsCostLevel.showDropDown();
                }
            });


            //recycler view for project lists

            project_list = (RecyclerView) view.findViewById(R.id.project_list);

            // The project list uses a grid with two columns, built with the activity held in
            // bContext at construction time.
            mProjectsListShownLayout = new GridLayoutManager(bContext, 2);
            // setHasFixedSize(true) tells RecyclerView that adapter changes never alter its own
            // size. It can then skip re-measuring itself on item updates. Each list below uses the
            // same setting.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsListShownLayout);
            // DefaultItemAnimator animates item additions, removals and moves. The stage and
            // platform lists below get the same animator.
            project_list.setItemAnimator(new DefaultItemAnimator());

            //recycler view for project stages


            project_stages = (RecyclerView) view.findViewById(R.id.project_stages);

            // Stages are shown in a vertical linear list.
            mProjectsStageShownLayout = new LinearLayoutManager(bContext);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            //recycler view for platforms
            plateform_list = (RecyclerView) view.findViewById(R.id.plateform_list);

            // Platforms get their own vertical linear manager, stored in mProjectsPlatformLayout.
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

            //recycler view for stage details

            stages_detail = (RecyclerView) view.findViewById(R.id.stages_detail);

            // A new manager overwrites the field, because the platform list still holds the
            // previous one.
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            stages_detail.setHasFixedSize(true);
            stages_detail.setLayoutManager(mProjectsPlatformLayout);
            stages_detail.setItemAnimator(new DefaultItemAnimator());

            //recycler view for platform details

            platform_detail = (RecyclerView) view.findViewById(R.id.platform_detail);

            // Last reassignment of mProjectsPlatformLayout. After construction the field refers to
            // this manager of platform_detail.
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            platform_detail.setHasFixedSize(true);
            platform_detail.setLayoutManager(mProjectsPlatformLayout);
            platform_detail.setItemAnimator(new DefaultItemAnimator());


            // main page data
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " +
                    ProjectApplication.getInstance().getProjectUser().getLastName());
            // The owner field is prefilled with the current user's first and last name joined by
            // one space, so first name A and last name B show as "A B". Its tag then holds the
            // user id as an Integer. getProjectUser must return a user here, or the calls above
            // throw while the ViewHolder is being built.
            projectOwnerName.setTag(Integer.valueOf(ProjectApplication.getInstance().getProjectUser().getUserId()));


        }



    }
}
