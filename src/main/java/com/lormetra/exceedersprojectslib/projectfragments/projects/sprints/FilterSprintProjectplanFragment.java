/*
 * Edits the filter for a sprint project plan and hands the result back over EventBus. The filter
 * comes in through the fragment arguments, and two text fields show its sprint statuses and its
 * signature status. Tapping a field opens a selection bottom sheet, which reports the choice to
 * mHandler on the main thread. The handler writes the choice into the filter and redraws the
 * fields with UpdateViewAccordingly. Reset swaps in a new filter from ProjectApplication and sets
 * isResetApplied; Save posts an EventMessage carrying the filter and a reload flag, then finishes
 * the host activity.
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan.ProjectSprintProjectPlanFilterPostDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterSprintProjectplanFragment extends Fragment {
    View v_globale = null;
    ViewHolder holder;
    /**
     * True after a reset, and set false again when a non-empty status choice or any signature
     * choice arrives. Save uses it to decide the user-filter flag, and back uses it to decide
     * whether to post at all. An empty status choice leaves it as it is.
     */
    boolean isResetApplied = false;
    Activity bContext;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    InputMethodManager imm = null;
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * The filter being edited. A reset replaces this reference with a new instance rather than
     * clearing the old one.
     */
    ProjectSprintProjectPlanFilterPostDAO filter;
    /**
     * Created in onCreateView on the main looper. The sheets opened from the ViewHolder click
     * listeners use it, and those can only fire after onCreateView has assigned it.
     */
    Handler mHandler;
    /**
     * Only the filter goes into the arguments. A fragment built here has no ProjectsDAO under its
     * key, so mProject stays null and a reset keeps the project id of the new filter.
     */
    public static FilterSprintProjectplanFragment newInstance(ProjectSprintProjectPlanFilterPostDAO filter) {
        FilterSprintProjectplanFragment myFragment = new FilterSprintProjectplanFragment();

        Bundle args = new Bundle();
        args.putSerializable(ProjectSprintProjectPlanFilterPostDAO.BUNDLE_KEY, filter);
        myFragment.setArguments(args);

        return myFragment;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values come back as Serializable and are cast. A missing key yields null, and
            // UpdateViewAccordingly would then throw on the filter.
            filter = (ProjectSprintProjectPlanFilterPostDAO) getArguments().getSerializable(ProjectSprintProjectPlanFilterPostDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // bContext must be set before the ViewHolder and SetUpToolbar run, because
            // SetUpToolbar loads the toolbar drawables through it.
            if(getActivity()!=null){
                bContext=getActivity();
            }
        }
        catch (Exception e){

        }
        View v =  inflater.inflate(R.layout.fragment_filter_sprint, container, false);
        v_globale=v;
        holder=new ViewHolder(v);
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // A theme is applied only when a positive id is already stored, and SetTheme writes that
        // same id back.
        if(ProjectConstants.ThemeId>0)
            SetTheme(ProjectConstants.ThemeId);
        SetUpToolbar();
        // Fills the fixed choice lists before any field can be tapped. Each sheet opens only when
        // its list is non-empty.
        GetAllLabels();
        GetAllSignatures();
        // Reset. It mirrors the hidden toolbar-right button: a new filter is taken, the project id
        // is copied over when mProject is known, and the fields are redrawn.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filter!=null) {
                    isResetApplied=true;
                    filter = ProjectApplication.getInstance().GetProjectPlanSprintPost();
                    if(mProject!=null)
                        filter.setProjectId(mProject.getProjectId());
                    UpdateViewAccordingly();
                }
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a reset the filter is marked as not user-applied, so a reset and then Save
                // reports a default filter.
                if(isResetApplied)
                    filter.setUserFilterApplied(false);
                else
                    filter.setUserFilterApplied(true);

                EventMessage m = new EventMessage();
                m.setReloadProjectplan(true);
                m.setProject_plan_filter(filter);
                // The reload flag set above separates this post from the back-button post, which
                // sends the filter without it. Finishing the activity relies on the fragment still
                // being attached.
                EventBus.getDefault().post(m);
                getActivity().finish();
            }
        });

        // Initial render from the argument filter. This needs the filter and its filter object to
        // be non-null.
        UpdateViewAccordingly();
        // The two message kinds are told apart by casting in turn. A ClassCastException in the
        // first try block is swallowed so the second can test the object. Return code 5 comes from
        // the Labels sheet and 4 from the Signatures sheet.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage)
            {
                super.handleMessage(inputMessage);
                try{
                    ListOfSelectionDAO dao=(ListOfSelectionDAO)inputMessage.obj;
                    if(dao!=null && dao.getReturn_code()==5)
                    {
                        // Each returned name replaces the status list. If the list holds Current
                        // and Closed, the field shows "Current,Closed". An empty list clears the
                        // statuses, and the field shows "All".
                        if(dao!=null && dao.getList()!=null && dao.getList().size()>0) {
                            filter.getFilterObject().getSprintStatus().clear();
                            for (SelectionDAO sdao : dao.getList()) {
                                filter.getFilterObject().getSprintStatus().add(sdao.getName());
                            }
                            isResetApplied=false;
                            UpdateViewAccordingly();
                        }
                        else if(dao!=null && dao.getList()!=null && dao.getList().size()==0){
                            filter.getFilterObject().getSprintStatus().clear();
                            UpdateViewAccordingly();
                        }
                    }

                }
                catch (Exception e){

                }
                try{
                    SelectionDAO dao=(SelectionDAO) inputMessage.obj;
                    if(dao!=null && dao.getReturncode()==4)
                    {
                        // A single-choice result. "All" leaves the list empty, which the field
                        // also shows as "All". Any other name becomes the list's only entry.
                        filter.getFilterObject().getSprintSignStatus().clear();
                        if(!dao.getName().equals("All"))
                            filter.getFilterObject().getSprintSignStatus().add(dao.getName());
                        isResetApplied=false;
                        UpdateViewAccordingly();
                    }
                }
                catch (Exception e){}

            }

        };
        return v;

    }
    /**
     * Joins each list with commas and no spaces; [PastDue, Current] becomes "PastDue,Current". A
     * null or empty list shows "All", so an empty list means no restriction.
     */
    private void UpdateViewAccordingly()
    {
        if(filter.getFilterObject().getSprintStatus()!=null && filter.getFilterObject().getSprintStatus().size()>0) {
            String labels="";
            for (String lb : filter.getFilterObject().getSprintStatus()) {
                if (labels.length() == 0) {
                    labels = lb;
                } else {
                    labels = labels + "," + lb;
                }
            }
            holder.Labels.setText(labels);
        }
        else {
            holder.Labels.setText("All");
        }

        if(filter.getFilterObject().getSprintSignStatus()!=null && filter.getFilterObject().getSprintSignStatus().size()>0) {
            String labels="";
            for (String lb : filter.getFilterObject().getSprintSignStatus()) {
                if (labels.length() == 0) {
                    labels = lb;
                } else {
                    labels = labels + "," + lb;
                }
            }
            holder.Signatures.setText(labels);
       }
        else {
            holder.Signatures.setText("All");
        }

    }
    /**
     * Applies the style to the activity theme and stores the id in the static
     * ProjectConstants.ThemeId. This runs only while the fragment is added and bContext is set.
     */
    public void SetTheme(int themeId) {
        if(bContext!=null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }
    private void SetUpToolbar()
    {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Filter");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        // After a reset, back posts the filter with the user-filter flag false but without the
        // reload flag. Otherwise it just finishes and posts nothing.
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isResetApplied) {
                    filter.setUserFilterApplied(false);
                    EventMessage m = new EventMessage();
                    m.setProject_plan_filter(filter);
                    EventBus.getDefault().post(m);
                    getActivity().finish();
                }
                 else
                    getActivity().finish();
             }
        });

        // Hidden, yet it still gets the same reset listener as the cancel button.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filter!=null) {
                    isResetApplied=true;
                    filter = ProjectApplication.getInstance().GetProjectPlanSprintPost();
                    if(mProject!=null)
                        filter.setProjectId(mProject.getProjectId());
                    UpdateViewAccordingly();
                }
             }
        });
    }
    public void onDueDateSet(String Date) {

    }
    int year,month,day,mHour, mMinute;
    Calendar calendar;
    ProjectsDAO mProject;
    /**
     * Choices for the status sheet; matching against the filter is by name.
     */
    List<LoadResultDAO> states = new ArrayList<>();
    /**
     * Choices for the signature sheet. The first entry must be "All", because the preselection
     * below marks index 0.
     */
    List<LoadResultDAO> signatures = new ArrayList<>();
    /**
     * Binds the views and also sets the fragment's imm field. It calls getActivity(), so it must
     * be built while the fragment is attached.
     */
    class ViewHolder {
        TextInputLayout Sign_Label, Labels_Label;
        Button btnSave,cancel_btn;
        TextInputEditText Labels, Signatures;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack,ibToolbarRight;
        public ViewHolder(View v) {
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            Sign_Label=v.findViewById(R.id.Sign_Label);
            Labels_Label=v.findViewById(R.id.Labels_Label);
            btnSave=v.findViewById(R.id.btnSave);
            cancel_btn=v.findViewById(R.id.cancel_btn);
            progressbar=v.findViewById(R.id.progressbar);
            toolbar=v.findViewById(R.id.toolbar);
            tvToolbarTitle=v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack=v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight=v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight=v.findViewById(R.id.ibToolbarRight);
            Labels=v.findViewById(R.id.Labels);
            Labels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Builds the status sheet's list from states and marks each entry whose name
                    // is already in the filter. Return code 5 routes the result to the first block
                    // of mHandler.
                    List<SelectionDAO> list=new ArrayList<>();
                    if(states!=null && states.size()>0)
                    {
                        for(LoadResultDAO dao: states){
                            SelectionDAO dao2=new SelectionDAO();
                            dao2.setId(dao.getId());
                            dao2.setName(dao.getName());
                            if(filter.getFilterObject().getSprintStatus().contains(dao.getName()))
                                dao2.setSelected(true);
                            list.add(dao2);
                        }
                        ListOfSelectionDAO d=new ListOfSelectionDAO();
                        d.setTitle("Project Plan Filter");
                        d.setReturn_code(5);
                        d.setMultipleSelection(true);
                        d.setList(list);
                        ProjectSelectionFragmentBottomSheet b_sheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        b_sheet.SetHandler(mHandler,d,"checkbox");
                        b_sheet.show();
                    }
                }
            });
            Signatures=v.findViewById(R.id.Signatures);
            Signatures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    List<SelectionDAO> list=new ArrayList<>();
                    if(signatures!=null && signatures.size()>0)
                    {
                        for(LoadResultDAO dao: signatures){
                            SelectionDAO dao2=new SelectionDAO();
                            dao2.setId(dao.getId());
                            dao2.setName(dao.getName());
                            if(filter.getFilterObject().getSprintSignStatus().contains(dao.getName()))
                                dao2.setSelected(true);
                            list.add(dao2);
                        }
                        // With no signature filter, the first entry ("All") is preselected. The
                        // size check above guarantees that index 0 exists.
                        if(filter.getFilterObject().getSprintSignStatus().size()==0)
                            list.get(0).setSelected(true);

                        ListOfSelectionDAO d=new ListOfSelectionDAO();
                        d.setTitle("Project Plan Filter");
                        // Return code 4 and single selection make the result arrive as one
                        // SelectionDAO, handled by the second block of mHandler.
                        d.setReturn_code(4);
                        d.setMultipleSelection(false);
                        d.setList(list);
                        ProjectSelectionFragmentBottomSheet b_sheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        b_sheet.SetHandler(mHandler,d,"radio");
                        b_sheet.show();
                    }
                }
            });
        }
    }
    /**
     * Appends four fixed statuses with id 0, without clearing. Each call, including each re-run of
     * onCreateView on the same instance, adds another four entries.
     */
    public void GetAllLabels()
    {
        LoadResultDAO dao=new LoadResultDAO();
        dao.setId(0);
        dao.setName("PastDue");
        states.add(dao);

        LoadResultDAO dao2=new LoadResultDAO();
        dao2.setId(0);
        dao2.setName("Current");
        states.add(dao2);

        LoadResultDAO dao3=new LoadResultDAO();
        dao3.setId(0);
        dao3.setName("Upcoming");
        states.add(dao3);

        LoadResultDAO dao4=new LoadResultDAO();
        dao4.setId(0);
        dao4.setName("Closed");
        states.add(dao4);


    }
    /**
     * Appends "All", "Signed" and "Unsigned" in that order; "All" must stay first for the index-0
     * preselection.
     */
    public void GetAllSignatures()
    {
        LoadResultDAO dao=new LoadResultDAO();
        dao.setId(0);
        dao.setName("All");
        signatures.add(dao);

        LoadResultDAO dao2=new LoadResultDAO();
        dao2.setId(0);
        dao2.setName("Signed");
        signatures.add(dao2);

        LoadResultDAO dao3=new LoadResultDAO();
        dao3.setId(0);
        dao3.setName("Unsigned");
        signatures.add(dao3);
    }
    /**
     * Fetches the project's tags from the server for the given message and appends each one (tag
     * id, tag text) to states when the call returns. The loader stays visible until the response
     * or the failure arrives. mProject must be non-null, and an exception while building the call
     * is caught and hides the loader.
     */
    public void GetAllLabels(String message)
    {
        StartLoader();
        try{

            Retrofit retrofit=ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseAllLabelsDAO> call=api.GetAllTagsAssociatedInProjectWithReq(mProject.getProjectId(),message);
            call.enqueue(new retrofit2.Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(Call<ResponseAllLabelsDAO> call, Response<ResponseAllLabelsDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()) {
                        if(response!=null && response.body()!=null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Only a successful response with a non-empty result changes states. Any
                        // other response, or a failure, leaves it as it was.
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0) {
                            for (AllLabelsDAO dao : response.body().getResult()) {
                                LoadResultDAO dao2=new LoadResultDAO();
                                dao2.setId(dao.getTagId());
                                dao2.setName(dao.getTagText());
                                states.add(dao2);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseAllLabelsDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        }
        catch (Exception e){
            StopLoader();
        }
    }
    /**
     * StartLoader and StopLoader only toggle the progress bar, so holder must already exist.
     */
    public void StartLoader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);

    }
    public void StopLoader()
    {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Both alert listeners dismiss the dialog and clear the reference, so a later dialog can take
     * its place.
     */
    View.OnClickListener alert_ok=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog=null;
            }
        }
    };

    View.OnClickListener alert_cancel=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog=null;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 follows the same rules as the return-code-5 branch of mHandler. A
        // non-empty list replaces the statuses and clears isResetApplied; an empty list only
        // clears the statuses.
        if (requestCode == 5) { //check for the correct request code
            if(data!=null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ListOfSelectionDAO  p_obj;
                    p_obj=(ListOfSelectionDAO) bundle.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if(p_obj!=null && p_obj.getList()!=null && p_obj.getList().size()>0) {
                        filter.getFilterObject().getSprintStatus().clear();
                        for (SelectionDAO dao : p_obj.getList()) {
                            filter.getFilterObject().getSprintStatus().add(dao.getName());
                        }
                        isResetApplied=false;
                        UpdateViewAccordingly();
                    }
                    else if(p_obj!=null && p_obj.getList()!=null && p_obj.getList().size()==0){
                        filter.getFilterObject().getSprintStatus().clear();
                        UpdateViewAccordingly();
                    }
                }

            }

        }
    }
}
