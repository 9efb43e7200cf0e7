/*
 * Lets the user narrow a sprint's deliverables by status, requirement, stage and platform, then
 * hands the chosen filter back through EventBus. On view creation it binds the layout and fetches
 * the selectable options for each field from the server into datafilled. It also draws the current
 * filter. Tapping a field builds a checkbox list from those options, marks the ones already in the
 * filter, and opens a bottom sheet that answers through mHandler. The handler then rewrites the
 * matching lists in filter and redraws the labels. Save, back and the two reset controls share the
 * filter object and the isResetApplied flag, which decides whether the posted filter counts as
 * user-applied.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables;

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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.ListSDDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SDeliverableFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SDeliverableFilterResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDelivareablesFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.SprintDeliverablesFilterResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterSprintDeliverableFragment extends Fragment {

    /**
     * Host activity, captured in onCreateView. It is the Retrofit context, the bottom-sheet
     * context and the source of the toolbar drawables, so SetUpToolbar and GetProjectList must run
     * after it is set.
     */
    Activity bContext;

    /**
     * Created in onCreateView before any method that touches views. UpdateViewAccordingly, the
     * loader methods and the toolbar setup all read their views from it.
     */
    ViewHolder holder;
    View v_globale = null;

    /**
     * The filter being edited. Every selection, reset and save reads or replaces this object, and
     * it is what gets posted on EventBus. It comes from the arguments, and the view code uses it
     * without a null check.
     */
    SprintDelivareablesFilterPostDAO filter;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;
    /**
     * Main-thread handler passed to every bottom sheet. It is created at the end of onCreateView,
     * which is still before any field can be tapped.
     */
    Handler mHandler;
    /**
     * True after a reset, until a non-empty selection arrives for any field. An empty selection
     * clears the lists without touching it. Save posts userFilterApplied as the inverse of this
     * flag.
     */
    boolean isResetApplied = false;

    /**
     * Options for each filter field as returned by the enumeration call. It stays null until that
     * call succeeds, and while it is null the field taps open nothing.
     */
    SprintDeliverablesFilterResponseDAO datafilled;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;

