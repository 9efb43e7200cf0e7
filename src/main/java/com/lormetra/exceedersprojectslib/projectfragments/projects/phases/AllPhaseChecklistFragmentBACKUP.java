/*
 * Shows the checklists linked to one section of a project phase and lets the user add, edit,
 * delete and complete checklists and their items. Loading runs in two steps:
 * GetAssItemsWithProjectPhaseSection asks the server which checklist ids belong to the section,
 * then GetProjectPhaseQuestionsList fetches those checklists and initAdapter hands them to the
 * list adapter. User actions reach the fragment as Message objects on mHandler, which routes each
 * one by the runtime type and user action of msg.obj to a server call. After a change succeeds,
 * the fragment either updates the adapter in place or resets it and reloads. Reloads can also come
 * from PhaseEventMessage and EventMessage events on the EventBus, which the fragment registers for
 * in onStart.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddCheckListAndItemsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CheckListAddEditItemActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesChecklistInLinedapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemForSelectedCheckListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.DeleteCheckListItemPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.DeleteCheckListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.SelectionOwnerFromAdapterDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The project, phase and section must be in the arguments before onCreateView runs, because the
 * view setup, the access check and every request builder dereference mProject, mPhase or mSection
 * without a null check.
 */
public class AllPhaseChecklistFragmentBACKUP extends Fragment {

