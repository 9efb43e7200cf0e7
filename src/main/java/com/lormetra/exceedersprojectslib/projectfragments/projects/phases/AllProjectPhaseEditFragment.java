/*
 * Edits one project phase: it shows the phase's title, ID, owner, start date and due date, lets
 * the user change them, and sends the result to the server. onCreate reads the project and the
 * phase from the arguments. onCreateView then builds the ViewHolder, fills the fields from the
 * phase, and starts loading the users shared with the project, whose names feed the owner
 * drop-down. The date fields open a bottom sheet that reports back through mHandler, which writes
 * display text into each field and keeps the raw value in its tag. The save button checks the
 * inputs, builds an EditPhasePost and hands it to UpdatePhase, which on success posts a reload
 * event on EventBus and closes the host activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.EditPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsResponseDAO;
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

/**
 * Back, cancel and a successful save each finish the host activity rather than removing this
 * fragment.
 */
public class AllProjectPhaseEditFragment extends Fragment{

    /**
     * Built in onCreateView. Every view access below goes through it, so any method that touches
     * views must run after onCreateView.
     */
    AllProjectPhaseEditFragment.ViewHolder holder;
    /**
     * Host activity captured in onCreateView. It is the Context for Retrofit, the owner adapter
     * and the date bottom sheets.
     */
    Activity bContext;
    View v_globale =  null;
    Retrofit retrofit = null;
    Call<PhasesSectionsResponseDAO> call = null;
    /**
     * Phase being edited, read from the arguments. Its values prefill the form and its IDs go into
     * the save request.
     */
    PhasesDAO mPhase;
    /**
     * Project the phase belongs to. Its project ID scopes the shared-user lookup.
     */
    ProjectsDAO mProject;
    /**
     * Main-thread handler that receives the date picker results.
     */
    Handler mHandler;
    InputMethodManager imm = null;

    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * Latest user lookup response. Both the drop-down names and the name-to-ID lookup at save time
     * read it, so an owner typed before it arrives resolves to ID 0.
     */
    ProjectsUserAccessResponseListDAO datafilled;
    List<PhasesSectionsDAO> project_actuals = null;
    int project_actuals_totals = 0;

    Handler handler = null;

    /**
     * Shows the date in display form while the tag keeps the raw value. Save reads the tag, so
     * both must always be set together.
     */
    public void onStartDateSet(String dateTime){
        holder.startDate_input.setText(ProjectsShared.getInstance().getDisplayDateTime(dateTime,false));
        holder.startDate_input.setTag(dateTime);
    }

    /**
     * Same as onStartDateSet, but for the due date field.
     */
    public void onDueDateSet(String dateTime){
        holder.dueDate_input.setText(ProjectsShared.getInstance().getDisplayDateTime(dateTime,false));
        holder.dueDate_input.setTag(dateTime);
    }

    /**
     * Stores a caller-supplied handler. Date results go to mHandler, not to this field.
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public AllProjectPhaseEditFragment() {
        // Required empty public constructor
    }

    /**
     * Supplies an empty argument bundle. Callers must add a ProjectsDAO and a PhasesDAO under
     * their BUNDLE_KEYs for onCreate to read.
     */
    public static AllProjectPhaseEditFragment newInstance() {
        AllProjectPhaseEditFragment fragment = new AllProjectPhaseEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // Both values are deserialized from the arguments. A missing key leaves its field
            // null.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The activity is captured before inflation because SetUpToolbar and the ViewHolder's
        // listeners both use bContext.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ignored) {
        }

