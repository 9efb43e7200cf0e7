/*
 * Lets a user edit a sprint filter on one screen and then hand it back to the rest of the app. The
 * filter and the project arrive in the fragment arguments. onCreateView builds the view, fills in
 * the fixed status and signature choices, and shows the filter's current selections. Tapping a
 * field opens a selection bottom sheet that reports back through mHandler, which rewrites the
 * filter's status or signature list and redraws. Save posts the filter on the EventBus with a
 * reload flag and closes the activity. Reset swaps in a fresh filter from the application object,
 * and isResetApplied carries that choice into Save and Back.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the filter being edited in the field filter; listeners, the handler and onActivityResult
 * change that one object in place, while reset replaces it with a new one.
 */
public class FilterSprintFragment extends Fragment  {


    /*region Variables*/
    Activity bContext ;
    /**
     * Root view inflated in onCreateView and returned to the framework; the ViewHolder looks up
     * every widget from it.
     */
    View v_globale = null;

    ViewHolder holder  ;
    /**
     * Main-thread handler passed to each bottom sheet. It is created at the end of onCreateView,
     * which still comes before any click that can open a sheet.
     */
    Handler mHandler;
    Calendar calendar;
    /**
     * Date and time parts copied from the calendar that ProjectsShared returns; month comes from
     * Calendar.MONTH and so starts at zero, e.g. 0 for January.
     */
    int year;
    int month;
    int day;
    int mHour,mMinute;
    /**
     * The filter being edited; its two list getters are read and changed in place by the view
     * updater, the handler and onActivityResult.
     */
    ProjectSprintFilterPostDAO filter;
    ProjectsDAO mProject;
    /**
     * Set by either reset action and cleared when a new selection comes back; Save and Back read
     * it to decide whether the user filter counts as applied.
     */
    boolean isResetApplied = false;
    Retrofit retrofit =  null ;
    Call<ProjectListResultDAO> call = null ;
    InputMethodManager imm = null; /*Keyboard*/
    AlertFragmentDialog alertFragmentDialog = null ;
    /**
     * Status choices offered by the Labels field; GetAllLabels() fills four fixed names, and the
     * search overload adds tag results after them.
     */
    List<LoadResultDAO> states = new ArrayList<>();
    /**
     * Signature choices for the Signatures field; GetAllSignatures puts All first, and the
     * Signatures click relies on it being at index 0.
     */
    List<LoadResultDAO> signatures = new ArrayList<>();
    /*endregion*/

