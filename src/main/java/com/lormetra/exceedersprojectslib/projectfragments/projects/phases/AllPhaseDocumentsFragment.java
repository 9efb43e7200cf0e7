/*
 * Shows the documents linked to one section of a project phase as a list, and carries out the
 * user's actions on those documents and their file attachments. Loading takes two steps:
 * GetAssItemsWithProjectPhaseSection asks the server which document ids belong to the phase
 * section, then GetProjectPhaseDocumentsList fetches those documents and initAdapter hands them to
 * PhasesDocumentsAdapter. mHandler is passed to the adapter and to the confirm-delete sheet, and
 * its messages carry a document or attachment tagged with a user action. From that action it opens
 * detail, edit and attachment screens or starts deletions. Deleting a document also removes its
 * section link through GetActionList and DeleteAssociatedDocumentIDs. EventBus messages,
 * swipe-to-refresh and successful deletes all restart the two-step load, with ResetFilter run
 * first so new results replace the list instead of being appended.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddDocumentsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.PhaseDocumentDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesDocumentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectsAttachmentsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetDocumentsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AllPhaseDocumentsFragment extends Fragment {

    /**
     * Both storage permissions are checked and requested together, with request code 1, before a
     * document detail or attachment screen is opened.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    View v_globale = null;
    boolean isSearching = false;
    /**
     * Entity id whose attachments should be loaded once the list is next built. It is set from an
     * EventMessage and reset to 0 by initAdapter after use, so 0 means nothing is pending.
     */
    int expand_entity_id = 0;

    Call<ProjectsAttachmentsResponseListDAO> call_attachments = null;
    Retrofit retrofit = null;
    Call<PhasesDocumentsResponseDAO> call = null;
    InputMethodManager imm = null;
    /**
     * Running copy of every document appended from GetProjectPhaseDocumentsList responses;
     * ResetFilter clears it and sets it to null before a fresh load.
     */
    List<PhasesDocumentsDAO> project_actuals = null;
    int project_actuals_totals = 0;
    Handler handler = null;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * While this is non-null, initAdapter appends new results to it instead of creating a new
     * adapter, which is why ResetFilter nulls it before a full reload.
     */
    private PhasesDocumentsAdapter reqAdapter;
    /**
     * Main-thread handler created in onCreateView and handed to the adapter and the confirm-delete
     * sheet as the channel for user actions.
     */
    Handler mHandler;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    /**
     * Document ids returned by the association lookup; they are sent as the filter for
     * GetPhaseDocuments whenever the list is non-empty.
     */
    List<Integer> associatedIds;

    public AllPhaseDocumentsFragment() {
        // Required empty public constructor
    }

    /**
     * newInstance stores an empty Bundle, so the caller has to add the project, phase and section
     * to the arguments, because the association lookup reads the phase and section ids.
     */
    public static AllPhaseDocumentsFragment newInstance() {
        AllPhaseDocumentsFragment fragment = new AllPhaseDocumentsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the project, phase and section passed as serialized arguments under each type's
        // BUNDLE_KEY; a missing key leaves that field null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    ProjectsDAO mProject;
    /**
     * Host activity captured in onCreateView and used for Retrofit setup, permission checks and
     * starting some screens, so methods that use it only work after the view has been created.
     */
    Activity bContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception exc) {

        }

        v_globale = inflater.inflate(R.layout.fragment_all_projects_documents, container, false);
        // ViewHolder looks up all views and also sets imm and the RecyclerView layout manager, so
        // it must exist before any listener or loader call touches holder.
        holder = new ViewHolder(v_globale);

        // A ThemeId above 0 means a theme was chosen earlier; SetTheme applies it to the activity
        // and stores it again.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is hidden at once, because the fragment's own progress bar,
                // shown by StartLoader, covers the reload.
                holder.swipeRefreshLayout.setRefreshing(false);
                GetAssItemsWithProjectPhaseSection();

            }
        });

        // The first load runs only when isWifiConnected returns true; otherwise the list stays
        // empty until a refresh or an event arrives.
        if (ProjectsShared.getInstance().isWifiConnected(bContext))
            GetAssItemsWithProjectPhaseSection();

        // The floating button and the plain button both open AddDocumentsActivity for a new
        // document in this section with request code 2. Unlike the edit path, no document goes
        // into the bundle.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddDocumentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });

        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddDocumentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });

        // Each message's obj is tried as three types in turn. A cast to the wrong type throws
        // ClassCastException inside its own try, which skips that block, so only the block
        // matching the real object acts. A null obj casts without error and is then ignored by the
        // null checks.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    PhasesDocumentsDAO phasesInspectionDAO = (PhasesDocumentsDAO) msg.obj;
                    // Dispatches on the action string set on the document; an action string not
                    // listed here does nothing.
                    if (phasesInspectionDAO != null)
                        if (phasesInspectionDAO.getUserAction().equals("details")) {

                            // If either storage permission is missing, both are requested and the
                            // tap is dropped, so the user has to tap details again after granting.
                            int READ_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                            int WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(bContext,
                                        PERMISSIONS_STORAGE,
                                        1
                                );
                                return;
                            }

                            Intent intent = new Intent(getActivity(), PhaseDocumentDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhasesDocumentsDAO.BUNDLE_KEY, phasesInspectionDAO);
                            intent.putExtras(bundle);
                            // Request code 1 is shared by the detail and edit screens.
                            startActivityForResult(intent, 1);
                        } else if (phasesInspectionDAO.getUserAction().equals("delete")) {
                            // A document delete goes straight to the server with no confirmation
                            // sheet, unlike an attachment delete.
                            DocumentAction(phasesInspectionDAO, phasesInspectionDAO.getUserAction());
                        } else if (phasesInspectionDAO.getUserAction().equals("edit")) {
                            Intent intent = new Intent(getActivity(), AddDocumentsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhasesDocumentsDAO.BUNDLE_KEY, phasesInspectionDAO);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        } else if (phasesInspectionDAO.getUserAction().equals("attachmentslist")) {
                            // Loads the tapped document's attachments into the adapter through
                            // GetProjectAttachmets.
                            GetProjectAttachmets(phasesInspectionDAO.getEntity_id(), phasesInspectionDAO.getModule(), phasesInspectionDAO.getPosition());
                        }

                } catch (Exception exception) {

                }

                try {
                    AttachmentAllPostInputDAO attachmentAllPostInputDAO = (AttachmentAllPostInputDAO) msg.obj;

                } catch (Exception exception) {

                }

                try {
                    ProjectAttachmentsDAO projectAttachmentsDAO = (ProjectAttachmentsDAO) msg.obj;

                    if (projectAttachmentsDAO != null) {

                        // Attachment delete takes two passes. The action is rewritten to
                        // ConfirmDelete and the same object is handed to the bottom sheet together
                        // with mHandler. If the sheet posts it back on mHandler, the ConfirmDelete
                        // branch below runs instead of this one.
                        if (projectAttachmentsDAO.getUserAction().equals("delete")) {

                            projectAttachmentsDAO.setUserAction("ConfirmDelete");

                            ConfirmDeleteFragmentBottomSheet bottomSheetDialog = new ConfirmDeleteFragmentBottomSheet(bContext);
                            bottomSheetDialog.SetHandler(mHandler, "Delete Attachment", "Are you sure you want to delete this attachment? This action cannot be undone.", "attachment", "Delete", "Cancel", projectAttachmentsDAO);
                            bottomSheetDialog.show();

                        } else if (projectAttachmentsDAO.getUserAction().equals("edit")) {

                            // Edit passes the attachment object along, so AttachementsActivity
                            // receives it under ProjectAttachmentsDAO.BUNDLE_KEY; the other
                            // attachment paths pass null.
                            AttachmentAction(projectAttachmentsDAO.getUserAction(), projectAttachmentsDAO.getFileUniqueKey(), projectAttachmentsDAO.getFileId(), projectAttachmentsDAO.getFileName(), projectAttachmentsDAO, projectAttachmentsDAO.getEntity_id(), projectAttachmentsDAO.getEntity_module());

                        } else if (projectAttachmentsDAO.getUserAction().equals("ConfirmDelete")) {

                            // A confirmed delete is sent as the plain "delete" action.
                            AttachmentAction("delete", projectAttachmentsDAO.getFileUniqueKey(), projectAttachmentsDAO.getFileId(), projectAttachmentsDAO.getFileName(), null, projectAttachmentsDAO.getEntity_id(), projectAttachmentsDAO.getEntity_module());

                        } else if (projectAttachmentsDAO.getUserAction().equals("details")) {

                            // Opens the full attachment viewer for the entity, asking for page 0
                            // with 30 items and visible mode 1. It is started from the activity,
                            // so the result for request code 10 goes to the activity's
                            // onActivityResult, not this fragment's.
                            Intent intent = new Intent(bContext, AllInOneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, projectAttachmentsDAO);

                            AttachmentAllPostInputDAO attachmentAllPostInputDAO = new AttachmentAllPostInputDAO();
                            attachmentAllPostInputDAO.setEntityId(projectAttachmentsDAO.getEntity_id());
                            attachmentAllPostInputDAO.setModule(projectAttachmentsDAO.getEntity_module());
                            attachmentAllPostInputDAO.setPageNo(0);
                            attachmentAllPostInputDAO.setVisibleMode(1);
                            attachmentAllPostInputDAO.setPageSize(30);

                            bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, attachmentAllPostInputDAO);
                            intent.putExtras(bundle);
                            bContext.startActivityForResult(intent, 10);

                        } else {

                            String fileName = "";
                            // For downloads the extension comes from the file type.
                            // "application/pdf" splits into ["application", "pdf"], so a file
                            // named "report" becomes "report.pdf". A type with no slash makes
                            // index 1 throw, and a null type throws as well; both fall back to the
                            // bare name.
                            if (projectAttachmentsDAO.getUserAction().equals("download")) {

                                try {

                                    String[] fileExtension = projectAttachmentsDAO.getFileType().split("/");

                                    if (fileExtension != null && fileExtension[1] != null)
                                        fileName = projectAttachmentsDAO.getFileName() + "." + fileExtension[1];

                                } catch (Exception exception) {
                                    fileName = projectAttachmentsDAO.getFileName();
                                }

                            } else
                                fileName = projectAttachmentsDAO.getFileName();

                            // Any other action string, download included, reaches AttachmentAction
                            // with the name worked out above.
                            AttachmentAction(projectAttachmentsDAO.getUserAction(), projectAttachmentsDAO.getFileUniqueKey(), projectAttachmentsDAO.getFileId(), fileName, null, projectAttachmentsDAO.getEntity_id(), projectAttachmentsDAO.getEntity_module());
                        }
                    }

                } catch (Exception exception) {

                }

            }
        };

        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.addRequirement.setVisibility(View.VISIBLE);

        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));

        // Without "add_req_docs" phase access both add controls are made INVISIBLE, which keeps
        // their layout space.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_docs")) {
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
        }

        return v_globale;
    }

    /**
     * Drops the accumulated list and the adapter reference so the next initAdapter builds a new
     * adapter; the RecyclerView shows the old adapter until that happens.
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
     * Applies the style to the host activity's theme and records it globally in
     * ProjectConstants.ThemeId; does nothing before the fragment is attached.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Shows the list and hides the empty-state card; UnSuccessContact does the reverse.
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
     * Reloads documents with the current associatedIds without repeating the association lookup.
     */
    public void SetFilter(int ProjectId) {

        ResetFilter();
        GetProjectPhaseDocumentsList(false);

    }

    /**
     * isSilent suppresses the loader and the empty-state card, so a background refresh that fails
     * or finds nothing leaves the current view as it is. StopLoader still runs in every outcome.
     */
    public void GetProjectPhaseDocumentsList(final boolean isSilent) {
        if (!isSilent) StartLoader();

        try {

            ProjectAPI projectAPI;

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            projectAPI = retrofit.create(ProjectAPI.class);
            GetDocumentsPost documentsPost = new GetDocumentsPost();


            // With no association ids the request goes out without a filter. The association
            // lookup always fills associatedIds with at least one id, using -1 when it finds none.
            if (associatedIds != null && associatedIds.size() > 0)
                documentsPost.setPhaseDocumentIds(associatedIds);

            call = projectAPI.GetPhaseDocuments(documentsPost);

            call.enqueue(new retrofit2.Callback<PhasesDocumentsResponseDAO>() {
                @Override
                public void onResponse(retrofit2.Call<PhasesDocumentsResponseDAO> call,
                                       final retrofit2.Response<PhasesDocumentsResponseDAO> response) {
                    // The loader is stopped before the body is examined, so it hides on success
                    // and on server errors alike.
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                            int totalProjectInspectionItems = response.body().getResult().size();
                            if (response.body().getResult().size() > 0) {

                                if (project_actuals == null)
                                    project_actuals = new ArrayList<>();

                                // Results are appended rather than replacing the list, so callers
                                // run ResetFilter first to avoid duplicates.
                                project_actuals.addAll(response.body().getResult());


                                // The adapter receives the response list itself, not
                                // project_actuals.
                                initAdapter(response.body().getResult(),
                                        totalProjectInspectionItems,
                                        mHandler);

                                AddScroller();

                                SuccessContact();

                            } else {

                                UnSuccessContact();
                            }

                        } else {
                            // A silent load that finds no results keeps the current view.
                            if (!isSilent) {
                                UnSuccessContact();
                            }
                        }

                    } else {

                        if (!isSilent) {
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PhasesDocumentsResponseDAO> call, Throwable t) {

                    StopLoader();
                    if (!isSilent) {
                        UnSuccessContact();
                    }
                }
            });


        } catch (Exception ex) {
            // An exception thrown while building the client or the request ends the load the same
            // way a network failure does.
            StopLoader();
            if (!isSilent) {
                UnSuccessContact();
            }
        }

    }

    /**
     * Installs a nested-scroll listener that tests whether the last child has been scrolled to its
     * end. With a child 2000 high and a view 800 high, any scrollY of 1200 or more passes the
     * test.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))) {

                    }
                }
            }
        });
    }

    /**
     * Handles three cases: an existing adapter gets the items appended, a non-empty list with no
     * adapter creates one using the section title, and an empty list with no adapter shows the
     * empty state.
     */
    private void initAdapter(List<PhasesDocumentsDAO> project_items, int total, Handler mHandler) {

        if (reqAdapter != null) {
            reqAdapter.AddAll(project_items);
            SuccessContact();
        } else if (project_items.size() > 0) {

            reqAdapter = new PhasesDocumentsAdapter(project_items, bContext, "", mProject, mHandler, AllPhaseDocumentsFragment.this, mSection.getPhaseSectionTitle());
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();

            SuccessContact();
            SuccessContact();
        } else {
            UnSuccessContact();
        }

        // A pending expand request from an EventMessage is served once the list exists, using
        // module "phasedocuments" and position 0. It is then reset so later reloads don't repeat
        // it.
        if (expand_entity_id > 0) {
            GetProjectAttachmets(expand_entity_id, "phasedocuments", 0);
            expand_entity_id = 0;
        }

    }

    /**
     * Looks up the layout's views once. It also sets the fragment fields imm and
     * mRequirementLayout, and needs getActivity() to be non-null when it is built.
     */
    class ViewHolder {

        CoordinatorLayout content;
        LinearLayout progressbar;
        FloatingActionButton addRequirement;
        Button add_requirement;
        NestedScrollView project_nested;
        SwipeRefreshLayout swipeRefreshLayout;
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
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);

            project_list = v.findViewById(R.id.project_list);

            mRequirementLayout = new LinearLayoutManager(bContext);


            // Tells the RecyclerView that item changes don't change its own size.
            project_list.setHasFixedSize(true);

            project_list.setLayoutManager(mRequirementLayout);

            project_list.setItemAnimator(new DefaultItemAnimator());

            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                // Any change in scroll state hides the soft keyboard, using the window token of
                // the fragment's root view.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

        }
    }

    /**
     * Swaps the results box for the progress bar; StopLoader swaps them back. Both are called from
     * Retrofit callbacks, which on Android arrive on the main thread.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    ViewHolder holder;

    /**
     * Reloads when a PhaseEventMessage asks for documents and isWifiConnected returns true;
     * ResetFilter then nulls the adapter before the two-step load.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage eventMessage) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (eventMessage.isReloadDocuments()) {
                if (reqAdapter != null) {
                    reqAdapter = null;
                }

                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
            }
        }
    }

    /**
     * An EventMessage with a positive entity id marks that document for attachment expansion and
     * reloads, so initAdapter opens its attachments once the list is rebuilt.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage eventMessage) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (eventMessage.getEntity_id() > 0) {
                expand_entity_id = eventMessage.getEntity_id();
                if (ProjectsShared.getInstance().isWifiConnected(bContext))
                    GetAssItemsWithProjectPhaseSection();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, so events still arrive while the fragment is stopped
        // but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment comes back to the foreground, and EventBus throws
        // when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * First step of every full reload. It sends the phase id, section id, phase title and section
     * title as the module. On success it stores the returned ids, keeps the association records in
     * otherObject, then resets and fetches the documents. On an HTTP error or failure it only
     * stops the loader and keeps the previous list.
     */
    public void GetAssItemsWithProjectPhaseSection() {
        StartLoader();

        try {

            ProjectAPI projectAPI;

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            projectAPI = retrofit.create(ProjectAPI.class);

            PhasesSectionsItemsPOST documentsPost = new PhasesSectionsItemsPOST();

            documentsPost.setProjectPhaseId(mPhase.getProjectPhaseId());
            documentsPost.setPhaseSectionId(mSection.getPhaseSectionId());
            documentsPost.setPhaseTitle(mPhase.getTitle());
            documentsPost.setModule(mSection.getPhaseSectionTitle());

            //Add the associatedId from AssItems API as input to GetDocuments API.
            Call<AssociatedItemsResponseDAO> l_call = projectAPI.GetAssociatedItemsWithProjectPhaseSection(documentsPost);

            l_call.enqueue(new retrofit2.Callback<AssociatedItemsResponseDAO>() {
                @Override
                public void onResponse(retrofit2.Call<AssociatedItemsResponseDAO> call,
                                       final retrofit2.Response<AssociatedItemsResponseDAO> response) {

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                            //extract and call GetDocuments API.
                            //Add the associatedId from AssItems API as input to GetDocuments API.

                            associatedIds = response.body().getResult();

                            // otherObject holds the section item ids needed later to remove a
                            // deleted document's link; it is replaced only when the response
                            // includes it.
                            if (response.body().getOtherObject() != null) {
                                otherObject = response.body().getOtherObject();
                            }

                            ResetFilter();
                            GetProjectPhaseDocumentsList(false);

                        } else {
                            // With no associations a single -1 id is sent, so the document request
                            // still carries a filter instead of going out unfiltered.
                            associatedIds = new ArrayList<>();
                            //Add -1 as dummy.
                            associatedIds.add(-1);

                            ResetFilter();
                            GetProjectPhaseDocumentsList(false);
                        }

                    } else {
                        StopLoader();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<AssociatedItemsResponseDAO> call, Throwable t) {
                    StopLoader();
                }


            });

        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Makes the floating add button visible again.
     */
    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
    }

    /**
     * Association records from the last lookup, each linking an associated entity id to its
     * section item id.
     */
    List<AssociatedItemsDAO> otherObject;

    /**
     * Turns documents into link-removal requests. For each document, the first record whose
     * associated entity id equals the phase document id supplies its section item id. For example,
     * document 42 with a record of entity 42 and item 7 yields one request for item 7. Documents
     * with no match are skipped, and a null or empty otherObject gives an empty list.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<PhasesDocumentsDAO> phasesInspectionDAOList) {
        List<MoveAndDeletePhaseItemsPost> actionList = new ArrayList<>();

        if (otherObject != null && otherObject.size() > 0 && phasesInspectionDAOList != null && phasesInspectionDAOList.size() > 0) {
            for (PhasesDocumentsDAO phasesDocumentsDAO : phasesInspectionDAOList) {
                //check against otherobjects
                for (AssociatedItemsDAO associatedItemsDAO : otherObject) {
                    if (phasesDocumentsDAO.getPhaseDocumentId() == associatedItemsDAO.getAssociatedEntityId()) {
                        MoveAndDeletePhaseItemsPost moveAndDeletePhaseItemsPost = new MoveAndDeletePhaseItemsPost();
                        moveAndDeletePhaseItemsPost.setProjectPhaseSectionsItemId(associatedItemsDAO.getProjectPhaseSectionsItemId());

                        actionList.add(moveAndDeletePhaseItemsPost);
                        // The break limits each document to one request even when several records
                        // match.
                        break;
                    }
                }
            }
        }

        return actionList;

    }

    /**
     * Deleting takes two server calls: this one removes the document, and on success
     * DeleteAssociatedDocumentIDs removes its section link and triggers the reload. StopLoader
     * runs in both callbacks, ending the loader started here.
     */
    public void DocumentAction(PhasesDocumentsDAO phasesDocumentsDAO, final String action) {
        StartLoader();

        try {

            ProjectAPI api;
            api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> call = null;

            // "delete" is the only action for which a request is built.
            if (action.equals("delete")) {

                call = api.DeletePhaseDocument(phasesDocumentsDAO.getPhaseDocumentId());
            }

            call.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseDAO> call,
                                       final retrofit2.Response<ResponseDAO> response) {

                    StopLoader();

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (action.equals("delete")) {
                            List<PhasesDocumentsDAO> phasesInspectionDAOList = new ArrayList<>();
                            phasesInspectionDAOList.add(phasesDocumentsDAO);

                            List<MoveAndDeletePhaseItemsPost> actionList = GetActionList(phasesInspectionDAOList);
                            DeleteAssociatedDocumentIDs(actionList);
                        } else {

                            PhaseEventMessage eventMessage = new PhaseEventMessage();
                            eventMessage.setReloadSections(true);
                            EventBus.getDefault().post(eventMessage);

                            GetAssItemsWithProjectPhaseSection();
                        }

                    } else {

                        // Server errors are passed to ErrorHandling along with the error body, and
                        // the list is not reloaded.
                        if (response != null && response.errorBody() != null) {

                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseDAO> call, Throwable t) {

                    StopLoader();
                }
            });


        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * On success it posts a PhaseEventMessage with reloadSections set, for any other subscribers,
     * and restarts this fragment's two-step load. A failure leaves the list unchanged.
     */
    public void DeleteAssociatedDocumentIDs(List<MoveAndDeletePhaseItemsPost> moveAndDeletePhaseItemsPosts) {
        try {
            ProjectAPI api;
            api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> call = api.DeleteAssociatedItemsWithProjectPhaseSection(moveAndDeletePhaseItemsPosts);

            call.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseDAO> call,
                                       final retrofit2.Response<ResponseDAO> response) {

                    StopLoader();

                    if (response.isSuccessful()) {
                        PhaseEventMessage eventMessage = new PhaseEventMessage();
                        eventMessage.setReloadSections(true);
                        EventBus.getDefault().post(eventMessage);

                        GetAssItemsWithProjectPhaseSection();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseDAO> call, Throwable t) {

                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Results for request codes 1, 2 and 101 started from this fragment arrive here and go only to
     * the base class. In this class, reloads come from EventBus messages, swipe-to-refresh or the
     * delete flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads up to 3000 attachments of one entity in a single page, with visibility mode 1 and
     * empty search text.
     */
    public void GetProjectAttachmets(final int entity_id, final String module, final int pos) {
        try {

            ProjectAPI projectAPI;

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            projectAPI = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO postDAO = new AttachmentsPostDAO();
            postDAO.setEntityId(entity_id);
            postDAO.setModule(module);
            postDAO.setPageNo(0);
            postDAO.setPageSize(3000);

            postDAO.setVisibilityMode(1);
            postDAO.setSearch("");

            call_attachments = projectAPI.GetFilesByEntity(postDAO);

            call_attachments.enqueue(new retrofit2.Callback<ProjectsAttachmentsResponseListDAO>() {
                @Override
                public void onResponse(retrofit2.Call<ProjectsAttachmentsResponseListDAO> call,
                                       final retrofit2.Response<ProjectsAttachmentsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                            // Each attachment is tagged with the entity id and module, so later
                            // handler actions on it know which entity to address.
                            for (ProjectAttachmentsDAO projectAttachmentsDAO : response.body().getResult()) {
                                projectAttachmentsDAO.setEntity_id(entity_id);
                                projectAttachmentsDAO.setEntity_module(module);
                            }

                            if (reqAdapter != null) {
                                reqAdapter.AttachmentList(response.body().getResult(), entity_id);
                            }

                        } else {
                            if (reqAdapter != null) {
                                // null tells the adapter this entity has no attachments.
                                reqAdapter.AttachmentList(null, entity_id);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ProjectsAttachmentsResponseListDAO> call, Throwable t) {

                }
            });


        } catch (Exception ex) {
            StopLoader();

        }
    }

    /**
     * Opens AttachementsActivity with request code 101, describing the action, the file and the
     * owning entity in an AttachmentEntityInputDAO. The same storage permission check as document
     * details applies, and a missing permission drops the request.
     */
    private void AttachmentAction(String action, String FileUniqueKey, int FileId, String FileName, ProjectAttachmentsDAO projectAttachmentsDAO, int entityId, String module) {

        int READ_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED || WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(bContext,
                    PERMISSIONS_STORAGE,
                    1
            );
            return;
        }

        Intent paymentDetails = new Intent(bContext, AttachementsActivity.class);
        Bundle bundle = new Bundle();

        AttachmentEntityInputDAO entity = new AttachmentEntityInputDAO();
        entity.setEntityId(entityId);
        entity.setModule(module);
        entity.setAction(action);
        entity.setVisibilityMode(1);
        entity.setFileUniqueKey(FileUniqueKey);
        entity.setFileId(FileId);
        entity.setFileName(FileName);

        bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, entity);
        bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, projectAttachmentsDAO);

        paymentDetails.putExtras(bundle);
        startActivityForResult(paymentDetails, 101);
    }

}
