/*
 * Edits a backlog filter for one project and hands the result back through EventBus. onCreate
 * restores the filter and project from the arguments. onCreateView builds the ViewHolder, starts
 * an asynchronous request for the option lists (stored in datafilled) and renders the current
 * selections. Tapping a field builds a checkbox list from datafilled with current choices
 * pre-marked and opens a bottom sheet wired to mHandler. mHandler rewrites the matching part of
 * filter by return code and re-renders. Save or back posts the filter in an EventMessage and
 * finishes the host activity, and reset swaps in a fresh filter from ProjectApplication.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.backlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.BackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ListBackLogDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectsBackLogFilterResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectsBackLogFilterResultDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The arguments must carry a filter, because onCreateView renders it unconditionally through
 * UpdateViewAccordingly.
 */
public class FilterBackLogFragment extends Fragment {

    /**
     * Host activity captured in onCreateView; used for the theme check, toolbar drawables, the
     * Retrofit instance and constructing bottom sheets.
     */
    Activity bContext;
    Handler mHandler;

    View v_globale = null;

    ViewHolder holder;
    /**
     * Set by either reset action and cleared when a non-empty stage, platform or requirement
     * selection comes back; decides userFilterApplied on save and whether back posts anything.
     */
    boolean isResetApplied = false;
    /**
     * Working filter edited in place by the handler and onActivityResult, then posted as is on
     * save.
     */
    ProjectBackLogFilterPostDAO filter;
    ProjectsDAO mProject;
    /**
     * Server option lists; stays null until a successful response, and until then
     * RespectiveLoadDataObject returns null so field taps open nothing.
     */
    ProjectsBackLogFilterResponseDAO datafilled;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    /**
     * Assigned in the ViewHolder constructor from the host activity's system services.
     */
    InputMethodManager imm = null;

    public FilterBackLogFragment() {
    }