        v_globale = inflater.inflate(R.layout.fragment_all_projects_phase_edit,
                container, false);
        holder = new AllProjectPhaseEditFragment.ViewHolder(v_globale);
        // Reapplies a theme stored by an earlier SetTheme call. A value of 0 or below means none
        // has been set.
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }

        // Receives "<date>_<field>" from the date picker bottom sheet
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                String dateTime = "";
                try {
                    if(inputMessage != null && inputMessage.obj != null)
                        dateTime = (String) inputMessage.obj;

                    if(dateTime != null && dateTime.length() > 0){
                        // For a message such as D_Due Date, the split gives D and Due Date. The
                        // date becomes DT00:00:00Z and goes to onDueDateSet. Any other label is
                        // ignored, and an exception from a malformed message is swallowed by the
                        // catch.
                        String[] split_message = dateTime.split("_");
                        String sendDate = split_message[0];
                        dateTime = sendDate + "T00:00:00Z";

                        if(split_message[1] != null && split_message[1].equals("Start Date")) {
                            onStartDateSet(dateTime);
                        }else {
                            if(split_message[1] != null && split_message[1].equals("Due Date")){
                                onDueDateSet(dateTime);
                            }
                        }
                    }

                } catch (Exception e) {
                } // end catch
            }
        }; // end handler

        // Toolbar setup reads resources through bContext, which was set above.
        SetUpToolbar();

        // Without a phase, both title rows stay hidden and no field is prefilled.
        if (mPhase != null) {
            holder.phaseTitle.setText(mPhase.getTitle());
            holder.Name.setText(mPhase.getTitle());
            UpdateViewAccordingly();
        }

        // An empty search shows the loader and loads the first page of shared users for the owner
        // drop-down.
        GetProjectAccessUsers("");

        holder.save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title comes from the name field for every user. Only admins get the
                // empty-title check below.
                EditPhasePost editPhasePost = new EditPhasePost();
                editPhasePost.setPhaseId(mPhase.getPhaseId());
                editPhasePost.setTitle(holder.Name.getText().toString());

                if (ProjectsShared.getInstance().IsUserAdmin()) {
                    if (holder.Name.getText().toString().length() == 0) {
                        holder.projectNameLabel.setErrorEnabled(true);
                        holder.projectNameLabel.setErrorIconDrawable(null);
                        holder.projectNameLabel.setError("Please Provide Title");
                        return;
                    } else {
                        holder.projectNameLabel.setErrorEnabled(false);
                        String title = holder.Name.getText().toString();
                        editPhasePost.setTitle(title);
                    }
                }

                // A due date requires a start date, and the raw tag values must pass
                // ValidStartAndEndDate. Each failure shows an error on its field and aborts the
                // save before any request is made.
                if (holder.dueDate_input.getText().toString().length() > 0) {
                    if (holder.startDate_input.getText().toString().length() == 0) {
                        holder.startDateLabel.setErrorEnabled(true);
                        holder.startDateLabel.setErrorIconDrawable(null);
                        holder.startDateLabel.setError("Please Provide Start Date");
                        return;
                    } else {
                        String start_date = (String) holder.startDate_input.getTag();
                        String due_date = (String) holder.dueDate_input.getTag();
                        if (!ProjectsShared.getInstance().ValidStartAndEndDate(start_date, due_date)) {
                            holder.dueDateLabel.setErrorEnabled(true);
                            holder.dueDateLabel.setErrorIconDrawable(null);
                            holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                            return;
                        } else {
                            holder.dueDateLabel.setErrorEnabled(false);
                            editPhasePost.setStartDate(start_date);
                            editPhasePost.setDueDate(due_date);
                        }
                    }
                } else {
                    // With no due date, the start date tag is sent as is. The check below replaces
                    // it with an empty string when the start field is blank.
                    editPhasePost.setDueDate("");
                    editPhasePost.setStartDate((String) holder.startDate_input.getTag());
                }

                if (holder.startDate_input.getText().toString().length() == 0) {
                    editPhasePost.setStartDate("");
                }

                // The owner ID comes from an exact match of the typed name against the loaded
                // users' first and last names; no match gives 0. The current user's ID and name
                // are kept only if that lookup throws.
                if (holder.projectOwnerName.getText().toString().length() > 0) {
                    int owner_id = ProjectApplication.getInstance().getProjectUser().getUserId();
                    String owner_name = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                    try {
                        owner_id = RespectiveLoadDataID(holder.projectOwnerName.getText().toString());
                        owner_name = holder.projectOwnerName.getText().toString();
                    }catch (Exception ignored){
                    }
                    editPhasePost.setOwnerId(owner_id + "");
                    editPhasePost.setPhaseOwner(owner_name);
                } else {
                    // A blank owner field sends an empty owner ID and name.
                    editPhasePost.setOwnerId("");
                    editPhasePost.setPhaseOwner("");
                }

                if(mPhase != null){
                    editPhasePost.setProjectPhaseId(mPhase.getProjectPhaseId());
                }

                UpdatePhase(editPhasePost);
            }
        });

        return v_globale;
    }

    /**
     * Copies each non-empty phase value into its field, keeping raw dates in the tags just as
     * onStartDateSet does. Empty values leave the field as inflated.
     */
    private void UpdateViewAccordingly() {

        if(mPhase != null){
            holder.phaseTitle.setText(mPhase.getTitle());
            if(mPhase.getPhaseId() != null && mPhase.getPhaseId().length() > 0){
                holder.phaseID_Value.setText(mPhase.getPhaseId());
            }
            if(mPhase.getPhaseOwner() != null && mPhase.getPhaseOwner().length() > 0){
                holder.projectOwnerName.setText(mPhase.getPhaseOwner());
                // The tag holds the owner name lowercased with spaces removed, so Phase Owner
                // becomes phaseowner.
                holder.projectOwnerName.setTag(mPhase.getPhaseOwner().toLowerCase().replace(" ",""));
            }
            if(mPhase.getStartDate() != null && mPhase.getStartDate().length() > 0){
                holder.startDate_input.setText(ProjectsShared.getInstance().getDisplayDateTime(mPhase.getStartDate(),false));
                holder.startDate_input.setTag(mPhase.getStartDate());
            }
            if(mPhase.getDueDate() != null && mPhase.getDueDate().length() > 0){
                holder.dueDate_input.setText(ProjectsShared.getInstance().getDisplayDateTime(mPhase.getDueDate(),false));
                holder.dueDate_input.setTag(mPhase.getDueDate());
            }
            // Admins get the editable title row. Everyone else sees the read-only title.
            if (ProjectsShared.getInstance().IsUserAdmin()) {
                holder.phase_title_row.setVisibility(View.GONE);
                holder.phase_edit_title_row.setVisibility(View.VISIBLE);
            } else {
                holder.phase_title_row.setVisibility(View.VISIBLE);
                holder.phase_edit_title_row.setVisibility(View.GONE);
            }
        } // end if phase not null
    }

    /**
     * The right button stays invisible with a no-op listener. Back finishes the host activity.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Edit Details");

        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Applies the style to the activity theme and records it in ProjectConstants.ThemeId so later
     * views reapply it. It does nothing until the fragment is attached and bContext is set.
     */
    public void SetTheme(int id) {
        if(bContext != null && isAdded()){
            getActivity().getTheme().applyStyle(id, true);
            ProjectConstants.ThemeId = id;
        }
    }

    // --------------------------------------------------------------------------------------------
    // CONTACTING API
    // --------------------------------------------------------------------------------------------

    public void UpdatePhase(EditPhasePost editPhasePost) {

        // Hides the buttons so save cannot be tapped again while the request runs. Every outcome
        // below calls StopLoader.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call_phase_save = service.EditProjectPhase(editPhasePost);
            call_phase_save.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // Only a successful HTTP status posts the event and closes the screen. Any
                    // other status just restores the buttons and leaves the form open for another
                    // try.
                    if (response.isSuccessful()) {
                        PhaseEventMessage messageEvent = new PhaseEventMessage();
                        messageEvent.setReloadPhases(true);
                        messageEvent.setSetReloadPhaseDetail(true);
                        // Subscribers are told to reload both the phase list and the phase detail.
                        EventBus.getDefault().post(messageEvent);
                        // Finishes only if the fragment is still attached, since the response can
                        // arrive after it has been removed.
                        if (isAdded()) {
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable throwable) {
                    StopLoader();
                }
            });

        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * StartLoader and StopLoader are shared by both requests, so whichever request finishes first
     * restores the buttons.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.GONE);
    }

    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
        holder.buttons_row.setVisibility(View.VISIBLE);
    }

    public void GetProjectAccessUsers(String search){

        // Only the initial, unfiltered load shows the loader. Calls with a search term run without
        // it.
        if(search == null || search.length() <= 0){
            StartLoader();
        }
        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO attachmentsData = new AttachmentsPostDAO();
            attachmentsData.setEntityId(mProject.getProjectId());
            attachmentsData.setProjectId(mProject.getProjectId());
            attachmentsData.setModule("project");
            attachmentsData.setPageNo(0);
            // Requests page 0 with up to 100 users, so the drop-down holds at most that many
            // names.
            attachmentsData.setPageSize(100);
            attachmentsData.setVisibilityMode(1);
            attachmentsData.setSearch(search);

            call_users = service.GetUsersSharedWithProject(attachmentsData);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getResult() != null) {
                            datafilled = response.body();
                            // Names are built from datafilled right away, in result order.
                            ArrayAdapter<String> ownsers = new ArrayAdapter<>(bContext,
                                    android.R.layout.simple_dropdown_item_1line, RespectiveLoadData());

                            // The adapter is attached two seconds later through a Handler on the
                            // thread running this callback.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    holder.projectOwnerName.setAdapter(ownsers);
                                }
                            }, 2000);
                        }
                    }
                    // end if response successful

                } // end on response

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    StopLoader();
                } // end on failure
            }); // end call enque
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Returns one "first last" string per loaded user. It returns an empty list before any data
     * arrives or when the result is empty.
     */
    private List<String> RespectiveLoadData() {
        List<String> respData = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO tData : datafilled.getResult()) {
                respData.add(tData.getUserFirstName() + " " + tData.getUserLastName());
            }
        }
        return respData;
    }

    /**
     * Linear search for the first user whose "first last" equals uName exactly, with case and
     * spacing counted. Returns 0 when nothing matches or no data is loaded. With duplicate names,
     * the first match wins.
     */
    private int RespectiveLoadDataID(String uName) {
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO tData : datafilled.getResult()) {
                if(tData != null){
                    String tDataUName = tData.getUserFirstName() + " " + tData.getUserLastName();
                    if(tDataUName.equals(uName))
                        return tData.getUserId();
                }
            }
        }
        return 0;
    }

    // --------------------------------------------------------------------------------------------
    // HELPING METHODS
    // --------------------------------------------------------------------------------------------

    private void SuccessContact() {


    }

    private void UnSuccessContact() {

    }

    // --------------------------------------------------------------------------------------------
    // PRIVATE CLASS VIEW HOLDER
    /// --------------------------------------------------------------------------------------------

    class ViewHolder {
        LinearLayout buttons_row, phase_edit_title_row, phase_title_row;
        TextInputEditText Name;
        TextInputLayout projectOwnerNameLabel, startDateLabel, dueDateLabel, projectNameLabel;
        TextView phaseID_Value;
        TextInputEditText startDate_input, dueDate_input;
        InstantAutoComplete projectOwnerName;
        Toolbar toolbar;
        TextView phaseTitle, tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        Button save_btn, cancel_btn;
        LinearLayout progressbar;

        /**
         * Looks up every view and wires the owner, date and cancel listeners. getActivity must be
         * non-null here, because imm is fetched at the end.
         */
        public ViewHolder(View v) {

            buttons_row = v.findViewById(R.id.buttons_row);
            phase_edit_title_row = v.findViewById(R.id.phase_edit_title_row);
            // Both title rows start hidden. UpdateViewAccordingly later shows one of them.
            phase_edit_title_row.setVisibility(View.GONE);
            phase_title_row = v.findViewById(R.id.phase_title_row);
            phase_title_row.setVisibility(View.GONE);
            Name = v.findViewById(R.id.Name);
            projectOwnerNameLabel = v.findViewById(R.id.projectOwnerNameLabel);
            startDateLabel = v.findViewById(R.id.startDateLabel);
            dueDateLabel = v.findViewById(R.id.dueDateLabel);
            projectNameLabel = v.findViewById(R.id.projectNameLabel);
            phaseID_Value = v.findViewById(R.id.phaseID_Value);
            projectOwnerName = v.findViewById(R.id.projectOwnerName);
            // Tapping the owner field hides the keyboard and opens the full suggestion list.
            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imm != null && getView() != null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    projectOwnerName.showDropDown();
                }
            });
            startDate_input = v.findViewById(R.id.startDate_input);
            startDate_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads mHandler when tapped, not when wired, so the field is
                    // already assigned by then. The label string must match the one the handler
                    // compares against.
                    ProjectDateRangeFragmentBottomSheet bottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, true,  "Start Date");
                    bottomSheet.show();
                }
            });
            dueDate_input = v.findViewById(R.id.dueDate_input);
            dueDate_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDateRangeFragmentBottomSheet bottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, true,  "Due Date");
                    bottomSheet.show();
                }
            });
            save_btn = v.findViewById(R.id.save_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            // Cancel discards edits by finishing the host activity, but only while the fragment is
            // attached.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isAdded()){
                        getActivity().finish();
                    }
                }
            });

            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            phaseTitle = v.findViewById(R.id.phaseTitle);
            progressbar = v.findViewById(R.id.progressbar);

            // The keyboard service is kept in the fragment field imm for the owner field's click
            // listener.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    } // end view holder class

}
