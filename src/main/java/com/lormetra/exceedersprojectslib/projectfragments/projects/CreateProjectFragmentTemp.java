/*
 * Holds the state for a project-creation screen and reacts to date picks. newInstance stores an
 * action string in the arguments under "type", and onCreate reads a serialized ProjectsDAO from
 * the same arguments. Both date callbacks update a view in the shared holder, so holder must be
 * assigned before either callback runs, or they throw a NullPointerException. Each callback shows
 * a formatted date and keeps the unformatted input alongside it.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.StagesPlatformAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectListShowAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectStagesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Implementing ActionLabels lets the labels adapters call back into this fragment.
 */
public class CreateProjectFragmentTemp extends Fragment
        implements ProjectsCreateLabelsAdapter.ActionLabels{
    View v_globale = null;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    ProjectsDAO mProject;
    private CreateProjectStagesAdapter projectListStageAdapter;
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    private CreateProjectListShowAdapter projectListShownAdapter;
    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private FlexboxLayoutManager mProjectsLayout;
    private StagesPlatformAdapter stagesplatformAdapter;
    Activity bContext;
    InputMethodManager imm = null;
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    /**
     * Starts as an empty list rather than null, so code can add to it or iterate it without a null
     * check.
     */
    List<Integer> alrady_associated_types_ids = new ArrayList<>();
    String associated_type = "";
    List<String> base_relative_progress = new ArrayList<>();
    Handler mHandler;
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    /**
     * Zero until code assigns an entity id.
     */
    int EntityId = 0;
    List<AllLabelsDAO> system_labeles = null;
    SelectionDAO selection_types;
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Starts empty, so label removals can be collected without first creating the list.
     */
    List<AllLabelsDAO> deassicated_tags = new ArrayList<>();
    ProjectPreLoadResultDAO datafilled;
    ArrayAdapter<String> base_relaive_progress_adapter = null;
    List<ProjectGroupsDAO> groups;
    ViewHolder holder;
    List<ListProjectDAO> settings;
    List<CategoriesDAO> categories;
    /**
     * All four flags start false and stay false until code sets them.
     */
    boolean isGenCompleted=false,isCalculationCompleted=false,isLabelsCompleted=false,isStagesCompleted=false;

    private ProjectsCreateLabelsAdapter mSystemAdapter,mdetailAdapter,mAssociatedAdapter;



    int month,day,year;
    Calendar calendar;
    int mHour,mMinute;

    /**
     * Factory that puts the given action into a fresh Bundle under the key "type" and attaches it
     * with setArguments before returning the fragment.
     */
    public static CreateProjectFragmentTemp newInstance(String action ) {
        CreateProjectFragmentTemp fragment = new CreateProjectFragmentTemp();
        Bundle args = new Bundle();
        args.putString("type", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no Bundle was attached, and mProject then stays null.
        if (getArguments() != null) {
            // The value is read under ProjectsDAO.BUNDLE_KEY, not "type". getSerializable returns
            // null when that key is absent, so mProject can be null even when arguments exist.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    /**
     * Callback for the start date: the date string is passed to ProjectsShared.getDisplayDateTime
     * with false for the display text.
     */
    public void onStartDateSet(String date) {

        // Show the chosen date and keep the raw value in the tag
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        // Code that later needs the date can read this tag instead of parsing the displayed text.
        holder.startDate.setTag(date);

    }
    /**
     * Same steps as onStartDateSet, applied to the due date view.
     */
    public void onDueDateSet(String date) {

        // Show the chosen date and keep the raw value in the tag
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        holder.dueDate.setTag(date);

    }
}
