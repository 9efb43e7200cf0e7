/*
 * Lets the user narrow one project's requirements by category, priority and state, then hands the
 * edited filter back to the caller. The filter and project arrive through newInstance arguments.
 * onCreateView then loads the priority and requirement-state option sets plus the project's
 * category tags over Retrofit, and wires each field to a bottom-sheet picker. Picks come back
 * through mHandler on the main thread, or through onActivityResult for code 5. They are written
 * into the filter's paired id and title lists, and UpdateViewAccordingly redraws the three fields
 * from them. Save, or back after a reset, posts the filter in an EventMessage on the EventBus and
 * finishes the hosting activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterRequirementsFragment extends Fragment {

    View v_globale = null;
    /**
     * Set to true by either reset control and back to false when a non-empty pick arrives. Save
     * uses it to decide userFilterApplied, and back uses it to decide whether to post anything.
     */
    boolean isResetApplied = false ;
    ViewHolder holder;
    Calendar calendar;
    int day, month, year, mHour, mMinute;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;
    Handler mHandler;
    /**
     * Option sets from GetProjectList. This stays null until that call succeeds, so the Priority
     * and State pickers open nothing before then.
     */
    ProjectPreLoadResultDAO datafilled;
    /**
     * The hosting activity, captured in onCreateView before the views are built. Retrofit setup,
     * toolbar drawables and every bottom sheet use it.
     */
    Activity bContext;
    /**
     * The working filter. Every picker edits it in place, a reset replaces it with a fresh object,
     * and Save or back posts it.
     */
    ProjectRequirementFilterPostDAO filter ;
    /**
     * Supplies the project id both for the category tag request and for the fresh filter built on
     * reset.
     */
    ProjectsDAO mProject ;

    public FilterRequirementsFragment() {
    }

    /**
     * The filter and the project go into the arguments under their own keys, where onCreate reads
     * them.
     */
    public static FilterRequirementsFragment newInstance(ProjectRequirementFilterPostDAO filter, ProjectsDAO project) {
        FilterRequirementsFragment fragment = new FilterRequirementsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY,filter);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come only from the arguments set in newInstance. With no arguments they stay
        // null, yet UpdateViewAccordingly and the click handlers read filter without a null check.
        if (getArguments() != null) {
            filter = (ProjectRequirementFilterPostDAO)getArguments().getSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY) ;
            mProject = (ProjectsDAO)getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY) ;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is captured before inflation because SetUpToolbar, SetTheme and the network
        // calls all read bContext.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception locEx) {

        }
        v_globale = inflater.inflate(R.layout.fragment_filter_requirements, container, false);
        holder = new ViewHolder(v_globale);
        // Today's date and time, as given by the shared calendar, are copied into the date and
        // time fields.
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // Only a positive stored theme id is reapplied. SetTheme then writes the same id back.
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();
        // The request names RequirementStates and Priority, the two form types the State and
        // Priority pickers later look up in datafilled.
        LoadCreateProjectPostDAO postData = ProjectApplication.getInstance()
                .GetCreatePostDataPost("", "", "","","RequirementStates","","",""
                        ,"","Priority","");

        // Both requests run asynchronously and share one progress bar, so whichever finishes first
        // hides it.
        GetProjectList(postData);
        // The requirement-categories screen key asks for the project's category tags, which fill
        // the states list used by the Labels picker.
        GetAllLabels("requirement-categories");


        // Cancel does not close the screen. It swaps in a fresh filter, keeps the project id and
        // redraws all three fields as "All". The caller learns of this only through Save or back.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filter != null){
                    isResetApplied = true ;
                    filter = ProjectApplication.getInstance().GetProjectRequirementPost() ;
                    if(mProject  !=  null) {
                        filter.setProjectId(mProject.getProjectId());
                    }
                    UpdateViewAccordingly();
                }
            }
        });

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: reset and then Save posts userFilterApplied false. Reset, then a
                // non-empty pick, then Save posts true, because the pick cleared the flag.
                if(isResetApplied){
                    filter.setUserFilterApplied(false);
                }else {
                    filter.setUserFilterApplied(true);
                }
                EventMessage msgObj = new EventMessage();
                msgObj.setRequirement_filter(filter);
                EventBus.getDefault().post(msgObj);
                // The filter is posted before the activity finishes, so any registered subscriber
                // receives it as the screen closes.
                getActivity().finish();
            }
        });

        // Draws the fields from the incoming filter before any picker has been used.
        UpdateViewAccordingly();

        // The handler is built on the main looper so the field updates run on the UI thread. Each
        // bottom sheet receives it through SetHandler.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    // If message.obj is not a ListOfSelectionDAO, the cast throws and the empty
                    // catch swallows it, leaving the filter unchanged.
                    ListOfSelectionDAO result = (ListOfSelectionDAO) message.obj;
                    if (result != null) {


                        // These return codes match the ones the pickers set when opening: 5 for
                        // categories (Labels), 2 for priority and 3 for state.
                        if(result.getReturn_code() == 5) {
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                // Ids and titles are cleared and refilled together so that index i
                                // of each list describes the same option. UpdateViewAccordingly
                                // tests the id list but prints the title list.
                                filter.getFilterObject().getLabels().clear();
                                filter.getFilterObject().getProjectLabelTitles().clear();
                                for (SelectionDAO selectionDAO : result.getList()) {
                                    filter.getFilterObject().getLabels().add(selectionDAO.getId());
                                    filter.getFilterObject().getProjectLabelTitles().add(selectionDAO.getName());
                                }
                                // A real selection cancels a pending reset, so Save will then
                                // report an applied filter.
                                isResetApplied = false ;
                                UpdateViewAccordingly();

                            }else  if (result != null && result.getList() != null && result.getList().size() == 0) {
                                filter.getFilterObject().getLabels().clear();
                                filter.getFilterObject().getProjectLabelTitles().clear();
                                UpdateViewAccordingly();

                            }
                        }else  if(result.getReturn_code() == 2) {//Priority
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                filter.getFilterObject().getPriority().clear();
                                filter.getFilterObject().getProjectPriorityTitles().clear();
                                for (SelectionDAO selectionDAO : result.getList()) {
                                    filter.getFilterObject().getPriority().add(selectionDAO.getId());
                                    filter.getFilterObject().getProjectPriorityTitles().add(selectionDAO.getName());
                                }
                                isResetApplied = false ;
                                UpdateViewAccordingly();

                            }else  if (result != null && result.getList() != null && result.getList().size() == 0) {
                                filter.getFilterObject().getPriority().clear();
                                filter.getFilterObject().getProjectPriorityTitles().clear();
                                UpdateViewAccordingly();

                            }

                        }else  if(result.getReturn_code() == 3) {//State
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                filter.getFilterObject().getState().clear();
                                filter.getFilterObject().getStateTitles().clear();
                                for (SelectionDAO selectionDAO : result.getList()) {
                                    filter.getFilterObject().getState().add(selectionDAO.getId());
                                    filter.getFilterObject().getStateTitles().add(selectionDAO.getName());
                                }
                                isResetApplied = false ;
                                UpdateViewAccordingly();

                            }else  if (result != null && result.getList() != null && result.getList().size() == 0) {
                                filter.getFilterObject().getState().clear();
                                filter.getFilterObject().getStateTitles().clear();
                                UpdateViewAccordingly();

                            }

                        }
                    }
                }  catch (Exception locEx) {



                }
            }
        };
        return v_globale;
    }


    /**
     * For each of the three fields, the method checks that the id list is non-empty and then
     * prints the matching titles joined by commas. Example: titles ["High","Low"] give "High,Low".
     * A null or empty id list shows "All".
     */
    private void UpdateViewAccordingly(){

        if(filter.getFilterObject().getLabels() != null && filter.getFilterObject().getLabels().size() > 0){
            String nStatus = "" ;
            for(String name : filter.getFilterObject().getProjectLabelTitles()){
                // The first title is taken as is, so the joined text never starts with a comma.
                if(nStatus.length()==0){
                    nStatus = name ;
                }else {
                    nStatus = nStatus+"," + name ;

                }
            }
            holder.Labels.setText(nStatus);

        }else
        {
            holder.Labels.setText("All");

        }

        if(filter.getFilterObject().getPriority() != null && filter.getFilterObject().getPriority().size() > 0){
            String nStatus = "" ;
            for(String name : filter.getFilterObject().getProjectPriorityTitles()){
                if(nStatus.length()==0){
                    nStatus = name ;
                }else {
                    nStatus = nStatus+"," + name ;

                }
            }
            holder.Prorioty.setText(nStatus);

        }
        else{
            holder.Prorioty.setText("All");

        }

        if(filter.getFilterObject().getState() != null && filter.getFilterObject().getState().size() > 0){
            String nStatus = "" ;
            for(String name : filter.getFilterObject().getStateTitles()){

                if(nStatus.length()==0){
                    nStatus = name ;
                }else {
                    nStatus = nStatus+"," + name ;

                }
            }
            holder.State.setText(nStatus);

        }
        else{
            holder.State.setText("All");

        }

    }

    public void SetTheme(int themeId){
        // The theme is applied only while the activity is captured and the fragment is attached.
        // applyStyle with force true overrides attributes already set in the activity theme, and
        // the id is kept globally for later screens.
        if(bContext != null && isAdded()){
            this.getActivity().getTheme().applyStyle(themeId,true);
            ProjectConstants.ThemeId = themeId ;
        }
    }


    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back posts the filter only after a reset, so the caller learns it was cleared.
                // Otherwise the screen closes without posting and any picks made here are dropped.
                if(isResetApplied){
                    filter.setUserFilterApplied(false);
                    EventMessage msgObj = new EventMessage();
                    msgObj.setRequirement_filter(filter);
                    EventBus.getDefault().post(msgObj);
                    getActivity().finish();

                }else {
                    getActivity().finish();
                }
            }
        });

        // The reset icon is configured but left invisible. Its listener repeats the cancel
        // button's reset.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filter != null){
                    isResetApplied = true ;
                    filter = ProjectApplication.getInstance().GetProjectRequirementPost() ;
                    if(mProject  !=  null) {
                        filter.setProjectId(mProject.getProjectId());
                    }
                    UpdateViewAccordingly();
                }
            }
        });
    }

    public void GetProjectList(LoadCreateProjectPostDAO postData) {
        StartLoader();
        try {
            // The local call declared below is separate from the call field, which this method
            // does not assign.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            Call<ProjectPreLoadResultDAO> call = retrofit.create(ProjectAPI.class).
                    GetAllOptionSetsForAForm(postData);
            call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // datafilled is assigned even when the body is null, which leaves the
                        // pickers with nothing to show.
                        datafilled = response.body();
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable e) {
                    StopLoader();
                }
            });

        } catch (Exception locAllEx) {
            StopLoader();


        }
    }
    /**
     * Category tags from GetAllLabels, stored as id/name pairs. Each successful call appends to
     * this list and never clears it.
     */
    List<LoadResultDAO> states = new ArrayList<>() ;
    public void GetAllLabels(String screen) {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            Call<ResponseAllLabelsDAO> call = retrofit.create(ProjectAPI.class).
                    GetAllTagsAssociatedInProjectWithReq(mProject.getProjectId(),screen);
            call.enqueue(new Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(Call<ResponseAllLabelsDAO> call,
                                       Response<ResponseAllLabelsDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            for (AllLabelsDAO item : response.body().getResult()) {
                                LoadResultDAO dao = new LoadResultDAO();
                                // Tag id and text are mapped onto id and name so the Labels picker
                                // can treat tags like any other option.
                                dao.setId(item.getTagId());
                                dao.setName(item.getTagText());
                                states.add(dao);

                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseAllLabelsDAO> call, Throwable e) {
                    StopLoader();

                }
            });

        } catch (Exception locAllEx) {
            StopLoader();


        }
    }
    public void StartLoader() {
       holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Collects the names from the first option set whose form type matches, then stops even if
     * that set is empty. It returns an empty list when there is no data or no match.
     */
    private List<String> RespectiveLoadData(String formType) {
        List<String> stringList = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO elem : datafilled.getResult()) {
                // Each option set must carry a non-null form type, since equals is called on it.
                if (elem.getFormType().equals(formType)) {
                    if (elem.getResult() != null && elem.getResult().size() > 0) {
                        for (LoadResultDAO dao : elem.getResult()) {
                            stringList.add(dao.getName());
                        }
                    }
                    break;
                }
            }
        }
        return stringList;
    }

    /**
     * Returns the live list held inside datafilled rather than a copy, or null when there is no
     * data or no matching form type.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String formType) {
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO elem : datafilled.getResult()) {
                if (elem.getFormType().equals(formType)) {

                    // Only ProjectScope and ProjectStatus get an "All" entry with id 0 at the
                    // front. Because that insertion changes the cached list, the name check stops
                    // repeat calls from adding it twice. Priority and RequirementStates pass
                    // through unchanged.
                    if(formType.equals("ProjectScope") || formType.equals("ProjectStatus")){
                        LoadResultDAO dao = new LoadResultDAO();
                        dao.setId(0);
                        dao.setName("All");
                        boolean isContains = false ;
                        for (LoadResultDAO locOb: elem.getResult()) {
                            if(locOb.getName().equals("All")){
                                isContains = true;
                                break;
                            }
                        }
                        if(!isContains){
                            elem.getResult().add(0,dao);
                        }
                    }
                    return elem.getResult();
                }
            }
        }
        return null;
    }

    /**
     * Matching ignores case and surrounding spaces, so " high " finds "High". Only the inner loop
     * breaks, so a later option set with the same form type can override the id. The result is 0
     * when nothing matches.
     */
    private int RespectiveLoadDataID(String formType, String name) {
        int id = 0;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO elem : datafilled.getResult()) {
                if (elem.getFormType().equals(formType)) {
                    if (elem.getResult() != null && elem.getResult().size() > 0) {
                        for (LoadResultDAO dao : elem.getResult()) {
                            if (dao.getName().toLowerCase().trim().equals(name.toLowerCase().trim())) {
                                id = dao.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * Finds the name for an exact id. The result is an empty string when nothing matches, and a
     * later option set with the same form type can override an earlier match.
     */
    private String RespectiveLoadDataName(String formType, int id) {
        String name = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO elem : datafilled.getResult()) {
                if (elem.getFormType().equals(formType)) {
                    if (elem.getResult() != null && elem.getResult().size() > 0) {
                        for (LoadResultDAO dao : elem.getResult()) {
                            if (dao.getId() == id) {
                                name = dao.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ListOfSelectionDAO result = (ListOfSelectionDAO) extras.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    filter.getFilterObject().getLabels().clear();
                    filter.getFilterObject().getProjectLabelTitles().clear();
                    for (SelectionDAO selectionDAO : result.getList()) {
                        filter.getFilterObject().getLabels().add(selectionDAO.getId());
                        filter.getFilterObject().getProjectLabelTitles().add(selectionDAO.getName());
                    }
                    isResetApplied = false ;
                    UpdateViewAccordingly();

                }else  if (result != null && result.getList() != null && result.getList().size() == 0) {
                    filter.getFilterObject().getLabels().clear();
                    filter.getFilterObject().getProjectLabelTitles().clear();
                    UpdateViewAccordingly();

                }
            }
        }
    }


    public void onDueDateSet(String oName) {
    }



    /**
     * Both alert listeners dismiss the dialog and clear the field, so a second click finds null
     * and does nothing.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };
    AlertFragmentDialog alertFragmentDialog = null;


    /**
     * As a non-static inner class, the holder's click handlers read the fragment's filter,
     * mHandler and states at click time, so they see the latest picks and any reset.
     */
    class ViewHolder {
        TextInputLayout Labels_Label;
        TextInputEditText Labels;
        TextInputLayout Prorioty_Label;
        TextInputEditText Prorioty;
        TextInputLayout State_Label;
        TextInputEditText State;
        Button btnSave;
        Button cancel_btn;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;


        public ViewHolder(View rootView) {
            // getActivity() must be non-null here. The holder is built in onCreateView while the
            // fragment is attached.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            Labels_Label = rootView.findViewById(R.id.Labels_Label);
            Prorioty_Label = rootView.findViewById(R.id.Prorioty_Label);
            State_Label = rootView.findViewById(R.id.State_Label);
            btnSave = rootView.findViewById(R.id.btnSave);
            cancel_btn = rootView.findViewById(R.id.cancel_btn);
            progressbar = rootView.findViewById(R.id.progressbar);
            toolbar = rootView.findViewById(R.id.toolbar);
            tvToolbarTitle = rootView.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = rootView.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = rootView.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = rootView.findViewById(R.id.ibToolbarRight);
            Prorioty = rootView.findViewById(R.id.Prorioty);
            // Builds the priority choices from datafilled and pre-checks those whose id is already
            // in the filter. No sheet opens when the option set has not loaded or is empty.
            Prorioty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> stringList = new ArrayList<SelectionDAO>();

                    List<LoadResultDAO> result = RespectiveLoadDataObject("Priority");
                    if (result != null && result.size() > 0) {
                        SelectionDAO dao = null;
                        for (LoadResultDAO lDao : result) {
                             dao = new SelectionDAO();
                            dao.setId(lDao.getId());
                            dao.setName(lDao.getName());
                            if(filter.getFilterObject().getPriority().contains(lDao.getId())){
                                dao.setSelected(true);
                            }
                            stringList.add(dao);
                        }
                        ListOfSelectionDAO  multi  = new ListOfSelectionDAO();
                        multi.setTitle("Priority");
                        // Return code 2 routes the result back to the handler's priority branch.
                        multi.setReturn_code(2);
                        multi.setMultipleSelection(true);
                        multi.setList(stringList);
                        ProjectSelectionFragmentBottomSheet addBottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);
                        addBottomSheetFragment.SetHandler(mHandler, multi,"checkbox");
                        addBottomSheetFragment.show();
                    }

                }
            });
            State = rootView.findViewById(R.id.State);
            // Works the same way as Priority, but uses the RequirementStates option set and return
            // code 3 to reach the state branch.
            State.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> stringList = new ArrayList<SelectionDAO>();

                    List<LoadResultDAO> result = RespectiveLoadDataObject("RequirementStates");
                    if (result != null && result.size() > 0) {
                        SelectionDAO dao = null;
                        for (LoadResultDAO lDao : result) {
                            dao = new SelectionDAO();
                            dao.setId(lDao.getId());
                            dao.setName(lDao.getName());
                            if(filter.getFilterObject().getState().contains(lDao.getId())){
                                dao.setSelected(true);
                            }
                            stringList.add(dao);
                        }
                        ListOfSelectionDAO  multi  = new ListOfSelectionDAO();
                        multi.setTitle("States");
                        multi.setReturn_code(3);
                        multi.setMultipleSelection(true);
                        multi.setList(stringList);
                        ProjectSelectionFragmentBottomSheet addBottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);
                        addBottomSheetFragment.SetHandler(mHandler, multi,"checkbox");
                        addBottomSheetFragment.show();
                    }

                }
            });

            Labels = rootView.findViewById(R.id.Labels);
            // Uses the category tags in states with the "tag" sheet style, pre-checking ids
            // already in the filter's labels.
            Labels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> stringList = new ArrayList<SelectionDAO>();
                    if (states != null && states.size() > 0) {
                        SelectionDAO dao = null;
                        for (LoadResultDAO lDao : states) {
                            dao = new SelectionDAO();
                            dao.setId(lDao.getId());
                            dao.setName(lDao.getName());
                            if(filter.getFilterObject().getLabels().contains(lDao.getId())){
                                dao.setSelected(true);
                            }
                            stringList.add(dao);
                        }
                        ListOfSelectionDAO  multi  = new ListOfSelectionDAO();
                        multi.setTitle("Categories");
                        multi.setReturn_code(5);
                        multi.setMultipleSelection(true);
                        multi.setList(stringList);
                        ProjectSelectionFragmentBottomSheet addBottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);
                        addBottomSheetFragment.SetHandler(mHandler, multi,"tag");
                        addBottomSheetFragment.show();
                    }else {
                        ListOfSelectionDAO  multi  = new ListOfSelectionDAO();
                        multi.setTitle("Categories");
                        multi.setReturn_code(5);
                        multi.setMultipleSelection(true);
                        multi.setList(null);
                        ProjectSelectionFragmentBottomSheet addBottomSheetFragment = new ProjectSelectionFragmentBottomSheet(bContext);
                        addBottomSheetFragment.SetHandler(mHandler, multi,"tag");
                        addBottomSheetFragment.show();
                    }

                }
            });


        }
    }
}