//    newInstance constructor for creating fragment with arguments
    public static FilterSprintDeliverableFragment newInstance( SprintDelivareablesFilterPostDAO filter) {
        // Only the filter goes into the arguments here. onCreate also looks for a project and a
        // sprint under their own keys, and those stay null when the fragment is built this way.
        FilterSprintDeliverableFragment fragment = new FilterSprintDeliverableFragment();
        Bundle args = new Bundle();
        args.putSerializable(SprintDelivareablesFilterPostDAO.BUNDLE_KEY, filter);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read by its own bundle key, and a missing key leaves that field null.
        // Later code checks the sprint for null but not the filter.
        if (getArguments() != null) {
            filter = (SprintDelivareablesFilterPostDAO) getArguments().getSerializable(SprintDelivareablesFilterPostDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the fragment has no activity yet, bContext stays null. SetTheme then does nothing,
        // and the toolbar drawables cannot be loaded.
        try {
            if (this.getActivity() != null)
                bContext = this.getActivity();
        } catch (Exception e) {

        }


        View v = inflater.inflate(R.layout.fragment_filter_sprint_deliverables, container, false);
        v_globale = v;
        // The holder must exist before the theme, toolbar and loader calls below, since each of
        // them reads its views.
        holder = new ViewHolder(v_globale);


        // A stored theme id above zero is re-applied to the activity theme; zero or less keeps the
        // default.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        SetUpToolbar();

        // The enumeration request is scoped to the current sprint and the user's organization. The
        // sprint is set only when mSprint came with the arguments, which newInstance does not put there.
        SDeliverableFilterPostDAO post = new SDeliverableFilterPostDAO();
        if (mSprint != null)
            post.setSprintId(mSprint.getSprintId());
        post.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());

        // The request runs asynchronously, so datafilled is still null right after this call.
        // Field taps stay inert until the response lands.
        GetProjectList(post);

        // Cancel resets rather than leaving. It swaps filter for the application's default post
        // and redraws, but the screen stays open and nothing is posted yet.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetSprintDeliverablePost();
                    // Sprint and organization are copied onto the fresh filter only when a sprint
                    // was passed in. Without one, the default post keeps whatever ids it already
                    // carries.
                    if (mSprint != null) {
                        filter.setSprintId(mSprint.getSprintId());
                       filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                    }
                    UpdateViewAccordingly();
                }
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A filter saved right after a reset is flagged as not user-applied, so the
                // receiver can tell a cleared filter from a chosen one. Any later non-empty
                // selection turns the reset flag back off.
                if(isResetApplied){
                    filter.setUserFilterApplied(false);
                }else{
                    filter.setUserFilterApplied(true);
                }
                EventMessage mgs = new EventMessage();
                mgs.setSprint_deliverable_filters(filter);
                // The EventMessage carries the whole filter object, and the activity is finished
                // right after posting, closing the filter screen.
                EventBus.getDefault().post(mgs);
                getActivity().finish();
            }
        });

        // Draws the filter passed in before any selection. A pre-filled filter shows its titles,
        // and an empty one shows All in each field.
        UpdateViewAccordingly();

        // Receives selections from the bottom sheet; return_code tells which field they belong to
        // (2 stages, 3 platforms, 4 status, 5 requirements)
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    Object object = inputMessage.obj;
                    // If obj is not a ListOfSelectionDAO, the cast throws and the catch below
                    // swallows it, leaving the filter unchanged.
                    ListOfSelectionDAO data = (ListOfSelectionDAO) object;

                    if (data != null) {
                        // Status keeps ids and titles in parallel lists, both rebuilt in selection
                        // order. A null list is ignored, and an empty list clears both. For
                        // example, picking Open and Done gives titles [Open, Done] with their ids
                        // at the same positions.
                        if (data.getReturn_code() == 4) {
                            if (data != null && data.getList() != null && data.getList().size() > 0) {

                                // Both lists are cleared before refilling, so the result is
                                // exactly the latest selection, with nothing carried over from
                                // earlier picks.
                                filter.getFilterObject().getStatusIds().clear();
                                filter.getFilterObject().getStatusTitles().clear();
                                for (SelectionDAO selected : data.getList()) {
                                    filter.getFilterObject().getStatusIds().add(selected.getId());
                                    filter.getFilterObject().getStatusTitles().add(selected.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (data != null && data.getList() != null && data.getList().size() == 0) {
                                filter.getFilterObject().getStatusIds().clear();
                                filter.getFilterObject().getStatusTitles().clear();
                                UpdateViewAccordingly();
                            }

                        }if (data.getReturn_code() == 5) {
                            // Requirement selections replace the requirement id and title lists
                            // the same way status selections do above.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {

                                filter.getFilterObject().getRequirementIds().clear();
                                filter.getFilterObject().getRequirementTitles().clear();
                                for (SelectionDAO selected : data.getList()) {
                                    filter.getFilterObject().getRequirementIds().add(selected.getId());
                                    filter.getFilterObject().getRequirementTitles().add(selected.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (data != null && data.getList() != null && data.getList().size() == 0) {
                                filter.getFilterObject().getRequirementIds().clear();
                                filter.getFilterObject().getRequirementTitles().clear();
                                UpdateViewAccordingly();
                            }

                        } else if (data.getReturn_code() == 2) {
                            if (data != null && data.getList() != null && data.getList().size() > 0) {

                                filter.getFilterObject().getStageTitles().clear();

                                for (SelectionDAO selected : data.getList()) {
                                    filter.getFilterObject().getStageTitles().add(selected.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (data != null && data.getList() != null && data.getList().size() == 0) {
                                filter.getFilterObject().getStageTitles().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (data.getReturn_code() == 3) {
                            if (data != null && data.getList() != null && data.getList().size() > 0) {

                                filter.getFilterObject().getPlatformTitles().clear();

                                for (SelectionDAO selected : data.getList()) {
                                    filter.getFilterObject().getPlatformTitles().add(selected.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (data != null && data.getList() != null && data.getList().size() == 0) {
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
     * Redraws the four fields from the filter's title lists. Each non-empty list is joined with
     * commas and no spaces, so [Open, Done] becomes "Open,Done", while a null or empty list shows
     * "All". It reads filter.getFilterObject() directly, so both must be non-null.
     */
    private void UpdateViewAccordingly() {


        if (filter.getFilterObject().getStatusTitles() != null && filter.getFilterObject().getStatusTitles().size() > 0) {

            String s = "";
            for (String status : filter.getFilterObject().getStatusTitles()) {
                // The first title starts the string and each later one is appended after a comma,
                // so there is no leading or trailing separator.
                if (s.length() == 0)
                    s = status;
                else
                    s = s + "," + status;
            }
            holder.status.setText(s);
        } else
            holder.status.setText("All");

        if (filter.getFilterObject().getRequirementTitles() != null && filter.getFilterObject().getRequirementTitles().size() > 0) {
            String s = "";
            for (String priority : filter.getFilterObject().getRequirementTitles()) {
                if (s.length() == 0)
                    s = priority;
                else
                    s = s + "," + priority;
            }
            holder.requirements.setText(s);
        } else
            holder.requirements.setText("All");

        if (filter.getFilterObject().getStageTitles() != null && filter.getFilterObject().getStageTitles().size() > 0) {
            String s = "";
            for (String stage : filter.getFilterObject().getStageTitles()) {
                if (s.length() == 0)
                    s = stage;
                else
                    s = s + "," + stage;
            }
            holder.Stages.setText(s);
        } else
            holder.Stages.setText("All");

        if (filter.getFilterObject().getPlatformTitles() != null && filter.getFilterObject().getPlatformTitles().size() > 0) {
            String s = "";
            for (String status : filter.getFilterObject().getPlatformTitles()) {
                if (s.length() == 0)
                    s = status;
                else
                    s = s + "," + status;
            }
            holder.Platform.setText(s);
        } else
            holder.Platform.setText("All");
    }

    /**
     * Applies the style to the host activity's theme and records it as the shared ThemeId. This
     * happens only when the fragment is attached and bContext is set; otherwise the call does
     * nothing and the stored id is left as it was.
     */
    public void SetTheme(int theme) {
        Context context = null;
        if (bContext != null && isAdded()) {
            context = this.getActivity();
            context.getTheme().applyStyle(theme, true);


            ProjectConstants.ThemeId = theme;
        }
    }

    public void onDueDateSet(String month) {

    }


    /**
     * Back always finishes the activity. If the last change was a reset, it first posts the reset
     * filter with userFilterApplied false; otherwise it leaves without posting anything. The
     * right-hand button repeats the cancel button's reset.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        // Loading the drawable from bContext depends on onCreateView having captured the activity
        // first.
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isResetApplied){
                    filter.setUserFilterApplied(false);
                    EventMessage Messagedata = new EventMessage();
                    Messagedata.setSprint_deliverable_filters(filter);
                    EventBus.getDefault().post(Messagedata);
                    getActivity().finish();
                }else{
                    getActivity().finish();
                }

            }
        });

        // The reset button is wired but kept invisible, so in this layout the cancel button is the
        // visible way to reset.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetSprintDeliverablePost();

                    if (mSprint != null) {
                        filter.setSprintId(mSprint.getSprintId());
                        filter.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                    }

                    UpdateViewAccordingly();
                }
            }
        });
    }

    /**
     * Posts the sprint and organization ids to the enumeration endpoint and stores the response in
     * datafilled for the field pickers. The loader is shown first and hidden on response, on
     * failure, or if building the call throws. An unsuccessful response leaves datafilled
     * unchanged.
     */
    public void GetProjectList(SDeliverableFilterPostDAO dao) {

        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI cr = retrofit.create(ProjectAPI.class);


            Call<SprintDeliverablesFilterResponseDAO> call = cr.GetDeliverableInaSprintFilterEnumeration(dao);
            call.enqueue(new Callback<SprintDeliverablesFilterResponseDAO>() {
                @Override
                public void onResponse(Call<SprintDeliverablesFilterResponseDAO> call, Response<SprintDeliverablesFilterResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        // A successful response with an empty body sets datafilled to null, which
                        // RespectiveLoadDataObject treats the same as no data.
                        datafilled = response.body();

                        // ShowPrettyJson receives the body only when it is non-null.
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                    }

                }

                @Override
                public void onFailure(Call<SprintDeliverablesFilterResponseDAO> call, Throwable throwable) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }


    }

    /**
     * Shows the progress container. StopLoader hides it again with GONE, so it takes no layout
     * space while hidden.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Request code 5 is handled the same way the handler treats return code 5. A non-empty result
     * replaces the requirement ids and titles and clears isResetApplied, while an empty one only
     * clears them. A missing intent, extras or list changes nothing, and other request codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (data != null) {
                Bundle extra = data.getExtras();
                if (extra != null) {
                    ListOfSelectionDAO list = (ListOfSelectionDAO) extra.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);

                    if (list != null && list.getList() != null && list.getList().size() > 0) {

                        filter.getFilterObject().getRequirementIds().clear();
                        filter.getFilterObject().getRequirementTitles().clear();
                        for (SelectionDAO selected : list.getList()) {
                            filter.getFilterObject().getRequirementIds().add(selected.getId());
                            filter.getFilterObject().getRequirementTitles().add(selected.getName());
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
     * Returns the option list of the first result group whose form type exactly equals FormType,
     * such as "Status" or "Platforms". It returns null when the enumeration has not arrived, has
     * no groups, or none matches. A group with a null form type throws here.
     */
    private List<ListSDDAO> RespectiveLoadDataObject(String FormType) {
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (SDeliverableFilterResultDAO formData : datafilled.getResult()) {
                if (formData.getFormType().equals(FormType)) {
                    return formData.getResult();
                }
            }
        }
        return null;
    }

    /**
     * Looks up the views once and wires the four field listeners.
     */
    class ViewHolder {


        TextInputLayout requirements_Label;
        TextInputLayout Stages_Label;
        TextInputLayout Platform_Label;
        TextInputLayout status_Label;


        Button btnSave;
        Button cancel_btn;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        TextInputEditText requirements, status, Stages, Platform;


        public ViewHolder(View v) {

            // Besides binding views, the constructor stores the input method manager into the
            // fragment's imm field through getActivity().
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            requirements_Label = v.findViewById(R.id.requirements_Label);
            Stages_Label = v.findViewById(R.id.Stages_Label);
            Platform_Label = v.findViewById(R.id.Platform_Label);
            status_Label = v.findViewById(R.id.status_Label);

            btnSave = v.findViewById(R.id.btnSave);
            cancel_btn = v.findViewById(R.id.cancel_btn);

            progressbar = v.findViewById(R.id.progressbar);


            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            requirements = v.findViewById(R.id.requirements);
            requirements.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    // The form type strings must match the server's group names exactly. Here the
                    // lookup uses the plural "Requirements", while the sheet title is
                    // "Requirement".
                    List<ListSDDAO> FormData = RespectiveLoadDataObject("Requirements");

                    // When no options are available for a field, the tap opens no sheet and
                    // changes nothing.
                    if (FormData != null && FormData.size() > 0) {

                        for (ListSDDAO data : FormData) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());

                            // Requirement and status options are pre-checked by id against the
                            // filter, so an option whose name changed on the server stays checked.
                            if (filter.getFilterObject().getRequirementIds().contains(data.getId()))
                                obj.setSelected(true);

                            list.add(obj);
                        }

                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Requirement");
                        // Return code 5 routes the bottom sheet's answer to the requirement branch
                        // of mHandler.
                        obj.setReturn_code(5);
                        obj.setMultipleSelection(true);
                        obj.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, obj, "checkbox");
                        bottomSheet.show();
                    }
                }
            });

            status = v.findViewById(R.id.status);
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    List<ListSDDAO> FormData = RespectiveLoadDataObject("Status");

                    if (FormData != null && FormData.size() > 0) {

                        for (ListSDDAO data : FormData) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());

                            if (filter.getFilterObject().getStatusIds().contains(data.getId()))
                                obj.setSelected(true);

                            list.add(obj);
                        }

                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Status");
                        // Return code 4 routes the answer to the status branch of mHandler.
                        obj.setReturn_code(4);
                        obj.setMultipleSelection(true);
                        obj.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, obj, "checkbox");
                        bottomSheet.show();
                    }
                }
            });

            Stages = v.findViewById(R.id.Stages);
            Stages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    List<ListSDDAO> FormData = RespectiveLoadDataObject("Stages");

                    if (FormData != null && FormData.size() > 0) {

                        for (ListSDDAO data : FormData) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());

                            // Stages are pre-checked by name because the filter keeps only stage
                            // titles.
                            if (filter.getFilterObject().getStageTitles().contains(data.getName()))
                                obj.setSelected(true);

                            list.add(obj);
                        }

                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Stages");
                        // Return code 2 routes the answer to the stage branch, which rebuilds only
                        // the title list.
                        obj.setReturn_code(2);
                        obj.setMultipleSelection(true);
                        obj.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, obj, "checkbox");
                        bottomSheet.show();
                    }
                }
            });

            Platform = v.findViewById(R.id.Platform);
            Platform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<SelectionDAO> list = new ArrayList<>();
                    List<ListSDDAO> FormData = RespectiveLoadDataObject("Platforms");

                    if (FormData != null && FormData.size() > 0) {

                        for (ListSDDAO data : FormData) {
                            SelectionDAO obj = new SelectionDAO();
                            obj.setId(data.getId());
                            obj.setName(data.getName());

                            // Platforms are pre-checked by name because the filter keeps only
                            // platform titles.
                            if (filter.getFilterObject().getPlatformTitles().contains(data.getName()))
                                obj.setSelected(true);

                            list.add(obj);
                        }

                        ListOfSelectionDAO obj = new ListOfSelectionDAO();
                        obj.setTitle("Platform");
                        // Return code 3 routes the answer to the platform branch of mHandler.
                        obj.setReturn_code(3);
                        obj.setMultipleSelection(true);
                        obj.setList(list);
                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, obj, "checkbox");
                        bottomSheet.show();
                    }
                }
            });
        }

    }


}
