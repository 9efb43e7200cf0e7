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
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the create-project form. It acts as the callback for label actions and item
 * touch events, and the bottom sheets it opens send their results back through mHandler.
 */
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {

    List<CategoriesDAO> categories;
    Activity bContext;
    Handler mHandler;
    private FlexboxLayoutManager mProjectsLayout;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    InputMethodManager imm=null;
    /**
     * Type ids already tied to the project. The Types sheet opens with these entries pre-selected.
     * Entries are matched with List.contains, so a duplicate id changes nothing.
     */
    List<Integer> alrady_associated_types_ids=new ArrayList<>();

    /**
     * Looks up every view of the form once and wires its listeners. It is an inner class because
     * it uses the fragment's getActivity(), getContext(), getView(), mHandler and categories.
     */
    class ViewHolder {
       //*********************Labels
        LinearLayout cal_revenue_row, cal_cost_row, cal_effort_row, cal_points_row_, plinkidRow,dDateRow;
        ImageButton add_label_btn;
        LinearLayout buttons_row,labels_detail;
        LinearLayout stages_platform_detail,stages_row,platform_row,general_detail;
        TextView pname,pid,pgroup,powner,sDate,dDate,type,plinkid,plist;
        LinearLayout calculation_detail;
        TextView prevenue,pcost,peffort,ppoints,rprevenue,rpcost,rpeffort,rppoints,pDate,pdDate,pbstat,prelstat,progressstat;
        TextView LabelsLabel,AddLabel_heading;
        ImageView stages_done,label_done,cal_done,gen_done;
        ImageView stage_img_close,label_img_close,gen_step_img_close,project_calculation_img_close;
        RecyclerView suggested_labels,added_labels,already_labels;
        LinearLayout points_input,effort_input,cost_input,revenu_input;
        LinearLayout stag_heading,stage_form;
        TextView stage_text;
        LinearLayout stage_img;
        LinearLayout label_heading,labels_form;
        TextView label_text;
        LinearLayout label_img;
        Button labelbtnSave;
        LinearLayout project_calculation_heading,project_calculation_form;
        TextView project_calculation_text;
        LinearLayout project_calculation_img;
        TextInputLayout projectProgressLabel;
        AppCompatAutoCompleteTextView etSearchLabel;
        Button calcuationbtnSave;
        LinearLayout general_info_heading,gen_info_form;
        TextView gen_step_text;
        LinearLayout gen_step_img;
        Button genbtnSave,cancel_btn;
        TextInputEditText projectRevenue;
        TextInputEditText projectCost;
        TextInputEditText projectEffortHrs;
        TextInputEditText projectEffort;
        TextInputEditText projectPoints;
        LinearLayout isRevenueEnabledRow;
        LinearLayout isCostEnabledRow;
        LinearLayout isEffortEnabledRow;
        LinearLayout isPointsEnabledRow;
        LinearLayout isStagesEnabledRowData;
        LinearLayout isPlatformsEnabledRowData;
        TextInputLayout projectNameLabel;
        TextInputLayout projectOwnerNameLabel;
        TextInputLayout projecCatLabel;
        TextInputLayout scopeLabel;
        TextInputLayout startDateLabel;
        TextInputLayout dueDateLabel;

        TextView projectEffortHrsLabel;
        TextView projectPointsLabel;

        TextView projectCostLabel;

        TextInputLayout projectGroupLabel;

        TextView projectReviewLabel;
        TextInputLayout requirementsRevenueLevelLabel;
        TextInputLayout requirementsCostLevelLabel;
        TextInputLayout requirementsEffortsLevelLabel;
        TextInputLayout requirementsPointsLevelLabel;
        TextInputLayout requirementsStartDateLevelLabel;
        TextInputLayout requirementsEndDateLevelLabel;
        TextInputLayout requirementsBaseLevelLabel;
        TextInputLayout requirementsRelativeLevelLabel;
        Button btnSave;
        LinearLayout isStagesEnabledRow;
        LinearLayout isPlatformsEnabledRow;
        NestedScrollView nested_scroll_view;
        TextView stages_error, listshow_error;
        LinearLayout progressbar;
        TextView add_stage,add_platefrom;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        TextInputEditText projectName;
        TextView projectCode;
        TextInputEditText startDate;
        TextInputEditText dueDate;
        ImageView isRevenueEnabled;
        ImageView isCostEnabled;
        ImageView isEffortEnabled;
        ImageView isPointsEnabled;



        /**
         * Must only be built while the fragment is attached. getActivity() is read first, and a
         * null activity would fail right here. The first step also fills the fragment's imm field,
         * which every keyboard-hiding listener below depends on.
         */
        public ViewHolder(View view){
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            this.cal_revenue_row = (LinearLayout)view.findViewById(R.id.cal_revenue_row);
            this.cal_cost_row = (LinearLayout)view.findViewById(R.id.cal_cost_row);
            this.cal_effort_row = (LinearLayout)view.findViewById(R.id.cal_effort_row);
            this.cal_points_row_ = (LinearLayout)view.findViewById(R.id.cal_points_row_);
            this.plinkidRow = (LinearLayout)view.findViewById(R.id.plinkidRow);
            this.dDateRow = (LinearLayout)view.findViewById(R.id.dDateRow);
            this.add_label_btn = (ImageButton) view.findViewById(R.id.add_label_btn);
            this.buttons_row = (LinearLayout)view.findViewById(R.id.buttons_row);
            this.labels_detail = (LinearLayout)view.findViewById(R.id.labels_detail);
            this.stages_platform_detail = (LinearLayout) view.findViewById(R.id.stages_platform_detail);

            this.stages_row=(LinearLayout) view.findViewById(R.id.stages_row);
            this.platform_row=(LinearLayout) view.findViewById(R.id.platform_row);
            this.general_detail=(LinearLayout) view.findViewById(R.id.general_detail);
            this.pname=(TextView)view.findViewById(R.id.pname);
            this.pid=(TextView)view.findViewById(R.id.pid);
            this.pgroup=(TextView)view.findViewById(R.id.pgroup);
            this.powner=(TextView)view.findViewById(R.id.powner);
            this.sDate=(TextView)view.findViewById(R.id.sDate);
            this.dDate=(TextView)view.findViewById(R.id.dDate);
            this.type=(TextView)view.findViewById(R.id.type);
            this.plinkid=(TextView)view.findViewById(R.id.plinkid);
            this.plist=(TextView)view.findViewById(R.id.plist);
            this.calculation_detail=(LinearLayout)view.findViewById(R.id.calculation_detail);
            this.prevenue=(TextView)view.findViewById(R.id.prevenue);
            this.pcost=(TextView)view.findViewById(R.id.pcost);
            this.peffort=(TextView)view.findViewById(R.id.peffort);
            this.ppoints=(TextView)view.findViewById(R.id.ppoints);
            this.rprevenue=(TextView)view.findViewById(R.id.rprevenue);
            this.rpcost=(TextView)view.findViewById(R.id.rpcost);
            this.rpeffort=(TextView)view.findViewById(R.id.rpeffort);
            this.rppoints=(TextView)view.findViewById(R.id.rppoints);
            this.pDate=(TextView)view.findViewById(R.id.pDate);
            this.pdDate=(TextView)view.findViewById(R.id.pdDate);
            this.pbstat=(TextView)view.findViewById(R.id.pbstat);
            this.prelstat=(TextView)view.findViewById(R.id.prelstat);
            this.progressstat=(TextView)view.findViewById(R.id.progressstat);
            this.LabelsLabel=(TextView)view.findViewById(R.id.LabelsLabel);
            this.AddLabel_heading=(TextView)view.findViewById(R.id.AddLabel_heading);
            this.stages_done=(ImageView)view.findViewById(R.id.stages_done);
            this.label_done=(ImageView)view.findViewById(R.id.label_done);
            this.cal_done=(ImageView)view.findViewById(R.id.cal_done);
            this.gen_done=(ImageView)view.findViewById(R.id.gen_done);

            this.stage_img_close=(ImageView)view.findViewById(R.id.stage_img_close);
            this.label_img_close=(ImageView)view.findViewById(R.id.label_img_close);
            this.gen_step_img_close=(ImageView)view.findViewById(R.id.gen_step_img_close);
            this.project_calculation_img_close=(ImageView)view.findViewById(R.id.project_calculation_img_close);
            suggested_labels = (RecyclerView) view.findViewById(R.id.suggested_labels);
            // A LayoutManager can drive only one RecyclerView, so each label list gets its own new
            // instance. The field is reused for each one and ends up holding the manager of
            // already_labels.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            // Chips flow left to right in rows and wrap to the next line when a row is full.
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            suggested_labels.setLayoutManager(mProjectsLayout);

            added_labels = (RecyclerView) view.findViewById(R.id.added_labels);
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            added_labels.setLayoutManager(mProjectsLayout);

            already_labels = (RecyclerView) view.findViewById(R.id.already_labels);
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            already_labels.setLayoutManager(mProjectsLayout);

            this.points_input=(LinearLayout)view.findViewById(R.id.points_input);
            this.effort_input=(LinearLayout)view.findViewById(R.id.effort_input);
            this.cost_input=(LinearLayout)view.findViewById(R.id.cost_input);
            this.revenu_input=(LinearLayout)view.findViewById(R.id.revenu_input);

            this.stag_heading=(LinearLayout)view.findViewById(R.id.stag_heading);
            // The heading's tag records the open or closed state of its section. It starts as
            // FALSE and is read and flipped as a Boolean, so any other type stored here would
            // break that cast.
            this.stag_heading.setTag(Boolean.FALSE);
            this.stage_form=(LinearLayout)view.findViewById(R.id.stage_form);
            this.stage_text=(TextView)view.findViewById(R.id.stage_text);
            this.stage_img=(LinearLayout)view.findViewById(R.id.stage_img);

            this.label_heading=(LinearLayout)view.findViewById(R.id.label_heading);
            // Same tag-held state as the stages heading, starting FALSE.
            this.label_heading.setTag(Boolean.FALSE);
            this.labels_form=(LinearLayout)view.findViewById(R.id.labels_form);
            this.label_text=(TextView)view.findViewById(R.id.label_text);
            this.label_img=(LinearLayout)view.findViewById(R.id.label_img);
            this.labelbtnSave=(Button)view.findViewById(R.id.labelbtnSave);

            this.project_calculation_heading=(LinearLayout)view.findViewById(R.id.project_calculation_heading);
            // Same tag-held state, starting FALSE.
            this.project_calculation_heading.setTag(Boolean.FALSE);
            this.project_calculation_form=(LinearLayout)view.findViewById(R.id.project_calculation_form);
            this.project_calculation_text=(TextView)view.findViewById(R.id.project_calculation_text);
            this.project_calculation_img=(LinearLayout)view.findViewById(R.id.project_calculation_img);
            this.projectProgressLabel=(TextInputLayout)view.findViewById(R.id.projectProgressLabel);
            this.etSearchLabel=(AppCompatAutoCompleteTextView)view.findViewById(R.id.etSearchLabel);
            this.calcuationbtnSave=(Button)view.findViewById(R.id.calcuationbtnSave);

            this.general_info_heading=(LinearLayout)view.findViewById(R.id.general_info_heading);
            // Same tag-held state, starting FALSE.
            this.general_info_heading.setTag(Boolean.FALSE);
            this.gen_info_form=(LinearLayout)view.findViewById(R.id.gen_info_form);
            this.gen_step_text=(TextView)view.findViewById(R.id.gen_step_text);
            this.gen_step_img=(LinearLayout)view.findViewById(R.id.gen_step_img);
            this.genbtnSave=(Button)view.findViewById(R.id.genbtnSave);
            this.cancel_btn=(Button)view.findViewById(R.id.cancel_btn);

            this.projectRevenue=(TextInputEditText)view.findViewById(R.id.projectRevenue);
            this.projectCost=(TextInputEditText)view.findViewById(R.id.projectCost);
            this.projectEffortHrs=(TextInputEditText)view.findViewById(R.id.projectEffortHrs);
            this.projectEffort=(TextInputEditText)view.findViewById(R.id.projectEffort);
            this.projectPoints=(TextInputEditText)view.findViewById(R.id.projectPoints);

            this.isRevenueEnabledRow=(LinearLayout)view.findViewById(R.id.isRevenueEnabledRow);
            this.isCostEnabledRow=(LinearLayout)view.findViewById(R.id.isCostEnabledRow);
            this.isEffortEnabledRow=(LinearLayout)view.findViewById(R.id.isEffortEnabledRow);
            this.isPointsEnabledRow=(LinearLayout)view.findViewById(R.id.isPointsEnabledRow);
            this.isStagesEnabledRowData=(LinearLayout)view.findViewById(R.id.isStagesEnabledRowData);
            this.isPlatformsEnabledRowData=(LinearLayout)view.findViewById(R.id.isPlatformsEnabledRowData);

            this.projectNameLabel=(TextInputLayout)view.findViewById(R.id.projectNameLabel);
            this.projectOwnerNameLabel=(TextInputLayout)view.findViewById(R.id.projectOwnerNameLabel);

            this.projecCatLabel=(TextInputLayout)view.findViewById(R.id.projecCatLabel);
            this.scopeLabel=(TextInputLayout)view.findViewById(R.id.scopeLabel);

            this.startDateLabel=(TextInputLayout)view.findViewById(R.id.startDateLabel);
            this.dueDateLabel=(TextInputLayout)view.findViewById(R.id.dueDateLabel);

            this.projectEffortHrsLabel=(TextView)view.findViewById(R.id.projectEffortHrsLabel);
            this.projectPointsLabel=(TextView)view.findViewById(R.id.projectPointsLabel);

            this.projectCostLabel=(TextView)view.findViewById(R.id.projectCostLabel);

            this.projectGroupLabel=(TextInputLayout)view.findViewById(R.id.projectGroupLabel);
            this.projectReviewLabel=(TextView)view.findViewById(R.id.projectReviewLabel);

            this.requirementsRevenueLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsRevenueLevelLabel);
            this.requirementsCostLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsCostLevelLabel);

            this.requirementsEffortsLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsEffortsLevelLabel);
            this.requirementsPointsLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsPointsLevelLabel);

            this.requirementsPointsLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsPointsLevelLabel);
            this.requirementsStartDateLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsStartDateLevelLabel);
            this.requirementsEndDateLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsEndDateLevelLabel);
            this.requirementsBaseLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsBaseLevelLabel);
            this.requirementsRelativeLevelLabel=(TextInputLayout)view.findViewById(R.id.requirementsRelativeLevelLabel);
            this.projectProgressLabel=(TextInputLayout)view.findViewById(R.id.projectProgressLabel);

            this.btnSave=(Button)view.findViewById(R.id.btnSave);
            this.isStagesEnabledRow=(LinearLayout)view.findViewById(R.id.isStagesEnabledRow);
            this.isPlatformsEnabledRow=(LinearLayout)view.findViewById(R.id.isPlatformsEnabledRow);
            this.nested_scroll_view=(NestedScrollView)view.findViewById(R.id.nested_scroll_view);
            // Hide the soft keyboard while the form is scrolled
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                }
            });
            this.stages_error=(TextView)view.findViewById(R.id.stages_error);
            this.listshow_error=(TextView)view.findViewById(R.id.listshow_error);
            this.progressbar=(LinearLayout)view.findViewById(R.id.progressbar);
            add_stage=(TextView)view.findViewById(R.id.add_stage);
            add_platefrom=(TextView)view.findViewById(R.id.add_platefrom);

            //**********Toolbar
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            tvToolbarTitle = (TextView) view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = (ImageButton) view.findViewById(R.id.ibToolbarBack);

            ibToolbarRight = (ImageButton) view.findViewById(R.id.ibToolbarRight);

            ibToolbarRight = (ImageButton) view.findViewById(R.id.ibToolbarRight);
            //**********Edit-Text
            projectName = (TextInputEditText) view.findViewById(R.id.projectName);
            projectCode = (TextView) view.findViewById(R.id.projectCode);

            startDate = (TextInputEditText) view.findViewById(R.id.startDate);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet returns the picked date through mHandler. That handler must be set
                    // before the user taps, or the result has nowhere to go.
                    ProjectDateRangeFragmentBottomSheet project_bottom_sheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    // The "Start Date" text tells the two date sheets apart. Whatever handles the
                    // result has to match on this exact string.
                    project_bottom_sheet.SetHandler(mHandler,true,"Start Date");
                    project_bottom_sheet.show();
                }
            });

            dueDate = (TextInputEditText) view.findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet project_bottom_sheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    // Sends "Due Date" so the handler can tell this result from the start date
                    // one.
                    project_bottom_sheet.SetHandler(mHandler,true,"Due Date");
                    project_bottom_sheet.show();
                }
            });
            //***Enable toggles
            isRevenueEnabled = (ImageView) view.findViewById(R.id.isRevenueEnabled);
            // Revenue, cost, effort and points start as enabled (TRUE). The tag, not the image, is
            // the source of truth for each toggle.
            isRevenueEnabled.setTag(Boolean.TRUE);
            isCostEnabled = (ImageView) view.findViewById(R.id.isCostEnabled);
            isCostEnabled.setTag(Boolean.TRUE);

            isEffortEnabled = (ImageView) view.findViewById(R.id.isEffortEnabled);
            isEffortEnabled.setTag(Boolean.TRUE);

            isPointsEnabled = (ImageView) view.findViewById(R.id.isPointsEnabled);
            isPointsEnabled.setTag(Boolean.TRUE);

            isStagesEnabled = (ImageView) view.findViewById(R.id.isStagesEnabled);
            // Stages and platforms start as disabled (FALSE), unlike the four calculation toggles
            // above.
            isStagesEnabled.setTag(Boolean.FALSE);

            isPlatformsEnabled = (ImageView) view.findViewById(R.id.isPlatformsEnabled);
            isPlatformsEnabled.setTag(Boolean.FALSE);

            //***Auto-Complete
            projectOwnerName = (InstantAutoComplete) view.findViewById(R.id.projectOwnerName);
            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the keyboard first stops it from covering the dropdown that opens
                    // next.
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    // Opens the full list on tap without waiting for typed text.
                    projectOwnerName.showDropDown();
                }
            });

            projectCat = (TextInputEditText) view.findViewById(R.id.projectCat);
            projectExternalId = (TextInputEditText) view.findViewById(R.id.projectExternalId);
            projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a fresh list on every tap, so selections made earlier are carried
                    // only through alrady_associated_types_ids.
                    List<SelectionDAO> types_catgeories=new ArrayList<>();
                    // With no categories, a null list or an empty one, the tap does nothing and no
                    // sheet opens.
                    if(categories!=null && categories.size()>0) {
                        for (CategoriesDAO categori : categories) {
                            SelectionDAO types_category = new SelectionDAO();
                            types_category.setId(categori.getTypeId());
                            types_category.setName(categori.getTypeText());
                            // Marks as selected only the categories whose type id is already
                            // associated. Every other entry keeps the default state of a new
                            // SelectionDAO.
                            if(alrady_associated_types_ids.contains(categori.getTypeId())){
                                types_category.setSelected(true);
                            }
                            types_catgeories.add(types_category);
                        }

                        ListOfSelectionDAO task=new ListOfSelectionDAO();
                        task.setTitle("Types");
                        // Return code 5 tags this reply when it comes back on mHandler. The
                        // handler has to check for this same value, and it must stay distinct from
                        // the codes other selection sheets use.
                        task.setReturn_code((int)5);
                        // Single selection, matching the "radio" style passed to the sheet below.
                        // If this changes to multiple, the style argument must change with it.
                        task.setMultipleSelection(false);
                        task.setList(types_catgeories);

                        ProjectSelectionFragmentBottomSheet project_bottom_sheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        project_bottom_sheet.SetHandler(mHandler, task,"radio");
                        project_bottom_sheet.show();
                    }
                }
            });


            // Each of the dropdown fields below follows the same pattern: hide the keyboard, then
            // open the full list.
            requirementsBaseLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsBaseLevel);
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsBaseLevel.showDropDown();
                }
            });
            requirementsRelativeLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsRelativeLevel);
            requirementsRelativeLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsRelativeLevel.showDropDown();
                }
            });

            projectProgressValue = (InstantAutoComplete) view.findViewById(R.id.projectProgressValue);
            projectProgressValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    projectProgressValue.showDropDown();
                }
            });

            projectGroupName = (InstantAutoComplete) view.findViewById(R.id.projectGroupName);
            projectGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    projectGroupName.showDropDown();
                }
            });
            scope = (InstantAutoComplete) view.findViewById(R.id.scope);
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    scope.showDropDown();
                }
            });
            requirementsRevenueLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsRevenueLevel);
            requirementsRevenueLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsRevenueLevel.showDropDown();
                }
            });
            requirementsEffortsLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsEffortsLevel);
            requirementsEffortsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsEffortsLevel.showDropDown();
                }
            });
            requirementsPointsLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsPointsLevel);
            requirementsPointsLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsPointsLevel.showDropDown();
                }
            });
            requirementsStartDateLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsStartDateLevel);
            requirementsStartDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsStartDateLevel.showDropDown();
                }
            });
            requirementsEndDateLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsEndDateLevel);
            requirementsEndDateLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsEndDateLevel.showDropDown();
                }
            });
            requirementsCostLevel = (InstantAutoComplete) view.findViewById(R.id.requirementsCostLevel);
            requirementsCostLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null) {
                        if (getView() != null) {
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }
                    }
                    requirementsCostLevel.showDropDown();
                }
            });

            //*****************************Recycle***********************
            project_list = (RecyclerView) view.findViewById(R.id.project_list);
            // Two columns. setHasFixedSize means the list's own size is assumed not to change when
            // its items change.
            mProjectsListShownLayout = new GridLayoutManager(bContext, 2);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsListShownLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            //**********stages
            project_stages = (RecyclerView) view.findViewById(R.id.project_stages);
            // A single vertical column, with a fixed size like the list above.
            mProjectsStageShownLayout = new LinearLayoutManager(bContext);
            project_stages.setHasFixedSize(true);
            project_stages.setLayoutManager(mProjectsStageShownLayout);
            project_stages.setItemAnimator(new DefaultItemAnimator());

            //*********platform
            plateform_list = (RecyclerView) view.findViewById(R.id.plateform_list);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            plateform_list.setHasFixedSize(true);
            plateform_list.setLayoutManager(mProjectsPlatformLayout);
            plateform_list.setItemAnimator(new DefaultItemAnimator());

            //**********stages_details
            stages_detail = (RecyclerView) view.findViewById(R.id.stages_detail);
            // The platform layout field is reused here as well. Every list gets a new manager, and
            // the field ends up holding the one used by platform_detail.
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            stages_detail.setHasFixedSize(true);
            stages_detail.setLayoutManager(mProjectsPlatformLayout);
            stages_detail.setItemAnimator(new DefaultItemAnimator());

            //*********platform_details
            platform_detail = (RecyclerView) view.findViewById(R.id.platform_detail);
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);
            platform_detail.setHasFixedSize(true);
            platform_detail.setLayoutManager(mProjectsPlatformLayout);
            platform_detail.setItemAnimator(new DefaultItemAnimator());

            // The owner defaults to the signed-in user, shown as first name, a space, then last
            // name. ProjectApplication must already hold a non-null user at this point.
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+
                                                ProjectApplication.getInstance().getProjectUser().getLastName());
            // The tag carries the owner's user id as an Integer, so code that reads the owner id
            // should take it from here, not parse the displayed name.
            projectOwnerName.setTag(Integer.valueOf(ProjectApplication.getInstance().getProjectUser().getUserId()));
        }
    }
}
