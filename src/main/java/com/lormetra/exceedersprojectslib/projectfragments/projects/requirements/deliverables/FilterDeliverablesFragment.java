/*
 * Lets the user edit a deliverables filter for one requirement across four categories: status,
 * sprints, stages and platforms. onCreateView builds the view holder and toolbar, shows the
 * incoming filter, and asynchronously fetches the options for each category into datafilled.
 * Tapping a category field looks up its options by form type and opens a selection bottom sheet
 * that answers through mHandler with a return code; the handler rewrites that category in filter
 * and redraws the fields. Save, and back after a reset, post the filter on EventBus and finish the
 * activity, while isResetApplied records whether the defaults replaced the user's choices.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.deliverables;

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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ListBackLogDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectsBackLogFilterResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectsBackLogFilterResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverablesRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DiliverablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterDeliverablesFragment extends Fragment {

    /**
     * Hosting activity captured in onCreateView; it is the Context for Retrofit, drawables and
     * bottom sheets, and SetTheme acts only while it is non-null.
     */
    Activity bContext;
    View globalView = null;

    /**
     * Working filter: category picks are written into its filter object in place, a reset swaps in
     * a new object, and save or back posts whatever it holds at that moment.
     */
    DeliverablesRequirementFilterPostDAO filter;
    ViewHolder holder;
    /**
     * Options returned by the enumeration call; it stays null until a successful response arrives,
     * so category taps open nothing before then.
     */
    ProjectsBackLogFilterResponseDAO datafilled;
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirement;
    /**
     * Created at the end of onCreateView on the main looper and handed to every selection sheet,
     * so answers are applied on the UI thread.
     */
    Handler mHandler;

    /**
     * Set true by either reset control and cleared by any non-empty selection; it decides the
     * userFilterApplied flag on save and whether back posts at all.
     */
    boolean isResetApplied = false;

    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;

    /**
     * Puts only the filter into the arguments; onCreate reads the project and requirement from
     * their own keys, so a caller that needs them must add those entries to the same bundle.
     */
    public static FilterDeliverablesFragment newInstance(DeliverablesRequirementFilterPostDAO filterPostDAO) {
        FilterDeliverablesFragment fragment = new FilterDeliverablesFragment();
        Bundle args = new Bundle();
        args.putSerializable(DeliverablesRequirementFilterPostDAO.BUNDLE_KEY, filterPostDAO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each read uses its own key and casts the serialized value; a key that is absent
            // gives null.
            filter = (DeliverablesRequirementFilterPostDAO) getArguments().getSerializable(DeliverablesRequirementFilterPostDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirement = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured before the view holder is built, because the toolbar setup and
        // enumeration call below take their Context from bContext.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }


        globalView = inflater.inflate(R.layout.fragment_filter_deliverables, container, false);
        // The holder must exist before SetUpToolbar, UpdateViewAccordingly and the loader calls,
        // since all of them reach views through it.
        holder = new ViewHolder(globalView);

        // The theme id is a shared static, and only positive values are applied.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);

        }
        SetUpToolbar();

        // The options request carries the requirement id and the signed-in user's organization id;
        // the answer lands later in datafilled.
        DiliverablesFilterPostDAO model = new DiliverablesFilterPostDAO();
        model.setRequirementId(mRequirement.getRequirementId());
        model.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
        GetDeliverableFilterEnumeration(model);

        // Cancel does not close the screen; it performs the same reset as the toolbar's right
        // button and redraws the fields.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter != null) {
                    isResetApplied = true;
                    // The application supplies a fresh default filter, and the requirement id is
                    // copied back so the reset filter still targets this requirement.
                    filter = ProjectApplication.getInstance().GetDeliverablesPost();
                    if (mRequirement != null) {
                        filter.setRequirementId(mRequirement.getRequirementId());
                    }
                    UpdateViewAccordingly();


                }
            }
        });

        // Save always posts; after a reset the filter is flagged as not user-applied so the
        // receiver can tell defaults from a real choice.
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResetApplied) {
                    filter.setUserFilterApplied(false);
                } else {
                    filter.setUserFilterApplied(true);
                }
                EventMessage message = new EventMessage();
                message.setDeliverlabe_filter(filter);
                EventBus.getDefault().post(message);
                // The hosting activity is closed right after posting, so the subscriber gets the
                // filter without any result intent.
                getActivity().finish();
            }
        });
        // Initial fill from the filter passed in, before any options have loaded.
        UpdateViewAccordingly();

        // return code tells which selection sheet answered: 0 status, 1 sprints, 2 stages, 3 platforms
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // The sheet's answer arrives as the ListOfSelectionDAO in obj; any exception
                    // while applying it is swallowed and leaves the fields as they were.
                    ListOfSelectionDAO response = (ListOfSelectionDAO) inputMessage.obj;
                    if (response != null) {
                        // Status keeps ids and titles in step: picking "Open" (id 4) and "Done"
                        // (id 7) gives ids [4, 7], titles [Open, Done], and the field shows
                        // "Open,Done".
                        if (response.getReturn_code() == 0) {

                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                filter.getFilterObject().getStatusIds().clear();
                                filter.getFilterObject().getStatusTitles().clear();

                                for (SelectionDAO dao : response.getList()) {
                                    filter.getFilterObject().getStatusIds().add(dao.getId());
                                    filter.getFilterObject().getStatusTitles().add(dao.getName());
                                }
                                // A real selection cancels a pending reset, so a later save marks
                                // the filter as applied by the user.
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else {
                                if (response != null && response.getList() != null && response.getList().size() > 0) {
                                    filter.getFilterObject().getStatusTitles().clear();
                                    filter.getFilterObject().getStatusIds().clear();
                                    UpdateViewAccordingly();
                                }
                            }

                        } else if (response.getReturn_code() == 1) {


                            // Sprints likewise replace both the id list and the title list with
                            // the sheet's picks.
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                filter.getFilterObject().getSprintIds().clear();
                                filter.getFilterObject().getSprintTitles().clear();

                                for (SelectionDAO dao : response.getList()) {
                                    filter.getFilterObject().getSprintIds().add(dao.getId());
                                    filter.getFilterObject().getSprintTitles().add(dao.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else {
                                if (response != null && response.getList() != null && response.getList().size() > 0) {
                                    filter.getFilterObject().getStageTitles().clear();
                                    UpdateViewAccordingly();
                                }
                            }


                        } else if (response.getReturn_code() == 2) {


                            // Stages store only titles; the sheet's pre-selection compares option
                            // names with these titles.
                            if (response != null && response.getList() != null && response.getList().size() > 0) {

                                filter.getFilterObject().getStageTitles().clear();

                                for (SelectionDAO dao : response.getList()) {
                                    filter.getFilterObject().getStageTitles().add(dao.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else {
                                if (response != null && response.getList() != null && response.getList().size() > 0) {
                                    filter.getFilterObject().getStageTitles().clear();
                                    UpdateViewAccordingly();
                                }
                            }


                        } else if (response.getReturn_code() == 3) {


                            // Platforms, like stages, store only titles.
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                filter.getFilterObject().getPlatformTitles().clear();

                                for (SelectionDAO dao : response.getList()) {
                                    filter.getFilterObject().getPlatformTitles().add(dao.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else {
                                if (response != null && response.getList() != null && response.getList().size() > 0) {
                                    filter.getFilterObject().getPlatformTitles().clear();
                                    UpdateViewAccordingly();
                                }
                            }


                        }

                    }
                } catch (Exception ex) {
                }
            }
        };

        return globalView;
    }


    /**
     * Redraws the four fields from filter: each title list is joined with commas and no spaces,
     * and a null or empty list shows "All"; for example [Sprint 1, Sprint 2] becomes "Sprint
     * 1,Sprint 2".
     */
    private void UpdateViewAccordingly() {

        if (filter.getFilterObject().getStatusTitles() != null && filter.getFilterObject().getStatusTitles().size() > 0) {
            String statusTitles = "";
            for (String status : filter.getFilterObject().getStatusTitles()) {
                // The first title starts the string so that no comma leads it.
                if (statusTitles.length() == 0) {
                    statusTitles = status;
                } else {
                    statusTitles = statusTitles + "," + status;
                }
            }
            holder.Status.setText(statusTitles);
        } else {
            holder.Status.setText("All");
        }

        if (filter.getFilterObject().getSprintTitles() != null && filter.getFilterObject().getSprintTitles().size() > 0) {
            String assign_titles = "";
            for (String assign_to : filter.getFilterObject().getSprintTitles()) {
                if (assign_titles.length() == 0) {
                    assign_titles = assign_to;
                } else {
                    assign_titles = assign_titles + "," + assign_to;
                }
            }
            holder.Sprint.setText(assign_titles);
        } else {
            holder.Sprint.setText("All");

        }


        if (filter.getFilterObject().getStageTitles() != null && filter.getFilterObject().getStageTitles().size() > 0) {
            String followers_titles = "";
            for (String flwr : filter.getFilterObject().getStageTitles()) {
                if (followers_titles.length() == 0) {
                    followers_titles = flwr;
                } else {
                    followers_titles = followers_titles + "," + flwr;
                }
            }
            holder.Stages.setText(followers_titles);
        } else {
            holder.Stages.setText("All");
        }


        if (filter.getFilterObject().getPlatformTitles() != null && filter.getFilterObject().getPlatformTitles().size() > 0) {
            String creators_titles = "";
            for (String creators : filter.getFilterObject().getPlatformTitles()) {
                if (creators_titles.length() == 0) {
                    creators_titles = creators;
                } else {
                    creators_titles = creators_titles + "," + creators;
                }
            }
            holder.Platform.setText(creators_titles);
        } else {
            holder.Platform.setText("All");

        }


    }


    /**
     * Applies the style to the activity theme, overriding existing attributes, and stores the id
     * in the shared static; it does nothing while the fragment is not attached.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Shows the toolbar titled "Filter", wires back navigation, and wires the right-hand reset
     * button.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");

        // add toolbar back click listener
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back posts only after a reset, flagged as not user-applied; otherwise it
                // finishes without posting any message.
                if (isResetApplied) {
                    filter.setUserFilterApplied(false);
                    EventMessage message = new EventMessage();
                    message.setDeliverlabe_filter(filter);

                    EventBus.getDefault().post(message);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
        // The right button is set invisible, but its listener still carries the same reset as the
        // cancel button.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));

        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetDeliverablesPost();
                    if (mRequirement != null) {
                        filter.setRequirementId(mRequirement.getRequirementId());
                    }
                    UpdateViewAccordingly();
                }
            }
        });
    }


    /**
     * Shows the loader and enqueues the options request; the loader is hidden on success, on
     * failure, and when setup throws before enqueueing.
     */
    public void GetDeliverableFilterEnumeration(DiliverablesFilterPostDAO model) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            projectAPI.GetDeliverableFilterEnumeration(model).enqueue(new Callback<ProjectsBackLogFilterResponseDAO>() {
                @Override
                public void onResponse(Call<ProjectsBackLogFilterResponseDAO> call, Response<ProjectsBackLogFilterResponseDAO> response) {
                    StopLoader();
                    // Only a successful response replaces datafilled, and its body may be null; a
                    // failed response leaves the earlier value in place.
                    if (response.isSuccessful()) {
                        datafilled = response.body();

                        if (response != null && response.body() != null) {
                            // A non-null body is passed to the shared helper for pretty JSON
                            // output; this does not change any state.
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                    }

                }

                @Override
                public void onFailure(Call<ProjectsBackLogFilterResponseDAO> call, Throwable t) {

                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }


    public void onDueDateSet(String date) {
    }


    /**
     * Inner holder for the filter screen's views; being non-static, its listeners read the
     * fragment's filter, mHandler and bContext when they fire, not when they are wired.
     */
    class ViewHolder {
        TextInputLayout requirements_Label;
        TextInputLayout Stages_Label;
        TextInputLayout Platform_Label;
        TextInputLayout Status_Label;
        TextInputLayout Sprint_Label;
        Button btnSave;
        Button cancel_btn;
        TextInputEditText Status;
        TextInputEditText Sprint;
        TextInputEditText Stages;

        TextInputEditText Platform;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;

        public ViewHolder(View view) {


            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            requirements_Label = view.findViewById(R.id.requirements_Label);
            Stages_Label = view.findViewById(R.id.Stages_Label);
            Platform_Label = view.findViewById(R.id.Platform_Label);
            Status_Label = view.findViewById(R.id.Status_Label);
            Sprint_Label = view.findViewById(R.id.Sprint_Label);
            btnSave = view.findViewById(R.id.btnSave);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            progressbar = view.findViewById(R.id.progressbar);
            toolbar = view.findViewById(R.id.toolbar);
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = view.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);


            Status = view.findViewById(R.id.Status);
            // Builds the Status choices from the loaded options and opens a multi-select checkbox
            // sheet; if no options have loaded yet, the tap does nothing.
            Status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    // The key must match the server's form type exactly, since
                    // RespectiveLoadDataObject compares with equals.
                    List<ListBackLogDAO> allObjectsList = RespectiveLoadDataObject("Status");
                    if (allObjectsList != null && allObjectsList.size() > 0) {
                        for (ListBackLogDAO obj : allObjectsList) {
                            SelectionDAO selection = new SelectionDAO();
                            selection.setId(obj.getId());
                            selection.setName(obj.getName());
                            // Options are pre-checked by name, not by id, so two options with the
                            // same name would both show as checked.
                            if (filter.getFilterObject().getStatusTitles() != null
                                    && filter.getFilterObject().getStatusTitles().contains(obj.getName())) {
                                selection.setSelected(true);
                            }
                            list.add(selection);
                        }
                        ListOfSelectionDAO dao = new ListOfSelectionDAO();
                        dao.setTitle("Status");
                        // Return code 0 sends the answer to the status branch in mHandler.
                        dao.setReturn_code(0);
                        dao.setMultipleSelection(true);
                        dao.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, dao, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Sprint = view.findViewById(R.id.Sprint);
            Sprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    // The sprint lookup key is the plural "Sprints".
                    List<ListBackLogDAO> allObjectsList = RespectiveLoadDataObject("Sprints");
                    if (allObjectsList != null && allObjectsList.size() > 0) {
                        for (ListBackLogDAO obj : allObjectsList) {
                            SelectionDAO selection = new SelectionDAO();
                            selection.setId(obj.getId());
                            selection.setName(obj.getName());
                            if (filter.getFilterObject().getSprintTitles() != null
                                    && filter.getFilterObject().getSprintTitles().contains(obj.getName())) {
                                selection.setSelected(true);
                            }
                            list.add(selection);
                        }
                        ListOfSelectionDAO dao = new ListOfSelectionDAO();
                        dao.setTitle("Sprints");
                        // Return code 1 sends the answer to the sprint branch, which replaces both
                        // ids and titles.
                        dao.setReturn_code(1);
                        dao.setMultipleSelection(true);
                        dao.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, dao, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });


            Stages = view.findViewById(R.id.Stages);
            Stages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    List<ListBackLogDAO> allObjectsList = RespectiveLoadDataObject("Stages");
                    if (allObjectsList != null && allObjectsList.size() > 0) {
                        for (ListBackLogDAO obj : allObjectsList) {
                            SelectionDAO selection = new SelectionDAO();
                            selection.setId(obj.getId());
                            selection.setName(obj.getName());
                            // Stage pre-selection also matches by name against the stored stage
                            // titles.
                            if (filter.getFilterObject().getStageTitles().contains(obj.getName())) {
                                selection.setSelected(true);
                            }
                            list.add(selection);
                        }
                        ListOfSelectionDAO dao = new ListOfSelectionDAO();
                        dao.setTitle("Stages");
                        // Return code 2 sends the answer to the stage branch, which stores titles
                        // only.
                        dao.setReturn_code(2);
                        dao.setMultipleSelection(true);
                        dao.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, dao, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });


            Platform = view.findViewById(R.id.Platform);
            Platform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    // The lookup key is "Platforms" while the sheet title below is "Platform";
                    // only the return code decides where the answer is applied.
                    List<ListBackLogDAO> allObjectsList = RespectiveLoadDataObject("Platforms");
                    if (allObjectsList != null && allObjectsList.size() > 0) {
                        for (ListBackLogDAO obj : allObjectsList) {
                            SelectionDAO selection = new SelectionDAO();
                            selection.setId(obj.getId());
                            selection.setName(obj.getName());
                            if (filter.getFilterObject().getPlatformTitles().contains(obj.getName())) {
                                selection.setSelected(true);
                            }
                            list.add(selection);
                        }
                        ListOfSelectionDAO dao = new ListOfSelectionDAO();
                        dao.setTitle("Platform");
                        // Return code 3 sends the answer to the platform branch, which stores
                        // titles only.
                        dao.setReturn_code(3);
                        dao.setMultipleSelection(true);
                        dao.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, dao, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });
        }


    }


    /**
     * Shows the holder's progress container, so it needs holder to be built already.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }


    /**
     * Removes the progress container from layout, rather than just hiding it.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ListOfSelectionDAO model = (ListOfSelectionDAO) bundle.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
            }
        }
    }


    /**
     * Scans the loaded option groups in order and returns the list of the first group whose form
     * type equals Title; it returns null when nothing has loaded, the result is empty, or no group
     * matches.
     */
    private List<ListBackLogDAO> RespectiveLoadDataObject(String Title) {
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectsBackLogFilterResultDAO obj : datafilled.getResult()) {
                if (obj.getFormType().equals(Title)) {
                    return obj.getResult();
                }
            }
        }
        return null;
    }
}