    /**
     * Both objects go into the arguments under each DAO's own BUNDLE_KEY, which onCreate reads
     * back.
     */
    public static FilterBackLogFragment newInstance(ProjectBackLogFilterPostDAO mfilter, ProjectsDAO project) {
        FilterBackLogFragment fragment = new FilterBackLogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectBackLogFilterPostDAO.BUNDLE_KEY,mfilter);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, filter and mProject stay null.
        if (getArguments() != null) {
            filter = (ProjectBackLogFilterPostDAO) getArguments().getSerializable(ProjectBackLogFilterPostDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        // Inflated with attachToRoot false; the view is returned at the end and the framework
        // attaches it.
        v_globale = inflater.inflate(R.layout.fragment_filter_backlog, container, false);

        holder = new ViewHolder(v_globale);
        // A theme is applied only when a positive id has been stored; SetTheme also requires an
        // attached fragment.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        SetUpToolbar();

        //initiate request to fetch data for filling of interface string
        BackLogFilterPostDAO innerobject = new BackLogFilterPostDAO();
        // The request carries only the project id, with organization id fixed at 0.
        innerobject.setProjectId(mProject.getProjectId());
        innerobject.setOrganizationId(0);
        // Asynchronous, so datafilled fills in later; taps made before the response arrives do
        // nothing.
        GetProjectList(innerobject);

        //key listener for cancel business
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset replaces the whole filter object, so every earlier selection disappears
                // from this screen, then re-stamps the current project's id on it.
                if (filter != null) {
                    isResetApplied = true;

                    filter = ProjectApplication.getInstance().GetProjectBackLogPost();
                    if (mProject != null)
                        filter.setProjectId(mProject.getProjectId());

                    UpdateViewAccordingly();
                }
            }
        });

        //key listener for button
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a reset the filter is posted as not user-applied; any other save, even
                // with no changes, marks it applied.
                if (isResetApplied)
                    filter.setUserFilterApplied(false);
                else
                    filter.setUserFilterApplied(true);

                EventMessage msg = new EventMessage();
                msg.setBacklog_filter(filter);
                // Subscribers on the default EventBus receive the edited filter inside the
                // EventMessage.
                EventBus.getDefault().post(msg);

                getActivity().finish();

            }
        });

        // First render; lists that are null or empty show "All".
        UpdateViewAccordingly();

        //initiate handler
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    // msg.obj is expected to be the ListOfSelectionDAO built by a field tap; a
                    // failed cast falls into the catch below.
                    ListOfSelectionDAO list = (ListOfSelectionDAO) msg.obj;

                    if (list != null) {

                        //check request code
                        if (list.getReturn_code() == 5) {

                            if (list != null && list.getList() != null && list.getList().size() > 0) {

                                filter.getFilterObject().getRequirementIds().clear();
                                filter.getFilterObject().getRequirementTitles().clear();


                                for (SelectionDAO item : list.getList()) {

                                    filter.getFilterObject().getRequirementIds().add(item.getId());
                                    filter.getFilterObject().getRequirementTitles().add(item.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                                filter.getFilterObject().getRequirementIds().clear();
                                filter.getFilterObject().getRequirementTitles().clear();

                                UpdateViewAccordingly();
                            }
                        } else if (list.getReturn_code() == 2) {

                            if (list != null && list.getList() != null && list.getList().size() > 0) {

                                filter.getFilterObject().getStageTitles().clear();


                                for (SelectionDAO item : list.getList()) {
                                    filter.getFilterObject().getStageTitles().add(item.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();

                            } else if (list != null && list.getList() != null && list.getList().size() == 0) {

                                filter.getFilterObject().getStageTitles().clear();

                                UpdateViewAccordingly();
                            }

                        } else if (list.getReturn_code() == 3) {

                            if (list != null && list.getList() != null && list.getList().size() > 0) {

                                filter.getFilterObject().getPlatformTitles().clear();


                                for (SelectionDAO item : list.getList()) {
                                    filter.getFilterObject().getPlatformTitles().add(item.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();

                            } else if (list != null && list.getList() != null && list.getList().size() == 0) {

                                filter.getFilterObject().getPlatformTitles().clear();

                                UpdateViewAccordingly();
                            }

                        }
                    }

                } catch (Exception ex) {

                }
            }

        };

        return v_globale;
    }


    /**
     * Joins each title list with bare commas and no spaces, so stage titles [Open, Done] show
     * "Open,Done". Only titles are read, so requirement ids never affect the display.
     */
    private void UpdateViewAccordingly() {

        String joined = "";
        if (filter.getFilterObject().getRequirementTitles() != null && filter.getFilterObject().getRequirementTitles().size() > 0) {

            for (String item : filter.getFilterObject().getRequirementTitles()) {

                if (joined.length() == 0)
                    joined = item;
                else
                    joined = joined + "," + item;
            }

            holder.requirements.setText(joined);

        } else {
            holder.requirements.setText("All");
        }

        joined = "";
        if (filter.getFilterObject().getStageTitles() != null && filter.getFilterObject().getStageTitles().size() > 0) {

            for (String item : filter.getFilterObject().getStageTitles()) {

                if (joined.length() == 0)
                    joined = item;
                else
                    joined = joined + "," + item;
            }

            holder.Stages.setText(joined);

        } else {
            holder.Stages.setText("All");
        }

        joined = "";
        if (filter.getFilterObject().getPlatformTitles() != null && filter.getFilterObject().getPlatformTitles().size() > 0) {

            for (String item : filter.getFilterObject().getPlatformTitles()) {

                if (joined.length() == 0)
                    joined = item;
                else
                    joined = joined + "," + item;
            }

            holder.Platform.setText(joined);

        } else {
            holder.Platform.setText("All");
        }


    }

    /*
    Initialize  Theme
     */
    public void SetTheme(int theme_id) {

        // Applies the style to the activity theme only while bContext is set and the fragment is
        // added, and stores the id in ProjectConstants.ThemeId, which the theme check in
        // onCreateView reads.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme_id, true);
            ProjectConstants.ThemeId = theme_id;
        }

    }


    /**
     * Runs after the ViewHolder exists and needs bContext set, since it loads drawables through
     * it.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);

        holder.tvToolbarTitle.setText("Filter");

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back after a reset posts the filter as not user-applied so subscribers learn of
                // the reset; otherwise it closes without posting, dropping unsaved selections.
                if (isResetApplied)
                {
                    filter.setUserFilterApplied(false);
                    EventMessage msg = new EventMessage();
                    msg.setBacklog_filter(filter);
                    EventBus.getDefault().post(msg);

                    getActivity().finish();
                }
                else
                    getActivity().finish();

            }
        });

        // The reset button stays invisible, so it receives no taps; its listener repeats
        // cancel_btn's reset logic.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetProjectBackLogPost();

                    if (mProject != null)
                        filter.setProjectId(mProject.getProjectId());


                    UpdateViewAccordingly();
                }
            }
        });
    }

    /**
     * Shows the loader, builds ProjectAPI from the shared Retrofit instance and enqueues the
     * request; the loader is hidden on response, on failure and if setting up the call throws.
     */
    public void GetProjectList(BackLogFilterPostDAO modal) {

        StartLoader();

        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create(ProjectAPI.class);

            service.GetBacklogFilterEnumeration(modal).enqueue(new Callback<ProjectsBackLogFilterResponseDAO>() {
                @Override
                public void onResponse(Call<ProjectsBackLogFilterResponseDAO> call, Response<ProjectsBackLogFilterResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // Assigned on any successful status, even when the body is null; a
                        // non-null body is also passed to ShowPrettyJson.
                        FilterBackLogFragment.this.datafilled = response.body();
                        if (response != null && response.body() != null) {


                            ProjectsShared.getInstance().ShowPrettyJson(response.body());


                        }

                    }

                }

                @Override
                public void onFailure(Call<ProjectsBackLogFilterResponseDAO> call, Throwable t) {
                    // On failure datafilled keeps its earlier value, null on the first request, so
                    // the pickers open nothing.
                    StopLoader();
                }
            });


        } catch (Exception ex) {
            StopLoader();
        }
    }

    //Initiate Loader
    public void StartLoader() {

        // The progress view is a LinearLayout shown while the enumeration request runs.
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    //Stop Loader
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is handled like the requirements branch of mHandler, except an empty
        // selection here clears without re-rendering issues differing; other codes are ignored.
        if (requestCode == 5) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ListOfSelectionDAO list = (ListOfSelectionDAO) bundle.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);

                    if (list != null && list.getList() != null && list.getList().size() > 0) {

                        filter.getFilterObject().getRequirementIds().clear();
                        filter.getFilterObject().getRequirementTitles().clear();


                        for (SelectionDAO item : list.getList()) {

                            filter.getFilterObject().getRequirementIds().add(item.getId());
                            filter.getFilterObject().getRequirementTitles().add(item.getName());
                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                        filter.getFilterObject().getRequirementIds().clear();
                        filter.getFilterObject().getRequirementTitles().clear();

                        UpdateViewAccordingly();
                    }
                }
            }
        }
    }


    /**
     * Linear scan by form type using exact, case-sensitive equals; returns the first matching
     * entry's list, or null when there is no data or no match.
     */
    private List<ListBackLogDAO> RespectiveLoadDataObject(String TypeString) {
        if (this.datafilled != null && this.datafilled.getResult() != null && this.datafilled.getResult().size() > 0) {

            for (ProjectsBackLogFilterResultDAO item : this.datafilled.getResult()) {

                if (item.getFormType().equals(TypeString)) {
                    return item.getResult();
                }
            }
        }
        return null;

    }

    public void onDueDateSet(String date_yyyyMMdd) {
    }

    /**
     * Inner class so its listeners can read the fragment's filter, mHandler and bContext; the
     * constructor needs getActivity to be non-null.
     */
    class ViewHolder {
        TextInputLayout requirements_Label, Stages_Label, Platform_Label;
        TextInputEditText requirements, Stages, Platform;
        Button btnSave, cancel_btn;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;

        public ViewHolder(@NonNull View vi) {

            imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            requirements_Label = vi.findViewById(R.id.requirements_Label);
            Stages_Label = vi.findViewById(R.id.Stages_Label);
            Platform_Label = vi.findViewById(R.id.Platform_Label);
            btnSave = vi.findViewById(R.id.btnSave);
            cancel_btn = vi.findViewById(R.id.cancel_btn);
            progressbar = vi.findViewById(R.id.progressbar);
            toolbar = vi.findViewById(R.id.toolbar);
            tvToolbarTitle = vi.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = vi.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = vi.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = vi.findViewById(R.id.ibToolbarRight);


            requirements = vi.findViewById(R.id.requirements);
            requirements.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //initiate list for control
                    List<SelectionDAO> myList = new ArrayList<SelectionDAO>();

                    // The form type "Requirements" must match the server's value exactly for the
                    // picker to open.
                    List<ListBackLogDAO> resultDAO = RespectiveLoadDataObject("Requirements");

                    if (resultDAO != null && resultDAO.size() > 0) {

                        for (ListBackLogDAO dao : resultDAO) {
                            SelectionDAO item = new SelectionDAO();
                            item.setId(dao.getId());
                            item.setName(dao.getName());

                            // Requirements are pre-marked by id, since their ids are kept
                            // alongside titles.
                            if (filter.getFilterObject().getRequirementIds().contains(dao.getId()))
                                item.setSelected(true);

                            myList.add(item);
                        }
                        ListOfSelectionDAO litem = new ListOfSelectionDAO();
                        litem.setTitle("Requirement");
                        // Return code 5 routes the result to the requirements branch of mHandler.
                        litem.setReturn_code(5);
                        litem.setMultipleSelection(true);
                        litem.setList(myList);


                        ProjectSelectionFragmentBottomSheet bottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);


                        // The bottom sheet gets mHandler and this list in "checkbox" mode; results
                        // come back to mHandler as a message whose obj is a ListOfSelectionDAO.
                        bottomSheetFragment.SetHandler(mHandler, litem, "checkbox");

                        bottomSheetFragment.show();

                    }

                }

            });

            Stages = vi.findViewById(R.id.Stages);
            Stages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //initiate list for control
                    List<SelectionDAO> myList = new ArrayList<SelectionDAO>();

                    // Form type "Stages"; a missing or empty list means the tap does nothing.
                    List<ListBackLogDAO> resultDAO = RespectiveLoadDataObject("Stages");

                    if (resultDAO != null && resultDAO.size() > 0) {

                        for (ListBackLogDAO dao : resultDAO) {
                            SelectionDAO item = new SelectionDAO();
                            item.setId(dao.getId());
                            item.setName(dao.getName());

                            // Stages are pre-marked by name because the filter stores stage titles
                            // only.
                            if (filter.getFilterObject().getStageTitles().contains(dao.getName()))
                                item.setSelected(true);

                            myList.add(item);
                        }
                        ListOfSelectionDAO litem = new ListOfSelectionDAO();
                        litem.setTitle("Stages");
                        // Return code 2 routes the result to the stages branch of mHandler.
                        litem.setReturn_code(2);
                        litem.setMultipleSelection(true);
                        litem.setList(myList);


                        ProjectSelectionFragmentBottomSheet bottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);


                        bottomSheetFragment.SetHandler(mHandler, litem, "checkbox");

                        bottomSheetFragment.show();

                    }
                }

            });

            Platform = vi.findViewById(R.id.Platform);
            Platform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //initiate list for control
                    List<SelectionDAO> myList = new ArrayList<SelectionDAO>();

                    // The form type here is "Platforms" while the sheet title is "Platform"; only
                    // the form type is matched against server data.
                    List<ListBackLogDAO> resultDAO = RespectiveLoadDataObject("Platforms");

                    if (resultDAO != null && resultDAO.size() > 0) {

                        for (ListBackLogDAO dao : resultDAO) {
                            SelectionDAO item = new SelectionDAO();
                            item.setId(dao.getId());
                            item.setName(dao.getName());

                            // Platforms, like stages, are pre-marked by name.
                            if (filter.getFilterObject().getPlatformTitles().contains(dao.getName()))
                                item.setSelected(true);

                            myList.add(item);
                        }
                        ListOfSelectionDAO litem = new ListOfSelectionDAO();
                        litem.setTitle("Platform");
                        // Return code 3 routes the result to the platforms branch of mHandler.
                        litem.setReturn_code(3);
                        litem.setMultipleSelection(true);
                        litem.setList(myList);


                        ProjectSelectionFragmentBottomSheet bottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);


                        bottomSheetFragment.SetHandler(mHandler, litem, "checkbox");

                        bottomSheetFragment.show();

                    }
                }

            });
        }


    }//viewholder


}
