/*
 * Lets the user edit a bug-list filter for one project entity and hands the result back over
 * EventBus. onCreate reads the filter and the entity selection from the arguments. onCreateView
 * binds the views, starts two Retrofit requests (bug enumerations into datafilled, project users
 * into userDataFilled) and builds mHandler. Each field opens a bottom-sheet picker whose choices
 * come back to mHandler tagged with a return code; the handler replaces one id list in the
 * filter's filter object and calls UpdateViewAccordingly to redraw the names. Reset swaps in a
 * default filter scoped to the entity, and save or back posts the filter and finishes the host
 * activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs.ProjectBugsFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterBugsListingFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView. It is the context for Retrofit, toolbar drawables
     * and bottom sheets, and SetTheme checks it before applying a style.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * Filter being edited. Pickers mutate the id lists of its filter object in place, and reset
     * replaces the whole object.
     */
    ProjectBugsFilterPostDAO filter;
    /**
     * Entity the bugs belong to. Its selection type picks the entity id and relates-to code on
     * reset, hides fields, and trims the RelatesTo options.
     */
    EntityBugCreateDAO entitySelection;
    /**
     * True after a reset and cleared by any non-empty picker result. Save writes its negation into
     * userFilterApplied, and back posts the filter only while it is true.
     */
    boolean isResetApplied = false;
    /**
     * Main-looper handler that the bottom-sheet pickers post their ListOfSelectionDAO results to.
     */
    Handler mHandler;
    Retrofit retrofit = null;
    /**
     * Bug enumerations for the project, grouped by form type. It is null until AddFormatListing
     * succeeds, so option names resolve to empty strings before then.
     */
    ProjectPreLoadResultDAO datafilled;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;
    /**
     * Users shared with the project. It is null until GetProjectAccessUsers succeeds, so the
     * CreatedBy and Assignee pickers have no options before then.
     */
    ProjectsUserAccessResponseListDAO userDataFilled;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;

    /**
     * Stores only the filter. onCreate also reads an EntityBugCreateDAO under its own bundle key,
     * and onCreateView dereferences its project, so the caller has to add that entry to the
     * arguments as well.
     */
    public static FilterBugsListingFragment newInstance(ProjectBugsFilterPostDAO filter) {
        FilterBugsListingFragment fragment = new FilterBugsListingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectBugsFilterPostDAO.BUNDLE_KEY, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filter = (ProjectBugsFilterPostDAO) getArguments().getSerializable(ProjectBugsFilterPostDAO.BUNDLE_KEY);
            entitySelection = (EntityBugCreateDAO) getArguments().getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception while reading the activity is swallowed, leaving bContext null, which
        // SetTheme checks for.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        v_globale = inflater.inflate(R.layout.fragment_filter_bugs, container, false);
        // The ViewHolder constructor attaches the picker listeners, which refer to mHandler. The
        // handler is only assigned further down, but the listeners read it at click time, after
        // onCreateView has returned.
        holder = new ViewHolder(v_globale);
        // Reapplies a theme stored by an earlier SetTheme call; zero or less means none has been
        // stored yet.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Both requests run asynchronously and each calls UpdateViewAccordingly when it lands.
        // Labels are therefore redrawn once enumeration names and user names arrive, in whichever
        // order that happens.
        AddFormatListing(entitySelection.getmProject().getProjectId());
        GetProjectAccessUsers("",entitySelection.getmProject().getProjectId());
        // Cancel acts as a reset with the same logic as the toolbar reset button. It does not
        // close the screen.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no filter from the arguments the reset is skipped entirely.
                if (filter != null) {
                    isResetApplied = true;
                    // The application-level default filter replaces the edited one, then is scoped
                    // to the current user's organization and to the selected entity.
                    filter = ProjectApplication.getInstance().GetProjectBugsPost();
                    if (filter != null) {
                        filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                        if (entitySelection != null) {
                            // Maps the selection type to an entity id and a relates-to code:
                            // project 1, requirement 2, deliverable 3, and scope 4 with the
                            // project id. Any other type leaves both as the default filter had
                            // them.
                            if (entitySelection.getSelectioType().equals("project")) {
                                filter.setEntityId(entitySelection.getmProject().getProjectId());
                                filter.setRelatesTo("1");
                            } else if (entitySelection.getSelectioType().equals("requirement")) {
                                filter.setEntityId(entitySelection.getmRequirement().getRequirementId());
                                filter.setRelatesTo("2");
                            } else if (entitySelection.getSelectioType().equals("deliverable")) {
                                filter.setEntityId(entitySelection.getmDeliverable().getDeliverableId());
                                filter.setRelatesTo("3");
                            } else if (entitySelection.getSelectioType().equals("scope")) {
                                filter.setEntityId(entitySelection.getmProject().getProjectId());
                                filter.setRelatesTo("4");
                            }
                        }
                    }
                    // Redraws from the replaced filter, so any of its id lists that are empty show
                    // All.
                    UpdateViewAccordingly();
                }
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save right after a reset reports userFilterApplied false, so the receiver can
                // treat the listing as unfiltered. Any non-empty picker change since the reset
                // reports true.
                if (isResetApplied) {
                    filter.setUserFilterApplied(false);
                } else {
                    filter.setUserFilterApplied(true);
                }
                EventMessage eventMessage = new EventMessage();
                eventMessage.setBugs_filter(filter);
                // Posted to EventBus subscribers before the host activity is closed, so the
                // receiver gets the filter as this screen goes away.
                EventBus.getDefault().post(eventMessage);
                getActivity().finish();
            }
        });

        UpdateViewAccordingly();
        // Runs on the main thread so it can touch views. The message object must be a
        // ListOfSelectionDAO; any exception while applying it, including a failed cast, is
        // swallowed.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    ListOfSelectionDAO selectionDAO = (ListOfSelectionDAO) message.obj;
                    if (selectionDAO != null) {
                        // Return codes match the ones set by the pickers: 5 relates-to, 2 status,
                        // 3 type, 6 sprint, 7 priority, 8 created by, 9 assignee. An unknown code
                        // changes nothing.
                        if (selectionDAO.getReturn_code() == 5) {
                            // A non-empty result replaces the whole list rather than merging into
                            // it. It also clears the reset flag, so save will mark the filter as
                            // user-applied.
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getRelatesTo().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    // Relates-to ids are kept as strings, so each picked id is
                                    // stored as its decimal text; id 12 becomes "12".
                                    filter.getFilterObject().getRelatesTo().add("" + data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getRelatesTo().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 2) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getStatus().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getStatus().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getStatus().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 3) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getTypeId().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getTypeId().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getTypeId().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 6) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getSprintId().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getSprintId().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getSprintId().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 7) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getPriorityIds().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getPriorityIds().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getPriorityIds().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 8) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getCreatedByIds().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getCreatedByIds().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getCreatedByIds().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (selectionDAO.getReturn_code() == 9) {
                            if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() > 0) {
                                filter.getFilterObject().getAssignedToIds().clear();
                                for (SelectionDAO data : selectionDAO.getList()) {
                                    filter.getFilterObject().getAssignedToIds().add(data.getId());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (selectionDAO != null && selectionDAO.getList() != null && selectionDAO.getList().size() == 0) {
                                filter.getFilterObject().getAssignedToIds().clear();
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
     * Redraws every filter field from the filter's id lists. Each id is turned into a name, the
     * names are joined with commas and no spaces, and an empty or null list shows All. Names come
     * from datafilled or userDataFilled and are empty until those load. The filter and its filter
     * object must be non-null.
     */
    private void UpdateViewAccordingly() {
        if (filter.getFilterObject().getRelatesTo() != null && filter.getFilterObject().getRelatesTo().size() > 0) {
            String str = "";
            for (String data : filter.getFilterObject().getRelatesTo()) {
                // The join keys on the text so far being empty, not on the loop position, so a
                // leading empty name is dropped. For ids [4, 7], names "" and "Open" give "Open",
                // while names "Open" and "" give "Open,".
                if (str.length() == 0) {
                    // Relates-to ids are strings and are parsed here; a non-numeric entry throws
                    // NumberFormatException out of this method.
                    str = RespectiveLoadDataName("RelatesTo", Integer.parseInt(data));
                } else {
                    str += "," + RespectiveLoadDataName("RelatesTo", Integer.parseInt(data));
                }
            }
            holder.relatesTo.setText(str);
        } else {
            holder.relatesTo.setText("All");
        }
        if (filter.getFilterObject().getStatus() != null && filter.getFilterObject().getStatus().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getStatus()) {
                if (str.length() == 0) {
                    str = RespectiveLoadDataName("Statuses", data);
                } else {
                    str += "," + RespectiveLoadDataName("Statuses", data);
                }
            }
            holder.Statuses.setText(str);
        } else {
            holder.Statuses.setText("All");
        }
        if (filter.getFilterObject().getTypeId() != null && filter.getFilterObject().getTypeId().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getTypeId()) {
                if (str.length() == 0) {
                    str = RespectiveLoadDataName("Type", data);
                } else {
                    str += "," + RespectiveLoadDataName("Type", data);
                }
            }
            holder.Types.setText(str);
        } else {
            holder.Types.setText("All");
        }
        if (filter.getFilterObject().getSprintId() != null && filter.getFilterObject().getSprintId().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getSprintId()) {
                if (str.length() == 0) {
                    str = RespectiveLoadDataName("Sprints", data);
                } else {
                    str += "," + RespectiveLoadDataName("Sprints", data);
                }
            }
            holder.Sprints.setText(str);
        } else {
            holder.Sprints.setText("All");
        }
        if (filter.getFilterObject().getSprintId() != null && filter.getFilterObject().getSprintId().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getSprintId()) {
                if (str.length() == 0) {
                    str = RespectiveLoadDataName("Sprints", data);
                } else {
                    str += "," + RespectiveLoadDataName("Sprints", data);
                }
            }
            holder.Sprints.setText(str);
        } else {
            holder.Sprints.setText("All");
        }
        if (filter.getFilterObject().getPriorityIds() != null && filter.getFilterObject().getPriorityIds().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getPriorityIds()) {
                if (str.length() == 0) {
                    str = RespectiveLoadDataName("Priority", data);
                } else {
                    str += "," + RespectiveLoadDataName("Priority", data);
                }
            }
            holder.Priority.setText(str);
        } else {
            holder.Priority.setText("All");
        }
        // Created-by and assignee ids are user ids, so they are resolved against the project user
        // list instead of the enumerations.
        if (filter.getFilterObject().getCreatedByIds() != null && filter.getFilterObject().getCreatedByIds().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getCreatedByIds()) {
                if (str.length() == 0) {
                    str = GetOwnersName(data);
                } else {
                    str += "," + GetOwnersName(data);
                }
            }
            holder.CreatedBy.setText(str);
        } else {
            holder.CreatedBy.setText("All");
        }
        if (filter.getFilterObject().getAssignedToIds() != null && filter.getFilterObject().getAssignedToIds().size() > 0) {
            String str = "";
            for (int data : filter.getFilterObject().getAssignedToIds()) {
                if (str.length() == 0) {
                    str = GetOwnersName(data);
                } else {
                    str += "," + GetOwnersName(data);
                }
            }
            holder.Assignee.setText(str);
        } else {
            holder.Assignee.setText("All");
        }
    }

    /**
     * Applies the style resource to the host activity's theme, forcing its values over existing
     * ones. It records the style in the shared ProjectConstants.ThemeId so later instances reapply
     * it. It does nothing before bContext is set or while the fragment is not added.
     */
    public void SetTheme(int level) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(level, true);
            ProjectConstants.ThemeId = level;
        }
    }

    /**
     * Sets the toolbar title, back button and reset button. It needs bContext for the drawables,
     * so it runs after onCreateView has read the activity.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back reports the filter only when a reset is still pending, posting it with
                // userFilterApplied false. Otherwise it closes without posting anything.
                if (isResetApplied) {
                    filter.setUserFilterApplied(false);
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setBugs_filter(filter);
                    EventBus.getDefault().post(eventMessage);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });

        // The reset button is INVISIBLE, so it takes no touches until something makes it visible.
        // Its listener repeats the cancel button's reset step for step.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetProjectBugsPost();
                    if (filter != null) {
                        filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                        if (entitySelection != null) {
                            if (entitySelection.getSelectioType().equals("project")) {
                                filter.setEntityId(entitySelection.getmProject().getProjectId());
                                filter.setRelatesTo("1");
                            } else if (entitySelection.getSelectioType().equals("requirement")) {
                                filter.setEntityId(entitySelection.getmRequirement().getRequirementId());
                                filter.setRelatesTo("2");
                            } else if (entitySelection.getSelectioType().equals("deliverable")) {
                                filter.setEntityId(entitySelection.getmDeliverable().getDeliverableId());
                                filter.setRelatesTo("3");
                            } else if (entitySelection.getSelectioType().equals("scope")) {
                                filter.setEntityId(entitySelection.getmProject().getProjectId());
                                filter.setRelatesTo("4");
                            }
                        }
                    }
                    UpdateViewAccordingly();
                }
            }
        });
    }

    /**
     * Loads the bug enumerations for the project while the progress overlay shows. The result is
     * cached in datafilled, which every picker and name lookup reads. The loader is hidden on a
     * response, on a failure and on a synchronous exception.
     */
    public void AddFormatListing(int projectId) {
        StartLoader();
        try {
            ProjectsShared.getInstance().GetHttpRetrofit(bContext)
                    .create(ProjectAPI.class).GetBugsEnumeration(projectId).enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    // A non-successful HTTP response leaves datafilled unchanged and the fields as
                    // they were.
                    if (response.isSuccessful()) {
                        // Requirement choices are hidden when the filter is for a deliverable.
                        if (entitySelection != null && entitySelection.getSelectioType().equals("deliverable")) {
                            holder.requirements_Label.setVisibility(View.GONE);
                        }
                        datafilled = response.body();
                        // The sprint field is shown only when the enumeration has at least one
                        // sprint. The next check hides it in any case when the entity selection
                        // already names a sprint.
                        List<LoadResultDAO> dao = RespectiveLoadDataObject("Sprints");
                        if (dao != null && dao.size() > 0) {
                            holder.Sprint_Label.setVisibility(View.VISIBLE);
                        } else {
                            holder.Sprint_Label.setVisibility(View.GONE);
                        }
                        if (entitySelection != null && entitySelection.getmSprint() != null) {
                            holder.Sprint_Label.setVisibility(View.GONE);
                        }
                        UpdateViewAccordingly();
                    }
                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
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
     * Shows the progress overlay. Only the enumeration request is wrapped with it; the users
     * request runs without it.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Binds the layout's views and wires each field's picker. It is built in onCreateView and also
     * fills the fragment's imm field from the host activity.
     */
    class ViewHolder {
        TextInputLayout requirements_Label;
        TextInputLayout Stages_Label;
        TextInputLayout Platform_Label;
        TextInputLayout Sprint_Label;
        TextInputLayout Priority_Label;
        TextInputLayout Assign_Label;
        TextInputLayout Created_Label;
        Button btnSave;
        Button cancel_btn;
        TextInputEditText relatesTo;
        TextInputEditText Types, Statuses, Sprints, Assignee, Priority, CreatedBy;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;

        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            requirements_Label = v.findViewById(R.id.requirements_Label);
            Stages_Label = v.findViewById(R.id.Stages_Label);
            Platform_Label = v.findViewById(R.id.Platform_Label);
            Sprint_Label = v.findViewById(R.id.Sprint_Label);
            Priority_Label = v.findViewById(R.id.Priority_Label);
            Assign_Label = v.findViewById(R.id.Assign_Label);
            Created_Label = v.findViewById(R.id.Created_Label);
            btnSave = v.findViewById(R.id.btnSave);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            progressbar = v.findViewById(R.id.progressbar);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            relatesTo = v.findViewById(R.id.relatesTo);
            // Each picker follows the same steps. It reads the options and marks those already in
            // the filter as selected. It then wraps them with a title and a return code and shows
            // a multi-select checkbox bottom sheet that reports back to mHandler. With no options,
            // nothing opens.
            relatesTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    // Uses the trimmed RelatesTo list, so for requirement and scope selections the
                    // first option is not offered.
                    List<LoadResultDAO> dao = RespectiveLoadDataObject("RelatesTo");
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            // The filter stores relates-to ids as strings, so the option id is
                            // converted to text before the lookup.
                            if (filter.getFilterObject().getRelatesTo().contains("" + data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Relates to");
                        // Return code 5 makes mHandler write the result into the relates-to list.
                        obj.setReturn_code(5);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Statuses = v.findViewById(R.id.Statuses);
            Statuses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    List<LoadResultDAO> dao = RespectiveLoadDataObject("Statuses");
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getStatus().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Status");
                        // Return code 2 makes mHandler write the result into the status list.
                        obj.setReturn_code(2);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            CreatedBy = v.findViewById(R.id.CreatedBy);
            CreatedBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    // Options are the project users. Before GetProjectAccessUsers succeeds the
                    // list is empty and the sheet does not open.
                    List<LoadResultDAO> dao = GetOwners();
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getCreatedByIds().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Created By");
                        // Return code 8 makes mHandler write the result into the created-by ids.
                        obj.setReturn_code(8);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Assignee = v.findViewById(R.id.Assignee);
            Assignee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    // Same user list as CreatedBy, so the same user can be picked as creator and
                    // assignee independently.
                    List<LoadResultDAO> dao = GetOwners();
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getAssignedToIds().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Assignee");
                        // Return code 9 makes mHandler write the result into the assignee ids.
                        obj.setReturn_code(9);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Priority = v.findViewById(R.id.Priority);
            Priority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    List<LoadResultDAO> dao = RespectiveLoadDataObject("Priority");
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getPriorityIds().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Priority");
                        // Return code 7 makes mHandler write the result into the priority ids.
                        obj.setReturn_code(7);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Sprints = v.findViewById(R.id.Sprints);
            Sprints.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    List<LoadResultDAO> dao = RespectiveLoadDataObject("Sprints");
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getSprintId().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Sprints");
                        // Return code 6 makes mHandler write the result into the sprint ids.
                        obj.setReturn_code(6);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

            Types = v.findViewById(R.id.Types);
            Types.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> mData = new ArrayList<>();
                    List<LoadResultDAO> dao = RespectiveLoadDataObject("Type");
                    if (dao != null && dao.size() > 0) {
                        for (LoadResultDAO data : dao) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());
                            if (filter.getFilterObject().getTypeId().contains(data.getId())) {
                                obj.setSelected(true);
                            }
                            mData.add(obj);
                        }
                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Types");
                        // Return code 3 makes mHandler write the result into the type ids.
                        obj.setReturn_code(3);
                        obj.setMultipleSelection(true);
                        obj.setList(mData);
                        ProjectSelectionFragmentBottomSheet bottomSheetDialog = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheetDialog.SetHandler(mHandler, obj, "checkbox");
                        bottomSheetDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Handles a relates-to selection returned by an activity under request code 5, the same way
     * mHandler handles code 5. Other request codes, a null intent and missing extras are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    ListOfSelectionDAO obj = (ListOfSelectionDAO) extras.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    // A non-empty list replaces the relates-to ids and clears the reset flag. An
                    // empty list only clears the ids, and a missing list changes nothing.
                    if (obj != null && obj.getList() != null && obj.getList().size() > 0) {
                        filter.getFilterObject().getRelatesTo().clear();
                        for (SelectionDAO data : obj.getList()) {
                            filter.getFilterObject().getRelatesTo().add("" + data.getId());
                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (obj != null && obj.getList() != null && obj.getList().size() == 0) {
                        filter.getFilterObject().getRelatesTo().clear();
                        UpdateViewAccordingly();
                    }
                }
            }
        }
    }

    /**
     * Returns the option list of the first enumeration group whose form type equals formName. It
     * returns null when nothing is loaded or no group matches.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String formName) {
        List<LoadResultDAO> dao = null;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO data : datafilled.getResult()) {
                if (data.getFormType().equals(formName)) {
                    dao = data.getResult();
                    break;
                }
            }
        }
        // For requirement and scope selections the first RelatesTo option is dropped, so options
        // [A, B, C] come back as [B, C].
        if (formName.equals("RelatesTo")) {
            if (entitySelection != null && (entitySelection.getSelectioType().equals("requirement") || entitySelection.getSelectioType().equals("scope"))) {
                if (dao != null && dao.size() > 0) {
                    // Work on a copy so the cached preload list keeps its first entry
                    dao = new ArrayList<>(dao);
                    dao.remove(0);
                }
            }
        }
        return dao;
    }

    /**
     * Reverse lookup from option name to id, comparing lower-cased, trimmed names so " Open "
     * matches "open". It returns 0 when no name matches or nothing is loaded. The break leaves
     * only the inner loop, so further groups with the same form type are still scanned and a later
     * match overwrites an earlier one.
     */
    private int RespectiveLoadDataID(String formName, String name) {
        int iFoundId = 0;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO data : datafilled.getResult()) {
                if (data.getFormType().equals(formName) && data.getResult() != null && data.getResult().size() > 0) {
                    for (LoadResultDAO data1 : data.getResult()) {
                        if (data1.getName().toLowerCase().trim().equals(name.toLowerCase().trim())) {
                            iFoundId = data1.getId();
                            break;
                        }
                    }
                }
            }
        }
        return iFoundId;
    }

    /**
     * Maps an option id to its name within groups of the given form type. It returns an empty
     * string when the id is unknown or the enumerations are not loaded yet. That empty string is
     * what UpdateViewAccordingly shows until AddFormatListing succeeds.
     */
    private String RespectiveLoadDataName(String formName, int id) {
        String strFoundName = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO data : datafilled.getResult()) {
                if (data.getFormType().equals(formName) && data.getResult() != null && data.getResult().size() > 0) {
                    for (LoadResultDAO data1 : data.getResult()) {
                        if (data1.getId() == id) {
                            strFoundName = data1.getName();
                            break;
                        }
                    }
                }
            }
        }
        return strFoundName;
    }

    /**
     * Requests the users shared with the project, filtered by search; the caller here passes an
     * empty search. The result is cached in userDataFilled for the owner pickers and name lookups.
     */
    public void GetProjectAccessUsers(String search, int projectId) {
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            AttachmentsPostDAO postDAO = new AttachmentsPostDAO();
            // The project id serves as both entity id and project id because the module is
            // project.
            postDAO.setEntityId(projectId);
            postDAO.setProjectId(projectId);
            postDAO.setModule("project");
            postDAO.setPageNo(0);
            // Only page 0 with a size of 100 is fetched, so users beyond the first hundred are not
            // offered and their ids resolve to an empty name.
            postDAO.setPageSize(100);
            postDAO.setVisibilityMode(1);
            postDAO.setSearch(search);

            call_users = api.GetUsersSharedWithProject(postDAO);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    if (response.isSuccessful()) {
                        // A body without a result list is ignored, so userDataFilled keeps its
                        // previous value.
                        if (response.body() != null && response.body().getResult() != null) {
                            userDataFilled = response.body();
                            UpdateViewAccordingly();
                        }
                    }
                }

                // Failures here, like exceptions while building the request, are swallowed; the
                // user fields simply stay without options.
                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {

                }
            });
        } catch (Exception er) {
        }
    }

    /**
     * Builds picker options from the cached users, naming each as first name, one space, last
     * name. It returns an empty list, never null, when users are not loaded, and the pickers treat
     * that as nothing to show.
     */
    private List<LoadResultDAO> GetOwners() {
        List<LoadResultDAO> lstOwners = new ArrayList<>();
        if (userDataFilled != null && userDataFilled.getResult() != null && userDataFilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO user : userDataFilled.getResult()) {
                LoadResultDAO dao = new LoadResultDAO();
                dao.setId(user.getUserId());
                dao.setName(user.getUserFirstName() + " " + user.getUserLastName());
                lstOwners.add(dao);
            }
        }
        return lstOwners;
    }

    /**
     * Returns the full name of the first user with this id, skipping null entries. It returns an
     * empty string when the id is not found or no users are loaded.
     */
    private String GetOwnersName(int userId) {
        if (userDataFilled != null && userDataFilled.getResult() != null && userDataFilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO data1 : userDataFilled.getResult()) {
                if (data1 != null && data1.getUserId() == userId) {
                    return data1.getUserFirstName() + " " + data1.getUserLastName();
                }
            }
        }
        return "";
    }
}