    /*region Constructor*/
    public FilterSprintFragment() {
        // Required empty public constructor
    }
    /**
     * Builds the fragment with both objects serialized into its arguments, so they come back when
     * the framework recreates the fragment from those arguments.
     */
    public static FilterSprintFragment newInstance(ProjectSprintFilterPostDAO i, ProjectsDAO project) {
        FilterSprintFragment fragment = new FilterSprintFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY, i);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, project);
        fragment.setArguments(args);
        // The filter and the project go into the arguments; onCreate reads both back, and the
        // fragment needs a non-null filter to draw its view.
        return fragment;
    }
    /*endregion*/

    /*region System Methods*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both filter and mProject stay null.
        if (getArguments() != null) {
            filter = (ProjectSprintFilterPostDAO) getArguments().getSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY);
            // The project gives a reset filter its project id; newInstance and the screens that
            // open the filter store it under its own key.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }

    }

    /**
     * Builds the screen in a fixed order: holder, date parts, theme, toolbar, choice lists, button
     * listeners, first render, then the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // bContext must be set before SetTheme and SetUpToolbar, which both use it; any exception
        // here leaves it null.
        try { if (getActivity() != null) { bContext = getActivity(); } } catch (Exception ex) { }

        v_globale = inflater.inflate(R.layout.fragment_filter_sprint, container, false);
        holder = new ViewHolder(v_globale);

        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // Only a positive stored theme id is applied.
        if(ProjectConstants.ThemeId>0){
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // These calls append, so states grows by four entries and signatures by three each time
        // onCreateView runs.
        GetAllLabels();
        GetAllSignatures();
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset is ignored while no filter is loaded. Otherwise the current filter object
                // is not cleared but replaced by the one GetProjectSprintPost returns.
                if(filter!=null){
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetProjectSprintPost();
                    // Set Project ID if its there
                    if(mProject !=null){
                        filter.setProjectId(mProject.getProjectId());
                    }
                    UpdateViewAccordingly();
                }
            }
        });

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isResetApplied){
                    // User has reset all filters, so set user selection to false
                    filter.setUserFilterApplied(false);
                }else{
                    // Simple Apply Filter and Go Back
                    filter.setUserFilterApplied(true);
                }
                // The event carries the reload flag and the edited filter for any EventBus
                // subscriber, and the host activity is finished right after posting.
                EventMessage m = new EventMessage();
                m.setReloadSprints(true);
                m.setSprint_filter(filter);
                EventBus.getDefault().post(m);
                getActivity().finish();
            }
        });
        UpdateViewAccordingly();


        // Selection sheets report here. Each block casts msg.obj to one result type; a message of
        // the other type throws inside the cast, the empty catch swallows it, and only the
        // matching block acts. Codes 5 and 4 are the ones set on the requests built in ViewHolder.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
             try{
                ListOfSelectionDAO mReturn = (ListOfSelectionDAO)inputMessage.obj;
                if(mReturn!=null && mReturn.getReturn_code() ==5){
                    // A non-empty result replaces the status list with the name of each returned
                    // entry; e.g. Current and Closed give the list Current, Closed.
                    if(mReturn!=null && mReturn.getList()!=null && mReturn.getList().size() > 0){
                        filter.getFilterObject().getSprintStatus().clear();
                        for (SelectionDAO p: mReturn.getList()) {
                            filter.getFilterObject().getSprintStatus().add(p.getName());
                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    }else if(mReturn!=null && mReturn.getList()!=null && mReturn.getList().size() == 0){
                        filter.getFilterObject().getSprintStatus().clear();
                        UpdateViewAccordingly();
                    }
                }
             }catch (Exception e){}

                try{
                    SelectionDAO mSignatures = (SelectionDAO)inputMessage.obj;
                    if(mSignatures!=null && mSignatures.getReturncode() ==4){
                        filter.getFilterObject().getSprintSignStatus().clear();
                        // All is stored as an empty list rather than as a name. So picking All
                        // gives an empty list and picking Signed gives the list Signed; both show
                        // through UpdateViewAccordingly.
                        if(!mSignatures.getName().equals("All")){
                            filter.getFilterObject().getSprintSignStatus().add(mSignatures.getName());
                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    }
                }catch (Exception e){}
            }
        };
        return v_globale;
    }

    /**
     * Writes both lists into their text fields as names joined by commas with no spaces, or All
     * when a list is empty or null; e.g. PastDue and Current show as PastDue,Current. Needs filter
     * and its filter object to be non-null.
     */
    private void UpdateViewAccordingly() {

        List<String> temp = filter.getFilterObject().getSprintStatus();
        if(temp!=null && filter.getFilterObject().getSprintStatus().size() > 0){
            String Labels = "";
            for (String s: filter.getFilterObject().getSprintStatus()) {
                if(Labels.length() == 0){
                    Labels = s;
                }else{
                    Labels = Labels + "," + s;
                }
            }
            holder.Labels.setText(Labels);
        }else{
            holder.Labels.setText("All");
        }

        String Signatures = "";
        if(filter.getFilterObject().getSprintSignStatus()!=null && filter.getFilterObject().getSprintSignStatus().size() > 0){
            for (String s: filter.getFilterObject().getSprintSignStatus()) {
                if(Signatures.length() == 0){
                    Signatures = s;
                }else{
                    Signatures = Signatures + "," + s;
                }
            }
            holder.Signatures.setText(Signatures);
        }else{
            holder.Signatures.setText("All");
        }

    }

    /**
     * Applies the style only once the activity is known and the fragment is attached, with force
     * set so it overrides existing theme attributes, then stores the id in the static
     * ProjectConstants.ThemeId.
     */
    public void SetTheme(int ThemeID) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeID, true);
            ProjectConstants.ThemeId = ThemeID;
        }
    }

    /**
     * Shows the toolbar with a back arrow and a reset icon; the reset icon resets the same way as
     * the cancel button but starts invisible.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back posts an event only after a reset, and that event has no reload flag set;
                // without a reset the activity closes and nothing is posted.
                if(isResetApplied){
                    // User has reset all filters, so set user selection to false
                    filter.setUserFilterApplied(false);

                    EventMessage m = new EventMessage();
                    m.setSprint_filter(filter);
                    EventBus.getDefault().post(m);

                    getActivity().finish();

                }else{
                    getActivity().finish();
                }

            }
        });

        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same reset as the cancel button: a fresh filter, the project id if one is known,
                // and a redraw.
                if(filter!=null){
                    isResetApplied = true;

                    filter = ProjectApplication.getInstance().GetProjectSprintPost();
                    // Set Project ID if its there
                    if(mProject !=null){
                        filter.setProjectId(mProject.getProjectId());
                    }

                    UpdateViewAccordingly();
                }


            }
        });
    }

    /**
     * Loads the four fixed sprint states, each with id 0, so the status choices are told apart by
     * name alone.
     */
    public void GetAllLabels(){
        LoadResultDAO m = new LoadResultDAO();
        m.setId(0);
        m.setName("PastDue");
        states.add(m);
        LoadResultDAO m1 = new LoadResultDAO();
        m1.setId(0);
        m1.setName("Current");
        states.add(m1);
        LoadResultDAO m2 = new LoadResultDAO();
        m2.setId(0);
        m2.setName("Upcoming");
        states.add(m2);
        LoadResultDAO m3 = new LoadResultDAO();
        m3.setId(0);
        m3.setName("Closed");
        states.add(m3);
    }

    /**
     * Loads the three signature choices with All first, each with id 0 as with the states.
     */
    public void GetAllSignatures(){
        LoadResultDAO all = new LoadResultDAO();
        all.setId(0);
        all.setName("All");
        signatures.add(all);
        LoadResultDAO m1 = new LoadResultDAO();
        m1.setId(0);
        m1.setName("Signed");
        signatures.add(m1);
        LoadResultDAO m2 = new LoadResultDAO();
        m2.setId(0);
        m2.setName("Unsigned");
        signatures.add(m2);
    }

    /**
     * Fetches project tags that match SearchString through Retrofit and appends each one to states
     * with its tag id and text. Needs mProject; if it is null, the call throws before enqueue, the
     * catch hides the loader and nothing is added.
     */
    public void GetAllLabels(String SearchString) {

        StartLoader();
        try {
            ProjectsShared.getInstance()
                    .GetHttpRetrofit(bContext)
                    .create(ProjectAPI.class)
                    .GetAllTagsAssociatedInProjectWithReq(mProject.getProjectId(), SearchString)
                    .enqueue(new retrofit2.Callback<ResponseAllLabelsDAO>() {
                        @Override
                        public void onResponse(Call<ResponseAllLabelsDAO> call, Response<ResponseAllLabelsDAO> response) {
                            // The loader is hidden on every response, successful or not, before
                            // the body is read.
                            StopLoader();
                            if (response.isSuccessful()) {
                                if (response != null && response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                                // Results are added to states after whatever it already holds; an
                                // empty or missing result list adds nothing.
                                if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size() > 0){
                                    for (AllLabelsDAO m: response.body().getResult()) {
                                        LoadResultDAO t = new LoadResultDAO();
                                        t.setId(m.getTagId());
                                        t.setName(m.getTagText());
                                        states.add(t);
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseAllLabelsDAO> call, Throwable t) {
                            // On failure the loader is hidden and states stays unchanged.
                            StopLoader();
                        }
                    });

        } catch (Exception ex) {
            StopLoader();
        }
    }

    //region Helper Methods
    public void StartLoader() {  holder.progressbar.setVisibility(View.VISIBLE);}
    /**
     * GONE rather than INVISIBLE, so the idle loader takes no layout space.
     */
    public void StopLoader() {  holder.progressbar.setVisibility(View.GONE);}
    //endregion

    /*endregion*/

    /*region ViewHolder*/
    class ViewHolder {
        TextInputLayout Sign_Label;
        TextInputEditText Labels;
        TextInputLayout Labels_Label;
        TextInputEditText Signatures;
        Button btnSave;
        Button cancel_btn;
        LinearLayout progressbar;

        androidx.appcompat.widget.Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        /**
         * Looks up the views and wires the two choice fields. It also sets the fragment's imm, so
         * getActivity() must be non-null when the holder is built.
         */
        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            /*View Associations*/
            Sign_Label = v.findViewById(R.id.Sign_Label);
            Labels_Label = v.findViewById(R.id.Labels_Label);
            btnSave = v.findViewById(R.id.btnSave);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            progressbar = v.findViewById(R.id.progressbar);
            toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            Labels = (TextInputEditText)v.findViewById(R.id.Labels);
            Labels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> mStateList = new ArrayList<>();
                    // With no states loaded, the tap does nothing.
                    if(states!= null && states.size() > 0){
                        for (LoadResultDAO p : states) {
                            SelectionDAO p1 = new SelectionDAO();
                            p1.setId(p.getId());
                            p1.setName(p.getName());
                            // A state is preselected when its name is already in the filter's
                            // status list.
                            if(filter.getFilterObject().getSprintStatus().contains(p.getName())){
                                p1.setSelected(true);
                            }
                            mStateList.add(p1);
                        }

                        // Multi-select request tagged 5, which the handler matches to its status
                        // block.
                        ListOfSelectionDAO gen = new ListOfSelectionDAO();
                        gen.setTitle("Sprint Filter");
                        gen.setReturn_code(5);
                        gen.setMultipleSelection(true);
                        gen.setList(mStateList);
                        ProjectSelectionFragmentBottomSheet ppf = new ProjectSelectionFragmentBottomSheet(bContext);
                        ppf.SetHandler(mHandler,gen,"checkbox");
                        ppf.show();
                    }

                }
            });
            Signatures = (TextInputEditText)v.findViewById(R.id.Signatures);
            Signatures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<SelectionDAO> mStateList = new ArrayList<>();
                    if(signatures!= null && signatures.size() > 0){
                        for (LoadResultDAO p : signatures) {
                            SelectionDAO p1 = new SelectionDAO();
                            p1.setId(p.getId());
                            p1.setName(p.getName());
                            if(filter.getFilterObject().getSprintSignStatus().contains(p.getName())){
                                p1.setSelected(true);
                            }
                            mStateList.add(p1);
                        }

                        // With no signature stored, the first choice, All, is marked selected;
                        // this matches how the handler stores All as an empty list.
                        if(filter.getFilterObject().getSprintSignStatus().size() == 0){
                            mStateList.get(0).setSelected(true);
                        }

                        // Single-choice request tagged 4, matching the handler's signature block.
                        ListOfSelectionDAO gen = new ListOfSelectionDAO();
                        gen.setTitle("Sprint Filter");
                        gen.setReturn_code(4);
                        gen.setMultipleSelection(false);
                        gen.setList(mStateList);
                        ProjectSelectionFragmentBottomSheet ppf = new ProjectSelectionFragmentBottomSheet(bContext);
                        ppf.SetHandler(mHandler,gen,"radio");
                        ppf.show();
                    }

                }
            });

        }
    }
    /*endregion*/

    /* All Click Listeners */
    /*kept in the bottom*/
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the dialog and clears the field, so a repeat tap finds nothing to dismiss.
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };
    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Behaves the same as alert_ok.
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Takes a status selection returned as an activity result under request code 5, read from the
     * extras under ListOfSelectionDAO.BUNDLE_KEY, and applies the same rules as the handler's
     * status block.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            Bundle res = data.getExtras();
            if (res != null) {
                ListOfSelectionDAO mReturn = (ListOfSelectionDAO) res.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                if(mReturn!=null && mReturn.getList()!=null && mReturn.getList().size() > 0){
                    filter.getFilterObject().getSprintStatus().clear();
                    for (SelectionDAO p: mReturn.getList()) {
                        filter.getFilterObject().getSprintStatus().add(p.getName());
                    }
                    isResetApplied = false;
                    UpdateViewAccordingly();
                }else if(mReturn!=null && mReturn.getList()!=null && mReturn.getList().size() == 0){
                    filter.getFilterObject().getSprintStatus().clear();
                    UpdateViewAccordingly();
                }
            }
        }
    }

    public void onDueDateSet(String SprintDate) {}

}
