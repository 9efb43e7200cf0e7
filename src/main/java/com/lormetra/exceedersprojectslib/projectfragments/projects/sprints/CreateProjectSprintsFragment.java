/*
 * Shows a form for creating or editing one sprint of a project and submits it to the server
 * through Retrofit. onCreateView builds a ViewHolder over the layout, starts two background
 * requests (project users for the owner dropdown, and existing sprint time frames for overlap
 * checks), and wires the date pickers, the attendee tag field and the release checkbox. Date
 * pickers report back through mHandler, which writes each chosen date as display text plus a raw
 * tag. The save button runs AddNewProject, which validates the fields against those tags and the
 * cached time frames before PostSubmitToServer sends an add or edit call.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.tagslibrary.EditTag;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.CreateNewSprintPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.CreateNewSprintRecurringObjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseTimeFramesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.TimeFramesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs inside a host activity, which it finishes both on back and after a successful save, so it
 * expects to be that activity's only content.
 */
public class CreateProjectSprintsFragment extends Fragment {

    /**
     * Inflated layout root, kept so the ViewHolder and the returned view are the same tree.
     */
    View rootView = null;

    /**
     * Created in onCreateView; listeners and network callbacks all reach the widgets through it,
     * so nothing that touches holder may run before onCreateView.
     */
    ViewHolder holder;
    /**
     * Host activity captured in onCreateView; used as the Context for resources, dialogs, adapters
     * and every Retrofit builder call.
     */
    Activity bContext;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;

     InputMethodManager imm = null;

    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * Last successful user-list response; both the owner dropdown entries and the name-to-id
     * lookup on save are derived from it.
     */
    ProjectsUserAccessResponseListDAO datafilled;

    /**
     * Review meeting attendees in the order added; the tag view is rebuilt from this list and
     * AddNewProject sends it as text.
     */
    List<String> uploaded_emails = new ArrayList<>();

    /**
     * Main-looper handler handed to the date bottom sheet, which reports a selection as a String
     * in Message.obj.
     */
    Handler mHandler;

    /**
     * Time frames of the project's other sprints, filled asynchronously by GetTimeFrames; until
     * that response arrives it is empty and the overlap check on save passes.
     */
    List<TimeFramesDAO> times = new ArrayList<>();


    /**
     * Selects the date picker mode: true means each date field is picked on its own, false means
     * one range picks both; the handler parses the message differently for each mode.
     */
    boolean isSingleSelectoin =true;
    /**
     * Label passed to the picker and echoed back in single mode; handleMessage compares it against
     * the literal "Start Date" and "End Date", so these values must stay equal to those literals.
     */
    String startDateLable ="Start Date";
    String endDateLable ="End Date";

    AlertFragmentDialog alertFragmentDialog = null;

    /**
     * Project the sprint belongs to, read from the arguments; its project id is needed by
     * GetProjectAccessUsers, GetTimeFrames and AddNewProject.
     */
    ProjectsDAO mProject;
    ProjectsSprintDAO  mSprint;

    int year =0;
    int month=0;
    int day=0;

    int mHour; // 0-23
    int mMinute;

