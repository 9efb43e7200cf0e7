/*
 * Lists the checklists tied to one project phase section and lets the user add, edit, delete and
 * complete checklist items through the project API. Loading runs in two steps:
 * GetAssItemsWithProjectPhaseSection fetches the checklist ids associated with the phase and
 * section, then GetProjectPhaseQuestionsList fetches those checklists, and initAdapter builds the
 * list and loads the items of the checklist held in expanded_question. The adapter and the
 * confirmation sheet report user actions as Message objects on mHandler. mHandler picks a branch
 * by the object's class and its userAction string. Most writes end by dropping the adapter and
 * rerunning the two-step load, while item edits and completion toggles update the adapter in
 * place. EventBus messages, including ones this class posts itself, also trigger the reload.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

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

import androidx.annotation.NonNull;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * mProject, mPhase and mSection must arrive as serializable arguments before the view is created.
 * onCreateView, the load methods and the owner lookup dereference them without null checks.
 */
public class AllPhaseChecklistFragment extends Fragment {
    /**
     * Host activity captured in onCreateView. It serves as the Context for Retrofit, resources,
     * message boxes and bottom sheets, so those calls depend on onCreateView having run first.
     */
    Activity bContext;

    /**
     * The phase and section ids and titles make up the association request. All three objects are
     * forwarded to every add or edit activity this fragment starts.
     */
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    ProjectsDAO mProject;

    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Current list adapter. ResetFilter sets it to null, so the next initAdapter builds a fresh
     * adapter instead of appending to the old one.
     */
    private PhasesChecklistInLinedapter reqAdapter;

    ViewHolder holder;