    /**
     * Passed unchanged to the adapter constructor in initAdapter; nothing in this class sets it to
     * true.
     */
    boolean isNewUI=false;
    ViewHolder holder;
    View v_globale=null;
    boolean isSearching=false;
    /**
     * Holds the most recent item-list request; each GetChecklistItems call overwrites it.
     */
    Call<PhasesChecklistItemsResponseDAO> call_answers=null;
    Call<ProjectsUserAccessResponseListDAO> call_users=null;
    Retrofit retrofit=null;
    Activity bContext;
    Call<PhasesChecklistResponseDAO> call=null;
    InputMethodManager imm=null;
    /**
     * Collects every checklist received since the last ResetFilter, which clears it and sets it
     * back to null.
     */
    List<PhasesChecklistDAO> project_actuals=null;
    /**
     * Association records from the section lookup, each pairing a checklist id (associated entity
     * id) with its section item id; GetActionList uses them to find what to unlink on delete. The
     * field keeps its old value when a response carries no other object.
     */
    List<AssociatedItemsDAO> otherObject;
    /**
     * Checklist ids linked to the current section, or the single value -1 when the server returned
     * none; the value becomes the clid filter of the checklist request.
     */
    List<Integer> associatedIds;
    int project_actuals_totals=0;
    private RecyclerView.LayoutManager mRequirementLayout;
    private PhasesChecklistInLinedapter reqAdapter;
    PhasesDAO mPhase;
    ProjectsDAO mProject;
    Handler handler=null;
    /**
     * Cached users shared with the project, filled asynchronously by GetProjectAccessUsers and
     * read when the owner picker opens.
     */
    ProjectsUserAccessResponseListDAO datafilled;
    public void setHandler(Handler h){
        handler=h;
    }
    //newInstance constructor for creating fragment with arguments
    public static AllPhaseChecklistFragmentBACKUP newInstance() {
        // The bundle starts empty, so onCreate reads null for project, phase and section unless
        // the caller puts those keys into getArguments() before the fragment is created.
        AllPhaseChecklistFragmentBACKUP fragment = new AllPhaseChecklistFragmentBACKUP();
        Bundle args = new Bundle();
        //supply bundle here
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Created on the main looper in onCreateView and passed to the adapter and the delete
     * confirmation sheet, so their messages are handled on the UI thread.
     */
    Handler mHandler;
    PhasesSectionsDAO mSection;
    /**
     * The checklist that should show its items. initAdapter reloads this checklist's items after
     * each list rebuild, so a checklist the user was working in is re-expanded after a reload.
     */
    PhasesChecklistDAO expanded_question;//focusing question
    public AllPhaseChecklistFragmentBACKUP() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is cast from a Serializable; a wrong type under one of these keys throws
        // ClassCastException here.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bContext has to be set before the ViewHolder is built, because the ViewHolder creates
        // the list's LinearLayoutManager from bContext.
        try
        {
            if(getActivity()!=null)
            {
                bContext=getActivity();
            }
        }catch (Exception ignored){}

        v_globale = inflater.inflate(R.layout.fragment_all_projects_checklist, container, false);
        holder=new ViewHolder(v_globale);
        // Reapplies the theme id stored in the shared static constant; 0 or below means no theme
        // override.
        if(ProjectConstants.ThemeId>0)
        {
            SetTheme(ProjectConstants.ThemeId);
        }
        //swipe to refresh code block
        holder.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh spinner is stopped at once because
                        // GetAssItemsWithProjectPhaseSection shows its own progress bar through
                        // StartLoader.
                        holder.swipeRefreshLayout.setRefreshing(false);
                       GetAssItemsWithProjectPhaseSection();
                    }
                }
        );

        // The first load runs only when ProjectsShared reports Wi-Fi; otherwise the list stays
        // empty until a refresh or a reload event.
        if(ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAssItemsWithProjectPhaseSection();
        }
        // The floating button and the plain button do the same thing: both open the add-checklist
        // screen with project, phase and section.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                // Request code 2; onActivityResult only forwards to super, so returning from this
                // screen does not trigger a reload here.
                startActivityForResult(intent,2);
            }
        });
        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
            }
        });
         // Each block below tries to cast msg.obj to one payload type. Because the cast throws for
         // every other type, at most one block acts on a message. The first, second, third and
         // fifth blocks ignore the exception; the fourth block logs it.
         mHandler=new Handler(Looper.getMainLooper())
        {
            @SuppressLint("WrongConstant")
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                //add checklist item
                try
                {
                    // A GetCheckListItemListPost is an item save coming back from the adapter.
                    GetCheckListItemListPost add_edit_question=(GetCheckListItemListPost) msg.obj;
                    if(add_edit_question!=null)
                    {
                        List<GetCheckListItemListPost> add_edit_questions=new ArrayList<>();
                        add_edit_questions.add(add_edit_question);
                        PhasesChecklistDAO p_q=new PhasesChecklistDAO();
                        p_q.setClid(add_edit_question.getClid());

                        p_q.setTitle(add_edit_question.getClname());
                        // The parent checklist is remembered so that, once the add triggers a
                        // reload event, initAdapter re-expands it.
                        expanded_question=p_q;
                        // A positive item id means the item already exists. For example, id 15
                        // sends an edit of that single item, while 0 sends an add request.
                        if(add_edit_question.getClItemId()>0)
                        {
                            AddCheckListItemToServer(add_edit_questions,true);
                        }
                        else
                        {
                            AddCheckListItemToServer(add_edit_questions,false);
                        }

                    }
                }catch (Exception ignored){}
                //for owner selection
                try
                {
                    // The owner picker's result goes to the handler carried in the message rather
                    // than to mHandler.
                    SelectionOwnerFromAdapterDAO obj= (SelectionOwnerFromAdapterDAO) msg.obj;
                    if(obj!=null)
                    {
                        SelectOwnerForAdapter(obj.getSelection(),obj.getHandler());
                    }
                }catch (Exception ignored){}
                //add item for the selected checklist
                try
                {
                    AddItemForSelectedCheckListDAO obj= (AddItemForSelectedCheckListDAO) msg.obj;
                    if(obj!=null)
                    {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                        bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                        bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, obj.getChecklistDAO());
                    }
                }catch (Exception ignored){}
                {
                    try
                    {
                        // A checklist row action, picked by its user action string. For a payload
                        // of another type the cast fails and the message is written to the error
                        // log; a null action throws the same way.
                        PhasesChecklistDAO question_trun=(PhasesChecklistDAO) msg.obj;
                        if(question_trun!=null)
                        {

                            if(question_trun.getUserAction().equals("add_item"))
                            {
                                expanded_question=question_trun;
                                try
                                {
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                                bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, question_trun);
                                Intent goAdd=new Intent(getActivity(), CheckListAddEditItemActivity.class);
                                goAdd.putExtras(bundle);
                                startActivity(goAdd);

                                }
                                catch (Exception exception){
                                    ProjectsShared.getInstance().errorLogWrite("Exception",exception.getMessage().toString());
                                }
                            }
                            else if(question_trun.getUserAction().equals("delete"))
                            {
                                // A whole checklist is deleted at once, without the confirmation
                                // sheet used for single items.
                                DocumentAction(question_trun,question_trun.getUserAction());
                            }
                            else if(question_trun.getUserAction().equals("edit"))
                            {
                                Intent completeTaskIntent = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                                Bundle bundleToDetails=new Bundle();
                                bundleToDetails.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundleToDetails.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                                bundleToDetails.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                                bundleToDetails.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, question_trun);
                                completeTaskIntent.putExtras(bundleToDetails);
                                 // Request code 1 for editing an existing checklist; like code 2,
                                 // its result is not handled beyond super.
                                 startActivityForResult(completeTaskIntent, 1);
                            }
                            else if(question_trun.getUserAction().equals("attachmentslist"))
                            {
                                // Loads this checklist's items into the adapter without changing
                                // expanded_question.
                                GetChecklistItems(question_trun);
                            }
                        }
                    }catch (Exception exception){
                        ProjectsShared.getInstance().errorLogWrite("Exception",exception.getMessage().toString());
                    }
                }
                try
                {
                    // An item row action. Items carry their parent's clid and clname, which
                    // GetChecklistItems sets on them, so the parent checklist can be rebuilt from
                    // the item alone.
                    PhasesChecklistItemsDAO question=(PhasesChecklistItemsDAO) msg.obj;
                    if(question!=null) {
                        if (question.getUserAction().equals("delete")) {
                            // The action is switched before the item goes to the sheet, so when
                            // the same object is posted back to mHandler it falls into the
                            // ConfirmDelete branch below and not into this one.
                            question.setUserAction("ConfirmDelete");
                            ConfirmDeleteFragmentBottomSheet addDialog = new ConfirmDeleteFragmentBottomSheet(bContext);
                            addDialog.SetHandler(mHandler, "Delete Item", "Are you sure you want to delete this Item? This action cannot be undone.",  "answer", "Delete", "Cancel", question);
                            addDialog.show();
                        }
                        else if (question.getUserAction().equals("edit")) {
                            Bundle bundle=new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            PhasesChecklistDAO add_edit_question=new PhasesChecklistDAO();
                            add_edit_question.setClid(question.getClid());
                            add_edit_question.setTitle(question.getClname());
                            // Remembering the parent keeps it expanded after the edit screen's
                            // save causes a reload.
                            expanded_question=add_edit_question;
                            bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, add_edit_question);
                            bundle.putSerializable(PhasesChecklistItemsDAO.BUNDLE_KEY, question);
                            Intent goAdd=new Intent(getActivity(), CheckListAddEditItemActivity.class);
                            goAdd.putExtras(bundle);
                            startActivity(goAdd);
                        }
                       else if (question.getUserAction().equals("ConfirmDelete")) {
                            PhasesChecklistDAO add_edit_question=new PhasesChecklistDAO();
                            add_edit_question.setClid(question.getClid());
                            add_edit_question.setTitle(question.getClname());
                            PhasesChecklistDAO  p_q=new PhasesChecklistDAO();
                            p_q.setClid(question.getClid());
                            p_q.setTitle(question.getClname());
                            // Setting the parent as expanded before DeleteItem means the full
                            // reload it triggers reopens the same checklist.
                            expanded_question=p_q;
                            DeleteItem(question.getClItemId());
                        }
                        else if (question.getUserAction().equals("mark_unmark")) {
                             PhasesChecklistDAO  p_q=new PhasesChecklistDAO();
                            p_q.setClid(question.getClid());
                            p_q.setTitle(question.getClname());
                               // Toggles completion on the server and then updates the adapter in
                               // place, without a full reload.
                               MarkUnMark(p_q,question);
                        }
                    }
                }catch (Exception ignored){}

            }
        };
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
        // Without the add_req_docs permission both add buttons become INVISIBLE. They keep their
        // layout space but cannot be tapped.
        if(!ProjectsShared.getInstance().UserHasPhasesAccess(mProject,"add_req_docs"))
        {
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
        }
        // Loads the owner candidates up front, so the owner picker can be filled without waiting
        // for the network.
        GetProjectAccessUsers("");
        return v_globale;
    }
    /**
     * Setting the adapter to null forces the next initAdapter call to build a new adapter instead
     * of appending to the current one, which would duplicate the rows.
     */
    public void ResetFilter()
    {
        if(project_actuals!=null){
            project_actuals.clear();
            project_actuals=null;
        }
        reqAdapter=null;
    }
    /**
     * Looks up the layout's views and configures the RecyclerView; it calls getActivity(), so it
     * must be built while the fragment is attached.
     */
    class ViewHolder{

        CoordinatorLayout content;
        LinearLayout progressbar;
        FloatingActionButton addRequirement;
        Button add_requirement;
        NestedScrollView project_nested;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;
        public  ViewHolder(View view){

            content=view.findViewById(R.id.content);
            progressbar=view.findViewById(R.id.progressbar);
            addRequirement=view.findViewById(R.id.addRequirement);
            add_requirement=view.findViewById(R.id.add_requirement);
            project_nested=view.findViewById(R.id.project_nested);
            swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);

            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box=view.findViewById(R.id.results_box);
            no_record=view.findViewById(R.id.no_record);
            project_list=view.findViewById(R.id.project_list);


            // Setting a fixed size tells RecyclerView that adapter changes do not resize the list
            // view itself, so it can skip a relayout.
            mRequirementLayout = new LinearLayoutManager(bContext);
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            project_list.setOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                //hide keyboard on scroll
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view=getView();
                    if(view!=null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

            });

        }

    }
    /**
     * Applies the style to the host activity's theme and stores the id in the static constant, so
     * fragments created later apply it in onCreateView.
     */
    public void SetTheme(int theme_id)
    {
        if(bContext !=null && isAdded()){
            getActivity().getTheme().applyStyle(theme_id, true);
            ProjectConstants.ThemeId=theme_id;
        }
    }
    /**
     * Shows the list and hides the empty-state card.
     */
    private void SuccessContact()
    {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the empty-state card and hides the list.
     */
    private void UnSuccessContact()
    {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }
    /**
     * The selected item is not used; any call clears the list and fetches checklists again with
     * the current associatedIds.
     */
    public  void SetFilter(int setSelectedItem)
    {
            ResetFilter();
            GetProjectPhaseQuestionsList(false);
    }
    /**
     * isLoadingMore true skips the loader and keeps the current list visible when a page comes
     * back empty or fails; false shows the loader and switches to the empty state on any miss.
     */
    public void GetProjectPhaseQuestionsList(final boolean isLoadingMore)
    {
        if(!isLoadingMore){
            StartLoader();
        }

        try
        {
            retrofit= ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);

            GetCheckListPost post=new GetCheckListPost();
            // With no known ids the request is sent without a clid filter. The [-1] list set by
            // the section lookup is non-empty, so it is still sent.
            if(associatedIds!=null && associatedIds.size()>0)
            {
                post.setClid(associatedIds);
            }
            call = projectAPI.GetCheckLists(post);
            call.enqueue(new retrofit2.Callback<PhasesChecklistResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesChecklistResponseDAO> call, retrofit2.Response<PhasesChecklistResponseDAO> response) {

                    StopLoader();
                    if (response.isSuccessful())
                    {
                        if (null != response && response.body() != null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            int count=response.body().getResult().size();

                            if(response.body().getResult().size() > 0)
                            {

                                if(project_actuals==null){
                                    project_actuals=new ArrayList<>();
                                }
                                // Results are appended to project_actuals, and initAdapter either
                                // builds a new adapter with them or adds them to the current one.
                                project_actuals.addAll(response.body().getResult());
                                initAdapter(response.body().getResult(), count, mHandler);
                                AddScroller();
                                SuccessContact();
                            }
                            else
                            {
                                UnSuccessContact();
                            }

                        }
                        else
                        {
                            if(!isLoadingMore){
                                UnSuccessContact();
                            }
                        }
                    }
                    else
                    {
                        if(!isLoadingMore){
                            UnSuccessContact();
                        }
                    }

                }

                @Override
                public void onFailure(Call<PhasesChecklistResponseDAO> call, Throwable t) {
                    StopLoader();
                    if(!isLoadingMore){
                        UnSuccessContact();
                    }
                }
            });

        }
        catch (Exception ex)
        {
            StopLoader();
            if(!isLoadingMore){
                UnSuccessContact();
            }
        }
    }
    private void AddScroller()
    {
        // The listener computes how far the content can scroll, child height minus viewport
        // height; for example, 2400 − 1600 gives 800 pixels.
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                int maxScroll = v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight();
            }
        });
    }
    /**
     * Builds the adapter on the first batch and appends later batches. An empty first batch shows
     * the empty state. mSection's title is passed to the adapter, so mSection must not be null.
     */
    private void initAdapter(final List<PhasesChecklistDAO> questions,int count,Handler handler)
    {
        if (reqAdapter != null)
        {
            //notify data add
            reqAdapter.AddAll(questions);
            SuccessContact();
        }
        else
        {
            // A recycler adapter
            if (questions.size() > 0) {
                // Set Adapter
                reqAdapter = new PhasesChecklistInLinedapter(questions, bContext, "", mProject, handler, null, mSection.getPhaseSectionTitle(), isNewUI);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();

                SuccessContact();
            }

            else {
                UnSuccessContact();
            }
        }
        //phase expanded
        if(expanded_question!=null) {
            GetChecklistItems(expanded_question);
        }
    }

    /**
     * Hides the results area while a request runs; StopLoader reverses this.
     */
    public void StartLoader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }
    public void StopLoader()
    {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }
    /**
     * Reloads only for events that ask for a checklist reload. If the event names a checklist,
     * that checklist becomes the one re-expanded after the reload.
     */
    @SuppressLint("WrongConstant")
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage eventMessage) {
        //event filter applied
        if(ProjectsShared.getInstance().isWifiConnected(bContext)){
            if(eventMessage.isReloadCheckList()) {
                if(eventMessage.getExpanded_checklist()!=null){
                    expanded_question=eventMessage.getExpanded_checklist();
                }
                if(reqAdapter!=null){
                    reqAdapter=null;
                }
                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
            }
        }
    }


    /**
     * Any event with a positive entity id triggers a full reload when Wi-Fi is connected.
     */
    @SuppressLint("WrongConstant")
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage eventMessage) {
        //event filter applied
        if(eventMessage.getEntity_id()>0){
            if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                GetAssItemsWithProjectPhaseSection();
            }
        }
    }
    //stop event bus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and removal only in onDestroy, so events still arrive
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
    //start event bus
    @Override
    public void onStart() {
        super.onStart();
        //do register here as it is for fragments
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    //get items associated with the phase section from server

    public void GetAssItemsWithProjectPhaseSection()
    {
        StartLoader();
        try
        {
            retrofit= ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);

            PhasesSectionsItemsPOST post=new PhasesSectionsItemsPOST();
            post.setProjectPhaseId(mPhase.getProjectPhaseId());
            post.setPhaseSectionId(mSection.getPhaseSectionId());
            post.setPhaseTitle(mPhase.getTitle());
            post.setModule(mSection.getPhaseSectionTitle());

            Call<AssociatedItemsResponseDAO> ass_questions_doc=projectAPI.GetAssociatedItemsWithProjectPhaseSection(post);
            ass_questions_doc.enqueue(new retrofit2.Callback<AssociatedItemsResponseDAO>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<AssociatedItemsResponseDAO> call, retrofit2.Response<AssociatedItemsResponseDAO> response)
                {

                    //Checking the success status of REST Call
                    if (response.isSuccessful())
                    {
                        if (null != response && response.body() != null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            associatedIds=response.body().getResult();
                            if(response.body().getOtherObject()!=null) {
                                otherObject = response.body().getOtherObject();
                            }
                            // Clearing before the fetch makes the new result replace the old list
                            // instead of being appended to it.
                            ResetFilter();
                            GetProjectPhaseQuestionsList(false);
                        }
                        else
                        {
                            // A filter of [-1] makes the checklist request return nothing for a
                            // section without links, instead of sending no filter.
                            associatedIds=new ArrayList<>();
                            //not to get data
                            associatedIds.add(-1);
                            ResetFilter();
                            GetProjectPhaseQuestionsList(false);
                        }
                    }
                    else
                    {
                        StopLoader();
                    }
                }
                @Override
                public void onFailure(Call<AssociatedItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        }
        catch (Exception exception){
            StopLoader();
        }
    }
    private void ClearSelection()
    {
        holder.addRequirement.setVisibility(View.VISIBLE);

    }
    /**
     * Maps each checklist to its first matching association record. For example, deleting clid 7
     * with otherObject holding (entity 7, section item 31) yields one post carrying section item
     * id 31. A null or empty otherObject or input list yields an empty list.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<PhasesChecklistDAO> questions_to_delete)
    {
        List<MoveAndDeletePhaseItemsPost> postList=new ArrayList<>();
        List<Integer> associationIds=new ArrayList<>();
        if(otherObject!=null && otherObject.size()>0 && questions_to_delete !=null && questions_to_delete.size()>0)
        {
            for(PhasesChecklistDAO p_q:questions_to_delete)
            {
                for(AssociatedItemsDAO ass_doc:otherObject)
                {
                    if(p_q.getClid()==ass_doc.getAssociatedEntityId())
                    {
                        MoveAndDeletePhaseItemsPost obj=new MoveAndDeletePhaseItemsPost();
                        obj.setProjectPhaseSectionsItemId(ass_doc.getProjectPhaseSectionsItemId());
                        postList.add(obj);
                        break;
                    }
                }
            }
            if(associationIds.size()>0)
            {
                MoveAndDeletePhaseItemsPost obj=new MoveAndDeletePhaseItemsPost();
                obj.setAssociationIds(associationIds);
                postList.add(obj);
            }
        }

        return postList;
    }
    /**
     * Deletes one checklist by id. For type "delete" it then removes the checklist's section
     * links; for any other type it asks other screens to reload their sections and reloads this
     * list.
     */
    public void DocumentAction(final PhasesChecklistDAO questions,final String type)
    {
        StartLoader();

        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            DeleteCheckListPost add_requirement_post=new DeleteCheckListPost();
            List<Integer> ids_to_delete=new ArrayList<>();
            ids_to_delete.add(questions.getClid());
            add_requirement_post.setClid(ids_to_delete);
            Call<ResponseDAO> call4Add = projectAPI.DeleteCheckList(add_requirement_post);
            call4Add.enqueue(new retrofit2.Callback<ResponseDAO>()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {

                    StopLoader();
                    if (response.isSuccessful()) {
                        if (null != response && response.body() != null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        //update upper sections
                        if(type.equals("delete"))
                        {
                            //remove the section association as well
                            List<PhasesChecklistDAO> questions_to_delete=new ArrayList<>();
                            questions_to_delete.add(questions);
                            List<MoveAndDeletePhaseItemsPost> actionList=GetActionList(questions_to_delete);
                            DeleteAssociatedQuestionIDs(actionList);
                        }
                        else
                        {
                            PhaseEventMessage phaseEventMessage=new PhaseEventMessage();
                            phaseEventMessage.setReloadSections(true);
                            EventBus.getDefault().post(phaseEventMessage);
                            GetAssItemsWithProjectPhaseSection();
                        }
                    }

                    else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        }
        catch (Exception exception){
            StopLoader();
        }

    }

    /**
     * Unlinks checklists from the section. Success broadcasts a section reload and reloads this
     * fragment; failures are silent.
     */
    public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> requrest_list)
    {
        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call4Add = projectAPI.DeleteAssociatedItemsWithProjectPhaseSection(requrest_list);
            // Returns when the API returned no call object, so enqueue is not called on null.
            if(call4Add==null)
            {
                return;
            }
            call4Add.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {

                    StopLoader();
                    if (response.isSuccessful()) {
                        //update upper sections
                        PhaseEventMessage phaseEventMessage=new PhaseEventMessage();
                        phaseEventMessage.setReloadSections(true);
                        EventBus.getDefault().post(phaseEventMessage);
                        GetAssItemsWithProjectPhaseSection();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });

        }
        catch (Exception exception){

        }

    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }
    //get checklist items from server
    public void GetChecklistItems(final PhasesChecklistDAO question)
    {

        try
        {
            retrofit= ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI phase_api = retrofit.create(ProjectAPI.class);

            GetCheckListItemPost put=new GetCheckListItemPost();
            put.setClid(question.getClid());

            call_answers = phase_api.GetCheckListItems(put);
            call_answers.enqueue(new retrofit2.Callback<PhasesChecklistItemsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesChecklistItemsResponseDAO> call, retrofit2.Response<PhasesChecklistItemsResponseDAO> response)
                {
                    StopLoader();
                    if (response.isSuccessful())
                    {

                        if (null != response && response.body() != null)
                        {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            // Each item is given its parent's id and title, because the item
                            // actions in mHandler rebuild the parent checklist from these two
                            // fields.
                            for (PhasesChecklistItemsDAO itemsDAO: response.body().getResult())
                            {
                                   itemsDAO.setClid(question.getClid());
                                   itemsDAO.setClname(question.getTitle());
                            }

                            if(reqAdapter!=null){reqAdapter.AnswersList(response.body().getResult(),question.getClid());}

                        }
                        else
                        {
                            if(reqAdapter!=null){reqAdapter.AnswersList(null,question.getClid());}
                        }

                    }
                    else
                    {
                        StopLoader();
                    }
                }
                @Override
                public void onFailure(Call<PhasesChecklistItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }
        catch (Exception exception){
            StopLoader();
        }

    }
    /**
     * Deletes one item by id. On success it drops the adapter and runs the full two-step reload,
     * and expanded_question, set by the caller, reopens the parent.
     */
    public void DeleteItem(final int ClItemId)
    {

        try
        {
            StartLoader();
            ProjectAPI phase_api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            DeleteCheckListItemPost put=new DeleteCheckListItemPost();
            List<Integer> ids_delete=new ArrayList<>();
            ids_delete.add(ClItemId);
            put.setClItemIds(ids_delete);

            Call<ResponseDAO> call_answers = phase_api.DeleteCheckListItem(put);
            call_answers.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response)
                {

                    StopLoader();
                    if (response.isSuccessful())
                    {
                        // Setting the adapter to null before ResetFilter makes the reload build a
                        // new adapter.
                        if(reqAdapter!=null){reqAdapter=null;}
                        ResetFilter();
                        GetAssItemsWithProjectPhaseSection();
                    }
                    else
                    {
                        StopLoader();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }
        catch (Exception exception){
            StopLoader();
        }

    }
    /**
     * Marks or unmarks one item by id as the flag says, then does a full reload on success. Unlike
     * the overload below, it starts no loader.
     */
    public void MarkUnMark(final int ClItemId,boolean mark)
    {

        try
        {
            ProjectAPI phase_api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);


            Call<ResponseDAO> call_answers=null;

            if(mark)
            {
                call_answers = phase_api.MarkAsComplete(ClItemId);
            }
            else
            {
                call_answers = phase_api.UnMarkAsComplete(ClItemId);
            }

            call_answers.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response)
                {

                    StopLoader();
                    if (response.isSuccessful())
                    {
                        if(reqAdapter!=null){reqAdapter=null;}
                        ResetFilter();
                        GetAssItemsWithProjectPhaseSection();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }
        catch (Exception ex){
            StopLoader();
        }

    }
    /**
     * Toggles one item's completion. The local flag is flipped before the request is sent, for
     * example complete true calls UnMarkAsComplete and sets false; on success the adapter updates
     * that item in its checklist.
     */
    public void MarkUnMark(final PhasesChecklistDAO question,final PhasesChecklistItemsDAO itemsDAO)
    {

        try
        {
            ProjectAPI phase_api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);


            Call<ResponseDAO> call_answers=null;

            if(itemsDAO.isComplete())
            {
                call_answers = phase_api.UnMarkAsComplete(itemsDAO.getClItemId());
                itemsDAO.setComplete(false);
            }
            else
            {
                call_answers = phase_api.MarkAsComplete(itemsDAO.getClItemId());
                itemsDAO.setComplete(true);
            }

            call_answers.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response)
                {

                    StopLoader();
                    if (response.isSuccessful())
                    {

                        if(reqAdapter!=null)
                        {
                            reqAdapter.UpdateChecklist(question,itemsDAO);
                        }
                    }

                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }
        catch (Exception ignored){
            StopLoader();
        }

    }
    //select owner
    private void SelectOwnerForAdapter(SelectionDAO prevSelected,Handler handler) {

        List<SelectionDAO> RolesList_radio = new ArrayList<SelectionDAO>();
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO s_dao : datafilled.getResult()) {
                SelectionDAO d = new SelectionDAO();
                d.setId(s_dao.getUserId());
                // The display name is the first and last name joined by one space.
                d.setName(s_dao.getUserFirstName() + " " + s_dao.getUserLastName());
                if (prevSelected != null && prevSelected.getId() == s_dao.getUserId()) {
                    d.setSelected(true);
                }
                RolesList_radio.add(d);
            }

        }

        ListOfSelectionDAO listOfSelectionDAO = new ListOfSelectionDAO();
        listOfSelectionDAO.setTitle("Owner");
        // Return code 2 identifies this selection in the handler that receives the picker's
        // result.
        listOfSelectionDAO.setReturn_code(2);
        listOfSelectionDAO.setMultipleSelection(false);
        listOfSelectionDAO.setList(RolesList_radio);
        ProjectSelectionFragmentBottomSheet addDialog = new ProjectSelectionFragmentBottomSheet(bContext);
        addDialog.SetHandler(handler, listOfSelectionDAO, "radio");
        addDialog.show();

    }

    /**
     * Fetches the first page of up to 100 users shared with the project, with the given search
     * text; the result replaces datafilled only when it has a non-null list, and failures leave
     * the cache as it was.
     */
    public void GetProjectAccessUsers(String filter)
    {
        try
        {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO att_post=new AttachmentsPostDAO();
            att_post.setEntityId(mProject.getProjectId());
            att_post.setProjectId(mProject.getProjectId());
            att_post.setModule("project");
            att_post.setPageNo(0);
            att_post.setPageSize(100);
            att_post.setVisibilityMode(1);
            att_post.setSearch(filter);
            call_users = projectAPI.GetUsersSharedWithProject(att_post);
            call_users.enqueue(new retrofit2.Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, retrofit2.Response<ProjectsUserAccessResponseListDAO> response) {
                    //Checking the success status of REST Call

                    if (response.isSuccessful())
                    {
                        if(response.body()!=null && response.body().getResult()!=null)
                        {
                            datafilled=response.body();
                        }

                    }
                }
                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {

                }
            });

        }
        catch (Exception exception){

        }
    }
    //save a group of items to server
    public void AddCheckListItemToServer(final List<GetCheckListItemListPost> open_question_add_edit_items,final boolean update_item)
    {
        // Updates skip the loader so the list stays visible during an in-place edit; StopLoader
        // below still runs either way.
        if(!update_item)
        {
            StartLoader();
        }
        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call4Add;

            if(update_item)
            {
                call4Add = projectAPI.EditCheckListItem(open_question_add_edit_items.get(0));
            }
            else
            {
                call4Add = projectAPI.AddCheckListItem(open_question_add_edit_items);
            }
            call4Add.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {

                    StopLoader();
                        if (response.isSuccessful()) {

                            if(update_item)
                            {
                                if(reqAdapter!=null){reqAdapter.UpdateCheckListItem(open_question_add_edit_items.get(0));}
                            }
                            else
                            {
                                PhaseEventMessage phaseEventMessage=new PhaseEventMessage();
                                phaseEventMessage.setReloadPhases(true);
                                // The reload-checklist flag is what makes
                                // onOpenProjectFilterApplied in this fragment run the full reload
                                // and re-expand expanded_question.
                                phaseEventMessage.setReloadCheckList(true);
                                phaseEventMessage.setReloadSections(true);
                                EventBus.getDefault().post(phaseEventMessage);
                            }

                        }
                        else
                        {
                            StopLoader();
                        }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        }
        catch (Exception exception){
            StopLoader();
        }
    }
}