    /**
     * Shows the raw date string formatted for display and keeps the raw value in the tag, which
     * validation and the POST body read instead of the text.
     */
    public void onStartDateSet(String YMDstr){

        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(YMDstr,false));
        holder.startDate.setTag(YMDstr);

    }

    /**
     * Same split as onStartDateSet: formatted text for the user, raw string in the tag for
     * validation and submission.
     */
    public void onDueDateSet(String YMDstr){

        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(YMDstr,false));
        holder.dueDate.setTag(YMDstr);

    }

    /**
     * Stores only a "type" string; the project and sprint are read in onCreate under the DAO
     * bundle keys, so a caller must add those to the arguments as well.
     */
    public static CreateProjectSprintsFragment newInstance(String type) {
        CreateProjectSprintsFragment fragment = new CreateProjectSprintsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * mSprint being non-null switches the whole screen to edit mode: titles, prefilled fields, the
     * edit API call and the self-exclusion in GetTimeFrames.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mProject = (ProjectsDAO)getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint  = (ProjectsSprintDAO)getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bContext is set before anything else because the ViewHolder listeners, SetTheme and the
        // network calls below all read it.
        try{
            if(getActivity() != null){
                bContext = getActivity();
            }
        }catch (Exception e){
        }

        rootView = inflater.inflate(R.layout.fragment_create_projects_sprint, container, false);
        // The ViewHolder constructor calls getActivity() and installs listeners that read outer
        // fields such as mHandler lazily, so those fields only have to exist by the time a click
        // happens.
        holder = new ViewHolder(rootView);

        // Today's date and time from the shared calendar are stored in the date and time fields
        // below.
        Calendar c = ProjectsShared.getInstance().getTodayCalendar();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day=c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // Re-applies a theme stored earlier in the static ProjectConstants.ThemeId; a value of 0
        // or less means none.
        if(ProjectConstants.ThemeId>0)
            SetTheme(ProjectConstants.ThemeId);
        SetUpToolbar();

        // An empty search term loads the first page of project users and shows the loader while it
        // runs.
        GetProjectAccessUsers("");

        // Toggles the stages switch; the ImageView tag holds its boolean state (set to false in
        // ViewHolder) and the drawable is swapped to match.
        holder.isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((boolean)holder.isStagesEnabled.getTag()){
                    holder.isStagesEnabled.setTag(false);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                }
                else{
                    holder.isStagesEnabled.setTag(true);
                    holder.isStagesEnabled.setBackgroundDrawable(null);
                    holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                }
            }
        });


        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewProject();
            }
        });



        // Must run after the ViewHolder constructor, because it overwrites the owner name and tag
        // that the constructor filled with the current user.
        UpdateViewAccordingly();



        // Receives picker results on the main thread so the date fields can be updated directly.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // Single mode message is "<date>_<label>": for "D_Start Date" the start field
                    // gets "DT00:00:00Z", for "D_End Date" the due field gets it, and any other
                    // label changes nothing.
                    if(isSingleSelectoin){
                        String datest = (String) inputMessage.obj;
                        if(datest!=null && datest.length()>0){
                            String[] arrayData = datest.split("_");
                            String date =arrayData[0]+"T00:00:00Z";
                            if(arrayData[1]!=null && arrayData[1].equals("Start Date")){
                                onStartDateSet(date);
                            }else if(arrayData[1]!=null && arrayData[1].equals("End Date")){
                                onDueDateSet(date);
                            }
                        }

                    }else{



                        // Range mode message is "<start>_<due>": for "S_E" the start field gets
                        // "ST00:00:00Z" and the due field "ET00:00:00Z". A malformed message ends
                        // in the empty catch, leaving both fields unchanged.
                        String datest = (String) inputMessage.obj;
                        if(datest!=null && datest.length()>0){
                            String[] arrayData = datest.split("_");
                            String startDate =arrayData[0]+"T00:00:00Z";
                            String dueDate =arrayData[1]+"T00:00:00Z";

                            if(startDate!=null){
                                onStartDateSet(startDate);
                            }

                            if(dueDate!=null){
                                onDueDateSet(dueDate);
                            }



                        }
                    }
                }catch (Exception ex){
                }
            }
        };

        // The trailing spaces in the hint are part of the string.
        holder.tags.GetTextView().setHint("Review Meeting Attendees                   ");
        // Removing a tag drops it from uploaded_emails and rebuilds the tag view from the list, so
        // the list and the view stay in step.
        holder.tags.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String text) {
                DeleteResetPartnerAttendees(text);
                holder.tags.GetTextView().setFocusable(true);

            }
        });

        // Picking a suggestion goes through the same duplicate and email checks as typed text.
        holder.tags.GetTextView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String text = (String) adapterView.getItemAtPosition(position);
                if(text!=null && text.length()>0){
                    AddParterAttendees(text);
                    holder.tags.GetTextView().setFocusable(true);

                }
            }
        });



        // Returning false lets the editor action's default handling still run after the text is
        // offered to AddParterAttendees.
        holder.tags.GetTextView().setOnEditorActionListener(   new  TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,int actionId, KeyEvent event) {
                String text = v.getText().toString();
                AddParterAttendees(text);
                return false;
            }
        });

        // Returns true for every text, so EditTag's own add path is not filtered here; the
        // duplicate and email checks happen only in AddParterAttendees.
        holder.tags.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdd(String text) {
                return true;
            }
        });

        // Release checkbox state lives in the tag (false from ViewHolder); the unboxing cast needs
        // that tag set, and AddNewProject reads it to pick the title prefix.
        holder.isRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((boolean) holder.isRelease.getTag()){
                    holder.isRelease.setTag(false);
                    holder.isRelease.setBackground(null);
                    holder.isRelease.setBackground(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                }
                else{
                    holder.isRelease.setTag(true);
                    holder.isRelease.setBackground(null);
                    holder.isRelease.setBackground(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                }
            }
        });

        // In range mode both fields open the picker with the same label, since one selection fills
        // both dates.
        if(!isSingleSelectoin){
            startDateLable = "Sprint Duration";
            endDateLable = "Sprint Duration";
        }
        // Loads the other sprints' time frames in the background; AddNewProject uses them for the
        // overlap check.
        GetTimeFrames();
        return rootView;
    }

    /**
     * Removes the first equal entry by String.equals, so it must receive the exact text that was
     * stored, then refreshes the tag view.
     */
    public void DeleteResetPartnerAttendees(String text){

        if(uploaded_emails!=null){
            uploaded_emails.remove(text);
        }

        AddParterAsSuggestions(false);

    }

    /**
     * Rebuilds the tag view from uploaded_emails: clears every tag, re-adds the list, and blanks
     * the hint once at least one attendee exists so it does not overlap the tags.
     */
    private void AddParterAsSuggestions (boolean isInvtity){

        if(uploaded_emails.size()>0){
            holder.tags.GetTextView().setHint("                                          ");
        }else{
            holder.tags.GetTextView().setHint("Review Meeting Attendees                  ");
        }



        if(uploaded_emails!=null){
            holder.tags.removeAllTag(true);

            holder.tags.setTagList(uploaded_emails);
            holder.tags.setVisibility(View.VISIBLE);
        }

        if(holder.tags.GetTextView()!=null){
            holder.tags.setFocusableInTouchMode(true);
            holder.tags.GetTextView().setFocusable(true);
            holder.tags.setFocusable(true);

        }

    }

    /**
     * Adds an attendee only if no existing entry matches after removing spaces and lowercasing,
     * e.g. "Ab C" matches "abc" and is skipped; a new entry must also pass isValidEmailAddress,
     * else a message box names the text and nothing is added.
     */
    private void AddParterAttendees(String text){
        boolean isFound = false;


        if((uploaded_emails!=null)){

            for (String s : uploaded_emails) {
                // Both sides are normalised the same way, so the stored entry keeps its original
                // spelling while the comparison ignores spaces and case.
                if (s.replace(" ", "").trim().toLowerCase().equals(text.replace(" ", "").trim().toLowerCase())) {
                    isFound = true;
                    break;
                }
            }

            if (!isFound) {

                if (ProjectsShared.getInstance().isValidEmailAddress(text)) {
                    uploaded_emails.add(text);
                    AddParterAsSuggestions(false);
                } else {
                    ProjectsShared.getInstance().messageBox(text + " is not a valid email address", bContext);
                    return;
                }

            } else {
                // On a duplicate, only the typed text is cleared; the list and the tag view are
                // left as they are.
                if (holder.tags.GetTextView() != null) {
                    holder.tags.GetTextView().getText().clear();
                    holder.tags.GetTextView().setFocusable(true);
                }

            }
        }

        // Focus flags are re-enabled after every attempt so the field can take the next address.
        if(holder.tags.GetTextView()!=null){
            holder.tags.setFocusableInTouchMode(true);
            holder.tags.GetTextView().setFocusable(true);
            holder.tags.setFocusable(true);

        }

    }


    /**
     * In edit mode copies the sprint's owner and dates into the fields; the due date is optional
     * and stays empty when the sprint has none.
     */
    private void UpdateViewAccordingly() {

        if(mSprint!=null){
            holder.tvToolbarTitle.setText("Update Sprint");
            holder.btnSave.setText("Update Sprint");
        }else{
            holder.tvToolbarTitle.setText("Create Sprint");
            holder.btnSave.setText("Create Sprint");
        }



        if(mSprint!=null){

            holder.projectOwnerName.setText(mSprint.getOwnerName());
            holder.projectOwnerName.setTag(mSprint.getOwnerId());

            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprint.getStartDate(),false));
            holder.startDate.setTag(mSprint.getStartDate());

            if(mSprint.getDueDate()!=null && mSprint.getDueDate().length()>0){
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprint.getDueDate(),false));
                holder.dueDate.setTag(mSprint.getDueDate());
            }
        }


    }



    /**
     * Applies the style only while the fragment is attached with a captured activity, and records
     * the id in the static ProjectConstants.ThemeId for later screens.
     */
    public void SetTheme(int themeId){
        if((bContext!=null) && (isAdded())){
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }

    }

    /**
     * The back button finishes the host activity rather than popping a fragment.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Shows the progress bar in the toolbar's place; StopLoader reverses both visibilities.
     */
    public void StartLoader(){
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.toolbar.setVisibility(View.GONE);

    }

    public void StopLoader(){
        holder.progressBar.setVisibility(View.GONE);
        holder.toolbar.setVisibility(View.VISIBLE);
    }



    /**
     * Builds dropdown entries as "first last" for each loaded user, in response order; it returns
     * an empty list when no response has arrived or it holds no users.
     */
    private List<String> RespectiveLoadData() {
        List<String> contactGroup = new ArrayList<>();
        if ((datafilled!=null) && (datafilled.getResult()!=null ) && (datafilled.getResult().size() > 0)) {
            List<ProjectAccessUserDAO> officenames = datafilled.getResult();
            for (ProjectAccessUserDAO name : officenames) {

                String data = name.getUserFirstName()+" "+name.getUserLastName();
                contactGroup.add(data);

            }
        }

        return contactGroup;
    }

    /**
     * Maps a displayed "first last" name back to a user id by exact match against the same
     * concatenation used for the dropdown; the first match wins, and no match or no loaded data
     * gives 0.
     */
    private int RespectiveLoadDataID(String nameTxt) {

        if ((datafilled!=null) && (datafilled.getResult()!=null) && (datafilled.getResult().size() > 0)) {
            List<ProjectAccessUserDAO> officenames = datafilled.getResult();
            for (ProjectAccessUserDAO name : officenames) {
                if(name!=null){
                    String res = name.getUserFirstName()+" "+name.getUserLastName();
                    if(res.equals(nameTxt)){
                        return name.getUserId();
                    }
                }


            }
        }

        return 0;
    }

    /**
     * Validates the form in order (start date required, due date after start when given, owner
     * required, no overlap with other sprints), stopping at the first failure with an inline
     * error, then builds the POST body and submits it.
     */
    private void AddNewProject() {

        CreateNewSprintPostDAO post = new CreateNewSprintPostDAO();

        // Emptiness is judged on the visible text, while the value sent is the raw tag written by
        // onStartDateSet or UpdateViewAccordingly.
        if(holder.startDate.getText().toString().length()==0){
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setError("Please Provide Start Date");
            return;
        }else {
            holder.startDateLabel.setErrorEnabled(false);
            post.setStartDate((String) holder.startDate.getTag());

        }

        // The due date is optional; only when it has text are the two raw tags compared and the
        // due date put in the body.
        if(holder.dueDate.getText().toString().length()>0){

            String startDate = (String) holder.startDate.getTag();
            String dueDate = (String) holder.dueDate.getTag();
            if(!ProjectsShared.getInstance().ValidStartAndEndDate(startDate,dueDate)){
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return;
            }else{
                holder.dueDateLabel.setErrorEnabled(false);
                post.setDueDate(dueDate);
            }

        }

        // The owner id is resolved from the visible name through the loaded user list, not from
        // the tag set in ViewHolder; a name missing from the list, or a list not yet loaded, sends
        // 0.
        if(holder.projectOwnerName.getText().toString().length()==0){
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setError("Please Provide Owner");
            return;
        }else{
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            post.setOwnerId(RespectiveLoadDataID(holder.projectOwnerName.getText().toString()));
        }

        // Recurrence is always off here, with an empty recurrence object sent alongside.
        boolean isRealse = (boolean) holder.isRelease.getTag();
        post.setRelease(isRealse);
        post.setRecurring(false);
        post.setSprintRecurrenceOptions(new CreateNewSprintRecurringObjectPostDAO());

             post.setGroupingBaord(false);

        // The title is the prefix plus the displayed due date text, e.g. "Release - " followed by
        // it; with no due date the title is just the prefix.
        if(isRealse){
            post.setTitle("Release - " + holder.dueDate.getText().toString());
        }else{
            post.setTitle("Sprint - " + holder.dueDate.getText().toString());
        }


        post.setDescription("");
        post.setParentSprintId(0);

        post.setProjectId(mProject.getProjectId());
        // Creation time is the shared current date-time string with "Z" appended, and the creator
        // fields come from the logged-in project user.
        post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
        post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " +
                ProjectApplication.getInstance().getProjectUser().getLastName());
        // List.toString renders the attendees as "[x, y]", or "[]" when there are none.
        post.setReviewMeetingAttendees(uploaded_emails.toString());

        // the dates error is shown as soon as one existing time frame fails the check
        boolean hasDateConflict =false;
        // Both raw tags are passed to the shared between-check against each cached time frame;
        // when no due date was chosen the due tag may be null.
        if(times!=null && times.size()>0){
            String startDate = (String) holder.startDate.getTag();
            String dueDate = (String) holder.dueDate.getTag();

            for (TimeFramesDAO time : times) {
                if(time!=null){

                    if(!ProjectsShared.getInstance().IsSprintDateBetweenProvidedDate(time.getStartDate(),time.getDueDate(),startDate,dueDate)){
                        hasDateConflict=true;
                        break;
                    }

                }
            }

        }

        if(hasDateConflict){
            holder.dates_error.setVisibility(View.VISIBLE);
            return;
        }else{
            holder.dates_error.setVisibility(View.GONE);
        }


        // Logs the JSON body before sending.
        ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());

        PostSubmitToServer(post);

    }

    /**
     * Chooses the edit or add endpoint by whether a sprint was passed in; on a success code it
     * broadcasts a sprint reload over EventBus and finishes the host activity, otherwise it only
     * hides the loader.
     */
    public void PostSubmitToServer(CreateNewSprintPostDAO sprint) {
        StartLoader();

        try {
            this.retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI createCategory = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            // Editing reuses the same body, with the existing sprint id set so the server updates
            // that sprint.
            if (mSprint!= null) {
                // Sprint Edit
                sprint.setSprintId(mSprint.getSprintId());
                call = createCategory.EditSprint(sprint);
            } else {
                // Sprint Add
                call = createCategory.AddSprint(sprint);
            }

            // Retrofit on Android delivers these callbacks on the main thread, so the UI is
            // changed directly.
            call.enqueue(new retrofit2.Callback<ResponseDAO>() {

                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {

                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }

                        // Only ProjectConstants.SUCCESS closes the screen; on UNSUCCESS the form
                        // stays open with the loader hidden.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {

                            // Tell the sprint list to reload
                            EventMessage em = new EventMessage();
                            em.setReloadSprints(true);
                            EventBus.getDefault().post(em);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }

                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                        }


                    } else {

                        // A non-2xx response with an error body is passed to the shared error
                        // handler for display.
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) { }
    }


    /**
     * Fetches every sprint time frame of the project and appends them to times, leaving out the
     * one equal to the sprint being edited so that it does not count as overlapping itself.
     */
    public void GetTimeFrames() {
        try {
            this.retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI createCategory = retrofit.create(ProjectAPI.class);
            Call<ResponseTimeFramesDAO> call = null;
            call = createCategory.GetAllSprintTimeFrames( mProject.getProjectId());

            call.enqueue(new retrofit2.Callback<ResponseTimeFramesDAO>() {

                @Override
                public void onResponse(Call<ResponseTimeFramesDAO> call, Response<ResponseTimeFramesDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if(response.body().getResult()!=null && response.body().getResult().size()>0){
                            TimeFramesDAO found = null;
                            // The frame being edited is identified by exact string equality of
                            // both its start and due dates with mSprint; only the first such frame
                            // is removed.
                            if(mSprint!=null && mSprint.getStartDate()!=null && mSprint.getDueDate()!=null){
                                for (TimeFramesDAO time : response.body().getResult()) {
                                    if(time.getStartDate().equals(mSprint.getStartDate()) && time.getDueDate().equals(mSprint.getDueDate())){
                                        found = time;
                                        break;
                                    }
                                }
                            }
                            if(found!=null){
                                response.body().getResult().remove(found);
                            }
                            // Appends rather than replaces, so calling this twice would duplicate
                            // entries.
                            times.addAll(response.body().getResult());
                        }

                    }
                }
                @Override
                public void onFailure(Call<ResponseTimeFramesDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) { }
    }

    /**
     * Loads up to 100 users the project is shared with, filtered by searchterm, and feeds them to
     * the owner dropdown; only an empty or null term shows the loader.
     */
    public void GetProjectAccessUsers(String searchterm) {

        if((searchterm!=null) && (searchterm.length()>0)){

        }else{
            StartLoader();
        }

        try {
            this.retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService4 = retrofit.create(ProjectAPI.class);
            // The request reuses the attachments body, with the project id as both entity and
            // project and the module "project".
            AttachmentsPostDAO post = new AttachmentsPostDAO();
            post.setEntityId(mProject.getProjectId());
            post.setProjectId(mProject.getProjectId());
            post.setModule("project");
            post.setPageNo(0);
            post.setPageSize(100);
            post.setVisibilityMode(1);
            post.setSearch(searchterm);

            call_users = apiService4.GetUsersSharedWithProject(post);
            call_users.enqueue(new retrofit2.Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, final Response<ProjectsUserAccessResponseListDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            if (response.body().getResult() != null) {

                                datafilled = response.body();

                                // The adapter is built right away from the fresh response but
                                // attached 2000 ms later through a Handler on the current thread's
                                // looper.
                                final ArrayAdapter<String> adap_managers = new ArrayAdapter<String>(
                                        bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData());

                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        holder.projectOwnerName.setAdapter(adap_managers);

                                    }
                                }, 2000);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Inner class, so it reaches the fragment's fields (imm, bContext, mHandler, holder) directly;
     * its listeners run only after construction, when holder is set.
     */
    class ViewHolder {

        EditTag tags;
        TextInputLayout projectOwnerNameLabel;

        Toolbar toolbar;
        LinearLayout progressBar;

        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        // Nested
        NestedScrollView nested_scroll_view;


        // create page Layout items
        InstantAutoComplete projectOwnerName;
        TextInputLayout startDateLabel;
        TextInputEditText startDate;
        TextInputLayout dueDateLabel;
        TextInputEditText dueDate;
        LinearLayout isStagesEnabledRow;
        ImageView isStagesEnabled;
        ImageView isRelease;
        Button btnSave;

        // errors
        TextView stages_error,listshow_error,dates_error;



        /**
         * Finds every widget, sets initial tag states (release and stages unchecked), hides the
         * error rows, and defaults the owner to the logged-in user by name and id.
         */
        public ViewHolder(View v) {
            // Fills the fragment's imm field as a side effect; the scroll listener below uses it
            // to hide the keyboard on every scroll.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            tags = v.findViewById(R.id.tags);
            tags.setEditable(true);
            projectOwnerNameLabel = v.findViewById(R.id.projectOwnerNameLabel);

            progressBar = v.findViewById(R.id.progressbar);
            startDateLabel = v.findViewById(R.id.startDateLabel);
            dueDateLabel = v.findViewById(R.id.dueDateLabel);
            isRelease = v.findViewById(R.id.isRelease);
            isRelease.setTag(false);
            btnSave = v.findViewById(R.id.btnSave);

            isStagesEnabledRow = v.findViewById(R.id.isStagesEnabledRow);

            nested_scroll_view = v.findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(imm!=null){
                        if(getView()!=null)
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                }
            });

            stages_error = v.findViewById(R.id.stages_error);

            listshow_error = v.findViewById(R.id.listshow_error);
            listshow_error.setVisibility(View.GONE);

            dates_error = v.findViewById(R.id.dates_error);
            dates_error.setVisibility(View.GONE);


            toolbar = v.findViewById(R.id.toolbar);

            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);


            startDate = (TextInputEditText) v.findViewById(R.id.startDate);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the date bottom sheet with mHandler, the current mode and the start
                    // label; the result comes back through handleMessage.
                    ProjectDateRangeFragmentBottomSheet bottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, isSingleSelectoin,  startDateLable);
                    try{
                        String _selectedTimeRangeStart = (String)holder.startDate.getTag();
                        String _selectedTimeRangeEnd = (String)holder.dueDate.getTag();
                        // In single mode only the current start is preselected; in range mode both
                        // dates must already be set to preselect the range. Exceptions here are
                        // swallowed so the sheet still opens.
                        if(isSingleSelectoin){
                            if(_selectedTimeRangeStart!=null && _selectedTimeRangeStart.length()>0){
                                bottomSheet.SetDates(_selectedTimeRangeStart,null);
                            }
                        }else{
                            if(_selectedTimeRangeStart!=null && _selectedTimeRangeStart.length()>0 &&
                                    _selectedTimeRangeEnd!=null && _selectedTimeRangeEnd.length()>0){
                                bottomSheet.SetDates(_selectedTimeRangeStart,_selectedTimeRangeEnd);
                            }
                        }
                    }catch (Exception ex){

                    }
                    bottomSheet.show();
                }
            });

            dueDate = (TextInputEditText) v.findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the start field, but labelled with endDateLable so handleMessage
                    // routes a single date to the due field.
                    ProjectDateRangeFragmentBottomSheet bottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, isSingleSelectoin, endDateLable);
                    try{
                        String _selectedTimeRangeStart = (String)holder.startDate.getTag();
                        String _selectedTimeRangeEnd = (String)holder.dueDate.getTag();
                        // In single mode only the existing due date is preselected, passed in the
                        // second position.
                        if(isSingleSelectoin){
                            if(_selectedTimeRangeEnd!=null && _selectedTimeRangeEnd.length()>0){
                                bottomSheet.SetDates(null,_selectedTimeRangeEnd);
                            }
                        }else{
                            if(_selectedTimeRangeStart!=null && _selectedTimeRangeStart.length()>0 &&
                                    _selectedTimeRangeEnd!=null && _selectedTimeRangeEnd.length()>0){
                                bottomSheet.SetDates(_selectedTimeRangeStart,_selectedTimeRangeEnd);
                            }
                        }
                    }catch (Exception ex){

                    }
                    bottomSheet.show();
                }
            });

            // Stages toggle starts off; its tag is what the row click listener in onCreateView
            // flips.
            isStagesEnabled = v.findViewById(R.id.isStagesEnabled);
            isStagesEnabled.setTag(false);

            // Tapping the owner field opens the full suggestion list without typing.
            projectOwnerName = v.findViewById(R.id.projectOwnerName);
            projectOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectOwnerName.showDropDown();
                }
            });

            // Default owner is the logged-in user; in edit mode UpdateViewAccordingly later
            // replaces it with the sprint's owner.
            projectOwnerName.setText(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
            projectOwnerName.setTag(ProjectApplication.getInstance().getProjectUser().getUserId());


        }

    }
}