    /**
     * Passed to the adapter constructor in initAdapter. Nothing in this class sets it to anything
     * but false.
     */
    boolean isNewUI = false;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The arguments bundle starts empty. The caller has to add the project, phase and section
     * under their BUNDLE_KEY keys before the fragment is attached.
     */
    public static AllPhaseChecklistFragment newInstance() {
        AllPhaseChecklistFragment fragment = new AllPhaseChecklistFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AllPhaseChecklistFragment() {}

    /**
     * Checklist whose items are fetched after each list load. Handler branches point it at the
     * checklist being acted on, so the reload that follows an add, edit or delete expands that
     * same checklist again.
     */
    PhasesChecklistDAO expanded_question;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three model fields stay null, and the later loads that read them
        // fail inside their try blocks.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    View v_globale = null;
    boolean isSearching = false;
    /**
     * Each new request overwrites these references, so they only ever hold the most recent call of
     * each kind.
     */
    Call<PhasesChecklistItemsResponseDAO> call_answers = null;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    Retrofit retrofit = null;
    Call<PhasesChecklistResponseDAO> call = null;

    InputMethodManager imm = null;
    /**
     * Accumulates the checklists returned by GetProjectPhaseQuestionsList. Each full reload clears
     * it through ResetFilter first, so entries from earlier loads do not pile up.
     */
    List<PhasesChecklistDAO> project_actuals = null;
    /**
     * Checklist ids returned by the association request. They are sent as the clid filter when
     * checklists are listed.
     */
    List<Integer> associatedIds;
    int project_actuals_totals = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                // bContext is set before ViewHolder is built, because the ViewHolder constructor
                // uses it for the RecyclerView's layout manager.
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_checklist, container, false);
        holder = new ViewHolder(v_globale);
        // Reapplies a theme id already stored in ProjectConstants to the host activity before any
        // view work continues.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once. Loading is shown by StartLoader's
                // progress bar, which the reload below switches on.
                holder.swipeRefreshLayout.setRefreshing(false);
                GetAssItemsWithProjectPhaseSection();
            }
        });

        // The first load only runs when ProjectsShared reports a Wi-Fi connection. Otherwise
        // nothing is fetched until a swipe refresh or a matching event arrives.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAssItemsWithProjectPhaseSection();
        }

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one checklist loaded, the button adds an item to the first
                // checklist and makes it the expanded one. With none loaded, it opens the screen
                // that creates a checklist together with its items.
                if (reqAdapter != null && reqAdapter.getAllItemList() != null && reqAdapter.getAllItemList().size() > 0) {
                    PhasesChecklistDAO dao = reqAdapter.getAllItemList().get(0);
                    expanded_question = dao;
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                        bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                        bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, dao);

                        Intent in = new Intent(getActivity(), CheckListAddEditItemActivity.class);
                        in.putExtras(bundle);
                        startActivity(in);
                    } catch (Exception e) {
                        ProjectsShared.getInstance().errorLogWrite("Exception", e.getMessage().toString());
                    }
                } else {
                    Intent in = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                    in.putExtras(bundle);
                    // Started for a result with request code 2. onActivityResult only calls
                    // through to the superclass, so the reload comes from events rather than from
                    // this result.
                    startActivityForResult(in, 2);
                }
            }
        });

        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the floating button's listener above. A change to one branch needs the
                // same change here.
                if (reqAdapter != null && reqAdapter.getAllItemList() != null && reqAdapter.getAllItemList().size() > 0) {
                    PhasesChecklistDAO dao = reqAdapter.getAllItemList().get(0);
                    expanded_question = dao;
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                        bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                        bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, dao);
                        Intent in = new Intent(getActivity(), CheckListAddEditItemActivity.class);
                        in.putExtras(bundle);
                        startActivity(in);
                    } catch (Exception e) {
                        ProjectsShared.getInstance().errorLogWrite("Exception", e.getMessage().toString());
                    }
                } else {
                    Intent in = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                    in.putExtras(bundle);
                    startActivityForResult(in, 2);
                }
            }
        });

        // Bound to the main looper, so every branch below may touch views. The adapter and the
        // confirmation sheet receive this handler and send user actions back through it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Each try block casts msg.obj to one message type. A wrong type throws
                    // ClassCastException, which that block's catch swallows so the next block gets
                    // its turn. A null obj passes every cast and triggers nothing.
                    GetCheckListItemListPost msgObj = (GetCheckListItemListPost) msg.obj;
                    if (msgObj != null) {
                        List<GetCheckListItemListPost> list = new ArrayList<>();
                        list.add(msgObj);

                        PhasesChecklistDAO phasesChecklistDAO = new PhasesChecklistDAO();
                        phasesChecklistDAO.setClid(msgObj.getClid());
                        phasesChecklistDAO.setTitle(msgObj.getClname());
                        expanded_question = phasesChecklistDAO;
                        // The item id decides add versus edit. For example, clItemId 0 sends the
                        // one-element list to AddCheckListItem, while clItemId 15 sends it to
                        // EditCheckListItem. The rebuilt checklist becomes the expanded one first.
                        AddCheckListItemToServer(list, msgObj.getClItemId() > 0);
                    }
                } catch (Exception e) {
                }
                try {
                    SelectionOwnerFromAdapterDAO msgObj = (SelectionOwnerFromAdapterDAO) msg.obj;
                    if (msgObj != null) {
                        // Opens the owner picker with the user list cached by
                        // GetProjectAccessUsers. The picker's choice goes to the handler carried
                        // in the message, not to mHandler.
                        SelectOwnerForAdapter(msgObj.getSelection(), msgObj.getHandler());
                    }
                } catch (Exception e) {
                }
                try {
                    AddItemForSelectedCheckListDAO msgObj = (AddItemForSelectedCheckListDAO) msg.obj;
                    if (msgObj != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                        bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                        bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, msgObj.getChecklistDAO());
                    }
                } catch (Exception e) {
                }
                try {

                    PhasesChecklistDAO msgObj = (PhasesChecklistDAO) msg.obj;
                    if (msgObj != null) {
                        // userAction selects the branch by exact string match. A null userAction
                        // throws here, and the catch below logs it.
                        if (msgObj.getUserAction().equals("add_item")) {

                            expanded_question = msgObj;
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                                bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, msgObj);
                                Intent in = new Intent(getActivity(), CheckListAddEditItemActivity.class);
                                in.putExtras(bundle);
                                startActivity(in);
                            } catch (Exception e) {
                                ProjectsShared.getInstance().errorLogWrite("Exception", e.getMessage().toString());
                            }

                        } else if (msgObj.getUserAction().equals("delete")) {
                            // Deleting from a checklist row removes all of that checklist's items
                            // by id through DeleteAllItem. A checklist with no loaded items only
                            // shows a message box.
                            expanded_question = msgObj;
                            List<Integer> listItems = new ArrayList<>();
                            if (msgObj.getItemList() != null && msgObj.getItemList().size() > 0) {
                                for (PhasesChecklistItemsDAO dao : msgObj.getItemList()) {
                                    listItems.add(dao.getClItemId());
                                }
                                if(listItems.size()>0) {
                                    DeleteAllItem(listItems);
                                }else{
                                    ProjectsShared.getInstance().messageBox("No checklist found",bContext);
                                }
                            }else{
                                ProjectsShared.getInstance().messageBox("No checklist found",bContext);
                            }
                        } else if (msgObj.getUserAction().equals("edit")) {
                            // Edit opens the create-or-edit checklist screen with the checklist
                            // itself in the bundle, under request code 1.
                            Intent in = new Intent(getActivity(), AddCheckListAndItemsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, msgObj);
                            in.putExtras(bundle);
                            startActivityForResult(in, 1);
                        } else if (msgObj.getUserAction().equals("attachmentslist")) {
                            // Fetches this checklist's items straight away without touching
                            // expanded_question or reloading the list.
                            GetChecklistItems(msgObj);
                        }
                    }
                } catch (Exception e) {
                    ProjectsShared.getInstance().errorLogWrite("Exception", e.getMessage().toString());
                }
                try {

                    // Item-level actions arrive as PhasesChecklistItemsDAO. Their clid and clname
                    // were stamped on by GetChecklistItems, and the branches use them to rebuild
                    // the parent checklist.
                    PhasesChecklistItemsDAO msgObj = (PhasesChecklistItemsDAO) msg.obj;
                    if (msgObj != null) {
                        if (msgObj.getUserAction().equals("delete")) {
                            // The object is relabelled "ConfirmDelete" before it goes to the
                            // confirmation sheet along with mHandler. If the sheet passes it back
                            // through mHandler, it lands in the ConfirmDelete branch below instead
                            // of reopening the sheet.
                            msgObj.setUserAction("ConfirmDelete");

                            ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                            confirmDeleteFragmentBottomSheet.SetHandler(mHandler, "Delete Item"
                                    , "Are you sure you want to delete this Item? This action cannot be undone."
                                    , "answer", "Delete", "Cancel", msgObj);

                            confirmDeleteFragmentBottomSheet.show();

                        } else if (msgObj.getUserAction().equals("edit")) {
                            // Opens the item editor with both the parent checklist and the item.
                            // Setting expanded_question means a later reload re-expands this
                            // checklist.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            PhasesChecklistDAO phasesChecklistDAO = new PhasesChecklistDAO();
                            phasesChecklistDAO.setClid(msgObj.getClid());
                            phasesChecklistDAO.setTitle(msgObj.getClname());
                            expanded_question = phasesChecklistDAO;
                            bundle.putSerializable(PhasesChecklistDAO.BUNDLE_KEY, phasesChecklistDAO);
                            bundle.putSerializable(PhasesChecklistItemsDAO.BUNDLE_KEY, msgObj);

                            Intent in = new Intent(getActivity(), CheckListAddEditItemActivity.class);
                            in.putExtras(bundle);
                            startActivity(in);

                        } else if (msgObj.getUserAction().equals("ConfirmDelete")) {
                            PhasesChecklistDAO phasesChecklistDAO = new PhasesChecklistDAO();
                            phasesChecklistDAO.setClid(msgObj.getClid());
                            phasesChecklistDAO.setTitle(msgObj.getClname());
                            PhasesChecklistDAO expandedChecklistDAO = new PhasesChecklistDAO();
                            expandedChecklistDAO.setClid(msgObj.getClid());
                            expandedChecklistDAO.setTitle(msgObj.getClname());
                            // The parent checklist becomes the expanded one before the delete.
                            // DeleteItem's success path reloads everything, and initAdapter then
                            // fetches this checklist's items again.
                            expanded_question = expandedChecklistDAO;
                            DeleteItem(msgObj.getClItemId());
                        } else if (msgObj.getUserAction().equals("mark_unmark")) {
                            PhasesChecklistDAO phasesChecklistDAO = new PhasesChecklistDAO();
                            phasesChecklistDAO.setClid(msgObj.getClid());
                            phasesChecklistDAO.setTitle(msgObj.getClname());

                            // Completion toggles go to the overload that flips the item locally
                            // and updates the adapter in place, with no full reload.
                            MarkUnMark(phasesChecklistDAO, msgObj);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
        // Both add buttons are hidden when the project does not grant the "add_req_docs" phases
        // access. INVISIBLE keeps their layout space.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_docs")) {
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
        }

        // Preloads the project's users so the owner picker has names to show when an owner
        // selection message arrives.
        GetProjectAccessUsers("");
        return v_globale;
    }

    /**
     * Clears and drops the accumulated checklists and drops the adapter. The RecyclerView keeps
     * showing the old adapter until initAdapter sets a new one.
     */
    public void ResetFilter() {
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Applies the style to the host activity's theme and records it globally, but only while
     * attached to an activity. Otherwise the call does nothing.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Reloads checklists with the association ids already held. It does not rerun the association
     * request.
     */
    public void SetFilter(int projectStatus) {
        ResetFilter();
        GetProjectPhaseQuestionsList(false);
    }

    /**
     * Lists the checklists matching associatedIds and hands them to initAdapter. isLoadMore true
     * leaves the loader hidden and keeps the current list on an empty or failed response instead
     * of showing the no-record card.
     */
    public void GetProjectPhaseQuestionsList(boolean isLoadMore) {
        if (!isLoadMore) {
            StartLoader();
        }
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create(ProjectAPI.class);
            GetCheckListPost searchDAO = new GetCheckListPost();
            // Without any association ids the request carries no clid filter. After an empty
            // association response, GetAssItemsWithProjectPhaseSection supplies a one-element list
            // so this branch always sets one.
            if (associatedIds != null && associatedIds.size() > 0) {
                searchDAO.setClid(associatedIds);
            }

            call = service.GetCheckLists(searchDAO);
            call.enqueue(new Callback<PhasesChecklistResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesChecklistResponseDAO> call, final Response<PhasesChecklistResponseDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            int totals = response.body().getResult().size();
                            if (response.body().getResult().size() > 0) {
                                if (project_actuals == null) {
                                    project_actuals = new ArrayList<PhasesChecklistDAO>();
                                }
                                // Appended rather than replaced. Callers that want a fresh list
                                // run ResetFilter first, as every reload path here does.
                                project_actuals.addAll(response.body().getResult());

                                // With no expanded checklist yet, the first returned checklist
                                // becomes the expanded one, so initAdapter fetches its items
                                // straight away. An expanded checklist set before this is kept.
                                if (expanded_question == null) {
                                    expanded_question = response.body().getResult().get(0);
                                }
                                // Receives only this response's checklists. An existing adapter
                                // appends them, and a null one is built from them.
                                initAdapter(response.body().getResult(), totals, mHandler);
                                AddScroller();
                                SuccessContact();
                            } else {
                                UnSuccessContact();
                            }
                        } else {
                            // An empty result on a first load shows the no-record card. On a
                            // load-more call the list already shown stays visible.
                            if (!isLoadMore) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!isLoadMore) {
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesChecklistResponseDAO> call, Throwable t) {
                    StopLoader();
                    if (!isLoadMore) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception e) {
            StopLoader();
            if (!isLoadMore) {
                UnSuccessContact();
            }
        }
    }

    Handler handler = null;

    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                int diff = (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight());
            }
        });
    }

    /**
     * Appends to the current adapter, or builds one with mHandler and this fragment when none
     * exists and data is non-empty. Either way, if a checklist is expanded, its items are then
     * requested and pushed into the adapter.
     */
    private void initAdapter(List<PhasesChecklistDAO> data, int totals, Handler mHandler) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(data);
            SuccessContact();
        } else {
            if (data.size() > 0) {
                // The section title and isNewUI are passed through to the adapter, together with
                // mHandler so its rows can post actions back here.
                reqAdapter = new PhasesChecklistInLinedapter(data, bContext, "", mProject, mHandler, this, mSection.getPhaseSectionTitle(), isNewUI);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
            } else {
                UnSuccessContact();
            }
        }
        // Runs even when data was empty and no adapter exists. GetChecklistItems then finds no
        // adapter and only stops the loader.
        if (expanded_question != null) {
            GetChecklistItems(expanded_question);
        }
    }

    /**
     * The progress bar and results box swap visibility. Every request path pairs a StartLoader
     * with StopLoader in its callbacks or catch block.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the no-record card. UnSuccessContact below does the reverse.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }

    /**
     * Inner class that binds the layout's views. Its constructor also fills the fragment's imm and
     * mRequirementLayout fields, so it must be created while the fragment is attached.
     */
    class ViewHolder {
        NestedScrollView project_nested;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout progressbar;

        FloatingActionButton addRequirement;
        Button add_requirement;
        CoordinatorLayout content;
        LinearLayout results_box;
        CardView no_record;
        RecyclerView project_list;

        public ViewHolder(View v) {
            content = v.findViewById(R.id.content);
            progressbar = v.findViewById(R.id.progressbar);

            addRequirement = v.findViewById(R.id.addRequirement);
            add_requirement = v.findViewById(R.id.add_requirement);

            project_nested = v.findViewById(R.id.project_nested);

            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

            // The keyboard service is fetched through getActivity(), which is non-null only while
            // the fragment is attached, as it is during onCreateView.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);

            mRequirementLayout = new LinearLayoutManager(bContext);
            // Fixed size is declared to the RecyclerView, and it scrolls inside project_nested
            // with a vertical LinearLayoutManager.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Any change in scroll state hides the soft keyboard for this fragment's
                    // window. A missing root view skips it.
                    super.onScrollStateChanged(recyclerView, newState);
                    View mView = getView();
                    if (mView != null) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    /**
     * Reloads when a PhaseEventMessage asks for the checklist to be reloaded and Wi-Fi is
     * connected. A checklist named in the event becomes the expanded one first.
     * AddCheckListItemToServer posts such an event, so this fragment reloads its own list after an
     * add.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage ev) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && ev.isReloadCheckList()) {
            if(ev.getExpanded_checklist()!=null){
                expanded_question=ev.getExpanded_checklist();
            }
            if (reqAdapter != null) {
                reqAdapter = null;
            }
            // ResetFilter also nulls the adapter, so the line above changes nothing on its own.
            // Together they ensure initAdapter builds a new adapter for the reload.
            ResetFilter();

            GetAssItemsWithProjectPhaseSection();
        }
    }

    /**
     * Any EventMessage with a positive entity id reloads the list while Wi-Fi is connected. The
     * inner Wi-Fi check repeats the outer one.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage ev) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && ev.getEntity_id() > 0) {
            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                GetAssItemsWithProjectPhaseSection();
            }
        }
    }

    /**
     * Assigned in onCreateView. Messages can only be dispatched once the view has been built.
     */
    Handler mHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and removal in onDestroy, so events keep arriving while
        // the fragment is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, and onStart runs again after every stop,
        // so the guard keeps repeated starts from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Entry point for a full reload. It asks which checklists are associated with the phase
     * section, then chains into GetProjectPhaseQuestionsList. An unsuccessful or failed response
     * only stops the loader, and the existing list stays.
     */
    public void GetAssItemsWithProjectPhaseSection() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create(ProjectAPI.class);
            PhasesSectionsItemsPOST searchDAO = new PhasesSectionsItemsPOST();
            searchDAO.setProjectPhaseId(mPhase.getProjectPhaseId());
            searchDAO.setPhaseSectionId(mSection.getPhaseSectionId());
            searchDAO.setPhaseTitle(mPhase.getTitle());
            // The section title is sent as the module name next to the phase and section ids.
            searchDAO.setModule(mSection.getPhaseSectionTitle());

            Call<AssociatedItemsResponseDAO> call = service.GetAssociatedItemsWithProjectPhaseSection(searchDAO);

            call.enqueue(new Callback<AssociatedItemsResponseDAO>() {
                @Override
                public void onResponse(Call<AssociatedItemsResponseDAO> call, retrofit2.Response<AssociatedItemsResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            associatedIds = response.body().getResult();
                            if (response.body().getOtherObject() != null) {
                                // The association records are kept for GetActionList. An empty
                                // response leaves the previous records in place.
                                otherObject = response.body().getOtherObject();
                            }
                            ResetFilter();

                            GetProjectPhaseQuestionsList(false);
                        } else {
                            associatedIds = new ArrayList<>();
                            // An empty association result still produces a non-empty id list.
                            // GetProjectPhaseQuestionsList therefore sends a clid filter of [-1]
                            // instead of omitting the filter.
                            associatedIds.add(-1);
                            ResetFilter();
                            GetProjectPhaseQuestionsList(false);
                        }
                    } else {
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<AssociatedItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    List<AssociatedItemsDAO> otherObject;

    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
    }

    /**
     * Maps checklists to the association records to remove. For each checklist, the first record
     * whose associated entity id equals its clid adds one post carrying that record's section item
     * id. For example, checklist clid 7 with a record {entity 7, section item 31} yields one post
     * with 31. With no records or no checklists, the result is empty.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<PhasesChecklistDAO> messages) {
        List<MoveAndDeletePhaseItemsPost> listOfData = new ArrayList<>();
        List<Integer> otherIds = new ArrayList<>();
        if (otherObject != null && otherObject.size() != 0 && messages != null && messages.size() > 0) {
            for (PhasesChecklistDAO dao : messages) {
                for (AssociatedItemsDAO o : otherObject) {

                    if (dao.getClid() == o.getAssociatedEntityId()) {
                        MoveAndDeletePhaseItemsPost moveAndDeletePhaseItemsPost = new MoveAndDeletePhaseItemsPost();
                        moveAndDeletePhaseItemsPost.setProjectPhaseSectionsItemId(o.getProjectPhaseSectionsItemId());
                        listOfData.add(moveAndDeletePhaseItemsPost);
                        break;
                    }
                }

                if (otherIds.size() > 0) {
                    MoveAndDeletePhaseItemsPost moveAndDeletePhaseItemsPost = new MoveAndDeletePhaseItemsPost();
                    moveAndDeletePhaseItemsPost.setAssociationIds(otherIds);
                    listOfData.add(moveAndDeletePhaseItemsPost);
                }
            }
        }
        return listOfData;
    }

    /**
     * Deletes a single checklist by clid. On success with action "delete" it then removes the
     * checklist's phase-section associations. Any other action posts a section reload event and
     * reloads this list. A failure response is passed to ErrorHandling.
     */
    public void DocumentAction(PhasesChecklistDAO phasesChecklistDAO, String action) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            DeleteCheckListPost searchDAO = new DeleteCheckListPost();
            List<Integer> integerList = new ArrayList<>();
            integerList.add(phasesChecklistDAO.getClid());
            searchDAO.setClid(integerList);
            Call<ResponseDAO> call = service.DeleteCheckList(searchDAO);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (action.equals("delete")) {
                            List<PhasesChecklistDAO> dataList = new ArrayList<>();
                            dataList.add(phasesChecklistDAO);
                            // Only association records loaded by the last
                            // GetAssItemsWithProjectPhaseSection can be matched. A checklist
                            // missing from them yields an empty removal list.
                            List<MoveAndDeletePhaseItemsPost> listOfData = GetActionList(dataList);
                            DeleteAssociatedQuestionIDs(listOfData);
                        } else {
                            PhaseEventMessage msg = new PhaseEventMessage();
                            msg.setReloadSections(true);
                            EventBus.getDefault().post(msg);
                            GetAssItemsWithProjectPhaseSection();

                        }
                    } else {
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Sends the association removals built by GetActionList. On success it posts a reloadSections
     * event and reruns the full load. Failures are ignored.
     */
    public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> listOfData) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> call = service.DeleteAssociatedItemsWithProjectPhaseSection(listOfData);
            if (call == null) {
                return;
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        PhaseEventMessage msg = new PhaseEventMessage();
                        msg.setReloadSections(true);
                        EventBus.getDefault().post(msg);
                        GetAssItemsWithProjectPhaseSection();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fetches one checklist's items and hands them to the adapter, keyed by clid. An empty or
     * missing result passes null, so the adapter can show that checklist with no items.
     */
    public void GetChecklistItems(PhasesChecklistDAO mObject) {

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            GetCheckListItemPost phasesPostDAO = new GetCheckListItemPost();
            phasesPostDAO.setClid(mObject.getClid());
            call_answers = service.GetCheckListItems(phasesPostDAO);
            call_answers.enqueue(new Callback<PhasesChecklistItemsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesChecklistItemsResponseDAO> call, final Response<PhasesChecklistItemsResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response == null || response.body() == null || response.body().getResult() == null || response.body().getResult().size() == 0) {
                            if (reqAdapter != null) {
                                reqAdapter.AnswersList(null, mObject.getClid());

                            }
                        } else {
                            // Each item is stamped with its parent's clid and title. The handler's
                            // item branches rely on these to rebuild the parent checklist and set
                            // expanded_question.
                            for (PhasesChecklistItemsDAO dao : response.body().getResult()) {
                                dao.setClid(mObject.getClid());
                                dao.setClname(mObject.getTitle());
                            }
                            if (reqAdapter != null) {
                                reqAdapter.AnswersList(response.body().getResult(), mObject.getClid());

                            }
                        }
                    } else {
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<PhasesChecklistItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Deletes the given item ids in one request. On success it drops the adapter, clears the list
     * and reruns the full load, which re-expands expanded_question.
     */
    public void DeleteAllItem(List<Integer> clIds) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            DeleteCheckListItemPost searchDAO = new DeleteCheckListItemPost();
            searchDAO.setClItemIds(clIds);

            Call<ResponseDAO> call = service.DeleteCheckListItem(searchDAO);


            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }
                        ResetFilter();

                        GetAssItemsWithProjectPhaseSection();
                    } else {
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }
    /**
     * Single-item form of DeleteAllItem. It wraps the id in a one-element list and reloads the
     * same way on success.
     */
    public void DeleteItem(int itemId) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            DeleteCheckListItemPost searchDAO = new DeleteCheckListItemPost();
            List<Integer> clIds = new ArrayList<>();
            clIds.add(itemId);
            searchDAO.setClItemIds(clIds);

            Call<ResponseDAO> call = service.DeleteCheckListItem(searchDAO);


            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }
                        ResetFilter();

                        GetAssItemsWithProjectPhaseSection();
                    } else {
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Sets completion explicitly from isMark and reloads everything on success. It does not call
     * StartLoader, so the loader is only hidden by its callbacks.
     */
    public void MarkUnMark(int itemId, boolean isMark) {

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call=null;

            if(isMark){
                call = service.MarkAsComplete(itemId);
            }else{
                call = service.UnMarkAsComplete(itemId);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (reqAdapter != null) {
                            reqAdapter = null;
                        }
                        ResetFilter();

                        GetAssItemsWithProjectPhaseSection();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }
    /**
     * Toggles completion from the item's current flag. The flag is flipped on the object before
     * the request is sent, and on success the adapter is updated in place with the checklist and
     * item instead of reloading.
     */
    public void MarkUnMark(PhasesChecklistDAO checklistDAO,PhasesChecklistItemsDAO checklistItemsDAO) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call=null;

            // For example, an item with complete true sends UnMarkAsComplete and is set to false.
            // One with complete false sends MarkAsComplete and is set to true.
            if(checklistItemsDAO.isComplete()){
                call = service.UnMarkAsComplete(checklistItemsDAO.getClItemId());
                checklistItemsDAO.setComplete(false);
            }else{
                call = service.MarkAsComplete(checklistItemsDAO.getClItemId());
                checklistItemsDAO.setComplete(true);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, retrofit2.Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(reqAdapter!=null){
                            reqAdapter.UpdateChecklist(checklistDAO,checklistItemsDAO);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Users the project is shared with, filled by GetProjectAccessUsers. It stays null until that
     * call succeeds.
     */
    ProjectsUserAccessResponseListDAO datafilled;

    /**
     * Builds a single-choice owner list from the cached users, naming each by first and last name
     * with a space between. It marks the user whose id matches the current selection. Before the
     * users have loaded, the picker opens with an empty list.
     */
    private void SelectOwnerForAdapter(SelectionDAO selectionDAO, Handler handler) {
        List<SelectionDAO> listOfSelection = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO dao : datafilled.getResult()) {
                SelectionDAO selectionDAO1 = new SelectionDAO();
                selectionDAO1.setId(dao.getUserId());
                selectionDAO1.setName(dao.getUserFirstName() + " " + dao.getUserLastName());
                if (selectionDAO != null && selectionDAO.getId() == dao.getUserId()) {
                    selectionDAO1.setSelected(true);
                }
                listOfSelection.add(selectionDAO1);
            }
        }
        ListOfSelectionDAO pickerDAO = new ListOfSelectionDAO();
        pickerDAO.setTitle("Owner");
        pickerDAO.setReturn_code(2);
        pickerDAO.setMultipleSelection(false);
        pickerDAO.setList(listOfSelection);

        ProjectSelectionFragmentBottomSheet projectWorkPlanFilterDialogFragment = new ProjectSelectionFragmentBottomSheet(bContext);
        // The picker is shown in radio mode and reports back to the handler passed in, which comes
        // from the adapter's message.
        projectWorkPlanFilterDialogFragment.SetHandler(handler, pickerDAO, "radio");
        projectWorkPlanFilterDialogFragment.show();
    }

    /**
     * Loads the users the project is shared with, using the project id as both entity and project
     * id and phrase as the search text. Only a successful response with a result list replaces the
     * cache, and failures leave it unchanged.
     */
    public void GetProjectAccessUsers(String phrase) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO searchDAO = new AttachmentsPostDAO();
            searchDAO.setEntityId(mProject.getProjectId());
            searchDAO.setProjectId(mProject.getProjectId());
            searchDAO.setModule("project");
            searchDAO.setPageNo(0);
            // Only the first page is requested, so at most 100 users reach the owner picker.
            searchDAO.setPageSize(100);
            searchDAO.setVisibilityMode(1);
            searchDAO.setSearch(phrase);

            call_users = service.GetUsersSharedWithProject(searchDAO);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, final Response<ProjectsUserAccessResponseListDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null && response != null && response.body() != null && response.body().getResult() != null) {
                            datafilled = response.body();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Adds items, or edits one, for the expanded checklist. An edit skips the loader and updates
     * the adapter in place on success. An add posts a reload event for phases, checklists and
     * sections, which this fragment's PhaseEventMessage subscriber turns into a full reload.
     */
    public void AddCheckListItemToServer(List<GetCheckListItemListPost> postObjList, boolean isEdit) {

        if (!isEdit) {
            StartLoader();
        }

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call;
            if (isEdit) {
                // An edit sends only the first element of the list. The handler always builds a
                // one-element list for this call.
                call = service.EditCheckListItem(postObjList.get(0));
            } else {
                call = service.AddCheckListItem(postObjList);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (isEdit) {
                            if (reqAdapter != null) {
                                reqAdapter.UpdateCheckListItem(postObjList.get(0));
                            }
                        } else {
                            // The list is not reloaded here directly. The reload happens through
                            // the event, and only if this fragment is registered and Wi-Fi is
                            // connected.
                            PhaseEventMessage msg = new PhaseEventMessage();
                            msg.setReloadPhases(true);
                            msg.setReloadCheckList(true);
                            msg.setReloadSections(true);
                            EventBus.getDefault().post(msg);
                        }
                    } else {
                        StopLoader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }


}
