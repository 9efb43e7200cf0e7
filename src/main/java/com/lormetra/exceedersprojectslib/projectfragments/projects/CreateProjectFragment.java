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
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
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

public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {

    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    Retrofit retrofit = null;
    ProjectsDAO mProject;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;
    List<Integer> alrady_associated_types_ids = new ArrayList<>();

    private RecyclerView.LayoutManager mProjectsStageShownLayout;
    private CreateProjectListShowAdapter projectListShownAdapter;
    private CreateProjectStagesAdapter projectListStageAdapter;

    String associated_type = "";
    ProjectPreLoadResultDAO datafilled;
    List<ProjectGroupsDAO> groups;
    List<CategoriesDAO> categories;
    SelectionDAO selection_types;
    List<ListProjectDAO> settings;
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private CreateProjectStagesAdapter projectListPlatformAdapter;
    private ProjectsCreateLabelsAdapter mdetailAdapter,mAssociatedAdapter,mSystemAdapter;
    private StagesPlatformAdapter stagesplatformAdapter;
    private FlexboxLayoutManager mProjectsLayout;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    List<String> base_relative_progress = new ArrayList<>();
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    int EntityId = 0;

    List<AllLabelsDAO> system_labeles = null;
    AlertFragmentDialog alertFragmentDialog = null;
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    List<AllLabelsDAO> deassicated_tags = new ArrayList<>();
    ArrayAdapter<String> base_relaive_progress_adapter = null;

    boolean isGenCompleted = false;
    boolean isCalculationCompleted = false;
    boolean isLabelsCompleted = false;
    boolean isStagesCompleted = false;
    Handler mHandler;

    Calendar calendar;
    int day,
            month,
            year,
            mHour,
            mMinute;


    /**
     * Shows the picked start date in display form but keeps the raw string in the view's tag, so
     * the unformatted value stays readable from the tag rather than the text.
     */
    public void onStartDateSet(String date) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        holder.startDate.setTag(date);
    }

    /**
     * Same split as the start date: the formatted text is for display and the raw date string is
     * kept in the tag.
     */
    public void onDueDateSet(String date) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(date,false));
        holder.dueDate.setTag(date);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition, String type) {
        if(projectListStageAdapter != null && type.equals("stage")) {
            List<LoadResultDAO> allItemList = projectListStageAdapter.getAllItemList();
            if(allItemList != null && allItemList.size() > 0) {
                // Remove-then-insert moves one item and shifts the rest, e.g. moving index 0 to 2
                // in [A,B,C] gives [B,C,A]; toPosition must be within 0..size-1 or the insert
                // throws.
                LoadResultDAO tmpResultDAO = allItemList.get(fromPosition);
                if(tmpResultDAO != null) {
                    // Removes by object rather than by index, so with equal items listed twice the
                    // first match goes, which may not be the one at fromPosition.
                    allItemList.remove(tmpResultDAO);
                    allItemList.add(toPosition, tmpResultDAO);
                }
            }
            // With a loaded project only the moved row is animated; without one the whole list is
            // rebound, and the list has been reordered before either call.
            if(mProject != null) {
                projectListStageAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                projectListStageAdapter.notifyDataSetChanged();
            }
        }
        if(projectListPlatformAdapter != null && type.equals("platform")) {
            List<LoadResultDAO> allItemList = projectListPlatformAdapter.getAllItemList();
            if(allItemList != null && allItemList.size() > 0) {
                LoadResultDAO tmpResultDAO = allItemList.get(fromPosition);
                if(tmpResultDAO != null) {
                    allItemList.remove(tmpResultDAO);
                    allItemList.add(toPosition, tmpResultDAO);
                }
            }
            if(mProject != null) {
                projectListPlatformAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                projectListPlatformAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts title under the "type" key; onCreate reads only ProjectsDAO.BUNDLE_KEY, so a fragment
     * built here starts with mProject null.
     */
    public static CreateProjectFragment newInstance(String title) {
        CreateProjectFragment projectDetailFragment = new CreateProjectFragment();
        Bundle args = new Bundle();
        //Store it into bundle
        args.putString("type", title);
        projectDetailFragment.setArguments(args);
        return projectDetailFragment;
    }

    //Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mProject stays null when the arguments lack the key or there are no arguments at
            // all, and the move callbacks then fall back to notifyDataSetChanged.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
}
