/*
 * Shows a paged, searchable list of responsibility-matrix records for one project phase section,
 * and lets the user add, edit, view, delete or move them, alone or in a multi-selection. Loading
 * runs in two steps: GetAssItemsWithProjectPhaseSection first fetches the ids of items linked to
 * the section plus their link records, then GetProjectRequirmentsList pages matrix records
 * restricted to those ids into a shared GetMatrixPost filter, the project_actuals list and
 * reqAdapter. User actions arrive as Message objects on mHandler, from the adapter and bottom
 * sheets, and lead to server calls, other activities or EventBus posts. After a successful delete
 * or move the fragment posts a section reload event and reloads its own list from scratch.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddMatrixActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.MatrixDetailsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesMatrixadapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AssociatedItemsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetMatrixPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.ListAddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsItemsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsResponseDAO;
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
 * Reads its project, phase and section from the arguments in onCreate, so those must be set before
 * the view is built, because nearly every request and intent here dereferences mPhase and
 * mSection.
 */
public class AllPhaseMatrixMultipleFragment extends Fragment {


    /**
     * Linear layout manager for project_list, created in the ViewHolder constructor.
     */
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Adapter over the paged, unfiltered list. It is set to null whenever the list must be
     * rebuilt, and initAdapter then creates a new one instead of appending.
     */
    private PhasesMatrixadapter reqAdapter;
    /**
     * Adapter built only from search results. It replaces reqAdapter on the RecyclerView while
     * text is typed and is dropped when the search is cleared.
     */
    private PhasesMatrixadapter reqSearchAdapter;
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView before the ViewHolder is built, since the ViewHolder
     * constructor uses it to load drawables.
     */
    Activity bContext;
    /**
     * Set to true while the search box holds text and false when it is emptied or cleared.
     */
    boolean isSearching = false;


    /**
     * Link records from the associated-items response. GetActionList uses them to turn matrix ids
     * into the section item ids that the move and delete endpoints take.
     */
    List<AssociatedItemsDAO> otherObject;
    /**
     * Holds every view reference. It is created in onCreateView, so any method that touches holder
     * must run after the view exists.
     */
    ViewHolder holder;

    Call<PhasesSectionsResponseDAO> section_call = null;
    Retrofit retrofit = null;
    /**
     * Pending paged matrix request. It is reassigned on every page load.
     */
    Call<PhasesMatrixResponseDAO> call = null;
    /**
     * Pending search request, cancelled before each new search and when the search is cleared, so
     * an older response cannot overwrite newer results.
     */
    Call<PhasesMatrixResponseDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * All matrix records loaded so far across pages. It is used to rebuild the unfiltered adapter
     * after a search ends, and ResetFilter clears it to null.
     */
    List<MatrixDAO> project_actuals = null;
    /**
     * Running count of loaded records, copied from filter.getAvailable() after each page.
     */
    int project_actuals_totals = 0;
    /**
     * Main-looper handler that receives user actions from the adapter, the action bottom sheet and
     * the delete confirmation sheet. It is created in onCreateView.
     */
    Handler mHandler;
    /**
     * Handler supplied from outside through setHandler. Only the search-results adapter gets it;
     * the main adapter gets mHandler.
     */
    Handler handler = null;
    /**
     * Paging request shared by every page load. pageNum and available advance with each non-empty
     * page, totalSize holds the server's record count, and ResetFilter rewinds them.
     */
    GetMatrixPost filter;
    /**
     * Matrix ids linked to the current section. When non-empty they are copied into each matrix
     * request so the server returns only those records.
     */
    List<Integer> associatedIds;
    /**
     * When false, DeliverableActionsMultiple logs the request and returns without calling the
     * server.
     */
    boolean isActionAvailable = true;
    /**
     * The one TextWatcher attached to etSearch. It is kept so SetUpSearch can remove it before
     * adding a new one, which stops duplicate searches firing per keystroke.
     */
    TextWatcher searchWatcher = null;

    /**
     * Must be called before a search runs for the search adapter to get a handler; otherwise the
     * adapter receives null.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public AllPhaseMatrixMultipleFragment() {
    }

    /**
     * Puts an empty Bundle in place so getArguments() is non-null. The project, phase and section
     * keys that onCreate reads are not added here, so a caller has to put them into this bundle
     * before onCreate runs.
     */
    public static AllPhaseMatrixMultipleFragment newInstance() {
        AllPhaseMatrixMultipleFragment fragment = new AllPhaseMatrixMultipleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The three objects are read by their BUNDLE_KEY constants, the same keys used for
            // every intent this fragment starts, so child activities receive matching data.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            if (getActivity() != null) {
                // Must run before the ViewHolder is created: the ViewHolder constructor calls
                // bContext.getResources() to set ok_btn's background.
                bContext = this.getActivity();
            }
        } catch (Exception ex) {
        }

        v_globale = inflater.inflate(R.layout.fragment_all_phases_matrix_multiple, container, false);
        holder = new ViewHolder(v_globale);
        // Reapplies a theme saved in the static ProjectConstants.ThemeId by an earlier SetTheme
        // call; a value of 0 or less leaves the activity theme unchanged.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is stopped at once, and the fragment's own progressbar
                        // shows progress during the full reload that follows.
                        holder.swipeRefreshLayout.setRefreshing(false);
                        GetAssItemsWithProjectPhaseSection();
                    }
                }
        );

        // Keeps an existing filter when the view is recreated, so paging state survives. Only a
        // fresh fragment takes a new GetMatrixPost from the application.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetMatrixFilterPost();
        }
        // The first load starts only when isWifiConnected reports true. Otherwise the list stays
        // empty until a swipe refresh or a reload event.
        boolean isOnline = ProjectsShared.getInstance().isWifiConnected(bContext);
        if (isOnline) {
            GetAssItemsWithProjectPhaseSection();
        }

        // Add requirement on click listener
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iAddRequirement = new Intent(AllPhaseMatrixMultipleFragment.this.getActivity(), AddMatrixActivity.class);
                Bundle bMyBundle = new Bundle();
                bMyBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bMyBundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bMyBundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                iAddRequirement.putExtras(bMyBundle);
                // Request code 2 starts the add screen. onActivityResult acts only on code 1, so
                // this result is ignored there.
                startActivityForResult(iAddRequirement, 2);
            }
        });
        // Add requirement on click listener
        holder.add_requirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iAddRequirement = new Intent(AllPhaseMatrixMultipleFragment.this.getActivity(), AddMatrixActivity.class);
                Bundle bMyBundle = new Bundle();
                bMyBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bMyBundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bMyBundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                iAddRequirement.putExtras(bMyBundle);
                // Same action as the floating button above, for the second add control in the
                // layout.
                startActivityForResult(iAddRequirement, 2);
            }
        });
        // Initalize Handler
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message is tried against three payload types in turn: a MatrixDAO for
                // single-row actions, an Integer selection count, and a
                // ListAddItemToPhaseSectionPost for batch actions. A payload of the wrong type
                // throws ClassCastException inside its try block, the exception is swallowed, and
                // the next block is tried, so exactly one block does real work per message.
                super.handleMessage(msg);

                try {

                    // A MatrixDAO payload carries the row action in getUserAction(): "delete",
                    // "edit", "details" or "move". Any other value does nothing.
                    final MatrixDAO currentAction = (MatrixDAO) msg.obj;

                    if (currentAction != null) {
                        // A single delete goes to the server at once; only the batch path shows a
                        // confirmation sheet.
                        if (currentAction.getUserAction().equals("delete")) {
                            DocumentAction(currentAction, currentAction.getUserAction());
                        } else if (currentAction.getUserAction().equals("edit")) {
                            Intent iAddRequirement = new Intent(AllPhaseMatrixMultipleFragment.this.getActivity(), AddMatrixActivity.class);
                            Bundle bMyBundle = new Bundle();
                            bMyBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bMyBundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bMyBundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bMyBundle.putSerializable(MatrixDAO.BUNDLE_KEY, currentAction);
                            iAddRequirement.putExtras(bMyBundle);
                            // Edit and details both use request code 1, but onActivityResult acts
                            // only on a returned ListAddItemToPhaseSectionPost with action
                            // "ConfirmMove", so results from these screens are ignored.
                            startActivityForResult(iAddRequirement, 1);
                        } else if (currentAction.getUserAction().equals("details")) {
                            Intent iAddRequirement = new Intent(AllPhaseMatrixMultipleFragment.this.getActivity(), MatrixDetailsActivity.class);
                            Bundle bMyBundle = new Bundle();
                            bMyBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bMyBundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bMyBundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bMyBundle.putSerializable(MatrixDAO.BUNDLE_KEY, currentAction);
                            iAddRequirement.putExtras(bMyBundle);
                            startActivityForResult(iAddRequirement, 1);
                        } else if (currentAction.getUserAction().equals("move")) {
                            List<MatrixDAO> saveActionList = new ArrayList<>();
                            saveActionList.add(currentAction);
                            // The list always holds one item here. GetActionList may still return
                            // an empty post list if otherObject has no link for this record.
                            if (saveActionList.size() > 0) {
                                ListAddItemToPhaseSectionPost postList = new ListAddItemToPhaseSectionPost();
                                postList.setPost(GetActionList(saveActionList));
                                postList.setMatrixList(saveActionList);
                                // The current phase and section ids travel with the move request
                                // so the target screen knows where the records come from.
                                postList.setCurrentphaseId(mPhase.getProjectPhaseId());
                                postList.setPhaseSectionId(mSection.getPhaseSectionId());
                                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                                Bundle projectBundle = new Bundle();
                                projectBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                projectBundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, postList);
                                intent.putExtras(projectBundle);
                                // Request code 1 routes the returned move confirmation back
                                // through onActivityResult into DeliverableActionsMultiple.
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                try {
                    // Casting to int unboxes an Integer payload. A MatrixDAO or list payload
                    // throws ClassCastException, and a null payload throws NullPointerException;
                    // both are caught.
                    int selectionItems = (int) msg.obj;

                    if (reqAdapter != null) {
                        // If the count equals the adapter's item count, for example 12 of 12, the
                        // header shows "All Selected" and the select-all box is ticked. For 5 of
                        // 12 the label is set to "5 Selected" but hidden, and the box is unticked.
                        if (selectionItems == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            holder.selected_items.setText(selectionItems + " Selected");
                            holder.selected_items.setVisibility(View.GONE);
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    // Runs even when reqAdapter is null, so the OK button's color and click
                    // listener always follow the latest selection count.
                    VerifyEnableSaveButton(selectionItems);

                } catch (Exception ex) {
                }
                try {
                    // Move and delete actions
                    final ListAddItemToPhaseSectionPost moveDocument = (ListAddItemToPhaseSectionPost) msg.obj;
                    // Batch actions are handled only when at least one record mapped to a section
                    // item. An empty post list means no link was found, and the message is
                    // dropped.
                    if (moveDocument != null) {
                        if (moveDocument.getPost().size() > 0) {
                            // "Move" opens the phase picker. The picker's confirmed result comes
                            // back as "ConfirmMove" through onActivityResult with request code 1.
                            if (moveDocument.getUserAction().equals("Move")) {
                                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                                Bundle projectBundle = new Bundle();
                                projectBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                projectBundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, moveDocument);
                                intent.putExtras(projectBundle);
                                startActivityForResult(intent, 1);
                            } else if (moveDocument.getUserAction().equals("Delete")) {
                                // The action is switched to "ConfirmDelete" before the object is
                                // handed to the confirmation sheet along with mHandler, so when
                                // the sheet sends it back, the branch below performs the delete.
                                moveDocument.setUserAction("ConfirmDelete");
                                ConfirmDeleteFragmentBottomSheet confirm = new ConfirmDeleteFragmentBottomSheet(bContext);
                                confirm.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "", "Delete", "Cancel", moveDocument);
                                confirm.show();
                            } else if (moveDocument.getUserAction().equals("ConfirmDelete")) {
                                // Deletes by matrix id: each record's ResMatId is collected. For
                                // example, records 7 and 9 give the id list [7, 9] for
                                // DeleteResponsibilityMatrix.
                                if (moveDocument.getMatrixList() != null && moveDocument.getMatrixList().size() > 0) {
                                    List<Integer> listIds = new ArrayList<>();
                                    for (MatrixDAO record : moveDocument.getMatrixList()) {
                                        listIds.add(record.getResMatId());
                                    }
                                    if (listIds.size() > 0) {
                                        DocumentActionMultiple(moveDocument.getMatrixList(), listIds, moveDocument.getUserAction());
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception ex) {
                }
            }
        };
        // Show Action Bars
        holder.addRequirement.setVisibility(View.VISIBLE);
        // Makes the search bar and shadow visible. It runs before the access check below, which
        // may hide the add controls again.
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.search_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));

        // Select-all toggle. The ImageView's tag ("checked" or "not_checked") is the only record
        // of its state, so the tag and the drawable are always changed together.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag is set to "not_checked" in the ViewHolder constructor, so it is
                    // non-null unless something else clears it.
                    String checkStatus = (String) holder.select_checkbox.getTag();
                    if (checkStatus != null) {
                        if (checkStatus.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null) {
                                // Tells the adapter to select every row. The adapter then reports
                                // the count back through mHandler, and that message keeps the
                                // header text in sync.
                                reqAdapter.SetSelectition(true);
                            }
                        } else if (checkStatus.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));

                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        // The ibCommit tag records whether multi-selection mode is on ("selection") or off
        // ("notselection"). Page loads and search clears read it to decide whether new rows must
        // show checkboxes.
        holder.ibCommit.setTag("notselection");
        // Tints the button with the colour that marks selection mode as off. ClearSelection
        // applies the same colour when it turns the mode off.
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    if (reqAdapter.getItemCount() != 0) {
                        // Entering selection mode is allowed only when the adapter has at least
                        // one row; with an empty or missing adapter the click does nothing.
                        String tag = (String) holder.ibCommit.getTag();
                        if (tag.equals("notselection")) {
                            holder.addRequirement.setVisibility(View.GONE);
                            holder.ibCommit.setTag("selection");
                            holder.multiply_selection_action.setVisibility(View.VISIBLE);
                            // Applies the selection-mode tint. ClearSelection restores the other
                            // tint when the mode ends.
                            holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                            if (reqAdapter != null) {
                                reqAdapter.SelectionAvailable(true);
                            }
                        } else if (tag.equals("selection")) {
                            // Leaving selection mode goes through ClearSelection, which resets
                            // both tags, the header and the adapter's selections.
                            ClearSelection();
                            if (reqAdapter != null) {
                                reqAdapter.SelectionAvailable(false);
                            }
                        }
                    }
                }
            }
        });


        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    // The close button in the selection header turns the row checkboxes off before
                    // the header state is reset.
                    reqAdapter.SelectionAvailable(false);
                }
                ClearSelection();
            }
        });

        // Users without the "add_req_phase" phase permission lose both add controls and the
        // filter_action_commit area. INVISIBLE on the add controls keeps their layout space.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_phase")) {
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
            holder.filter_action_commit.setVisibility(View.GONE);
        }

        return v_globale;
    }

    /**
     * Rewinds paging to page 0 with nothing loaded and a page size of 1000, and clears the search
     * text. It drops project_actuals and reqAdapter so the next page load builds a new list
     * instead of appending to the old one.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setPageSize(1000);
        filter.setSearch("");
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (reqAdapter != null) {
            // Nulling the adapter does not detach it from the RecyclerView. Rows stay on screen
            // until initAdapter sets a new adapter or UnSuccessContact hides the list.
            reqAdapter = null;
        }
    }

    /**
     * Applies the style only while the fragment is attached. It stores the id in the static
     * ProjectConstants.ThemeId, which later fragment instances read in onCreateView.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            this.getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Shows the list and hides the empty-state card; UnSuccessContact does the reverse. Exactly
     * one of the two is visible after either call.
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
     * The action argument is not read; any value resets paging and reloads from the first page.
     */
    public void SetFilter(int action) {
        ResetFilter();
        GetProjectRequirmentsList(false);
    }


    /**
     * Loads the next page using the shared filter. isOnScroller is true for the infinite-scroll
     * path: it then shows only the small search loader, and an empty or failed page leaves the
     * already loaded rows on screen instead of showing the empty card.
     */
    public void GetProjectRequirmentsList(boolean isOnScroller) {
        if (!isOnScroller) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }
        try {
            // A Retrofit instance and service are obtained for every call, here and in the other
            // request methods.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // associatedIds is filled by GetAssItemsWithProjectPhaseSection. If this method runs
            // before that, the filter keeps whatever ids it held before.
            if (associatedIds != null && associatedIds.size() > 0) {
                filter.setResMatIds(associatedIds);
            }
            call = service.GetResponsibilityMatrix(filter);
            call.enqueue(new Callback<PhasesMatrixResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesMatrixResponseDAO> call, Response<PhasesMatrixResponseDAO> response) {
                    // The loader is hidden first, whatever the outcome.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if ((response.body() != null) && (response.body().getResult() != null)) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // Paging advances only on a non-empty page. For example, with a
                                // page size of 1000 and a record count of 2500, the first page
                                // leaves pageNum at 1 and available at 1000, so AddScroller's
                                // check 1000 < 2500 allows the next page.
                                filter.setPageNum(filter.getPageNum() + 1);
                                final int size = response.body().getResult().size();
                                filter.setAvailable(filter.getAvailable() + size);
                                filter.setTotalSize(response.body().getRecordCount());

                                // Mirrors the accumulated count so a cleared search can rebuild
                                // the adapter with it.
                                project_actuals_totals = filter.getAvailable();

                                if (response.body().getResult().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<>();
                                    }
                                    project_actuals.addAll(response.body().getResult());
                                    try {
                                        // When selection mode is on, every loaded row, old and
                                        // new, is marked selectable and given the select-all box's
                                        // state. That way rows arriving on scroll match the rows
                                        // already shown.
                                        String tag = (String) holder.ibCommit.getTag();
                                        if (tag != null) {
                                            if (tag.equals("selection")) {
                                                for (MatrixDAO item : project_actuals) {
                                                    item.setSelectionAvailable(true);
                                                    try {
                                                        String checkStatus = (String) holder.select_checkbox.getTag();
                                                        if (checkStatus != null) {
                                                            if (checkStatus.equals("not_checked")) {
                                                                item.setSelected(false);
                                                            } else if (checkStatus.equals("checked")) {
                                                                item.setSelected(true);
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            }
                                        }

                                    } catch (Exception ex) {
                                    }
                                    // Only the new page is passed in: an existing adapter appends
                                    // it, while a missing one is created from just this page.
                                    initAdapter(response.body().getResult(), size, mHandler);
                                    // The scroll listener is set again after each page, replacing
                                    // the previous one on the NestedScrollView.
                                    AddScroller();
                                    SuccessContact();
                                } else {
                                    UnSuccessContact();
                                }
                            } else {
                                // An empty first page shows the empty-state card. An empty scroll
                                // page changes nothing, and because paging did not advance, a
                                // later scroll retries the same page.
                                if (!isOnScroller) {
                                    UnSuccessContact();
                                }
                            }
                        } else {
                            if (!isOnScroller) {
                                UnSuccessContact();
                            }
                        }
                    } else {
                        if (!isOnScroller) {
                            UnSuccessContact();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesMatrixResponseDAO> call, Throwable t) {

                    // Network failure is handled like an empty response: the loader is hidden, and
                    // the empty card is shown only for a first-page load.
                    StopLoader();
                    if (!isOnScroller) {
                        UnSuccessContact();
                    }
                }
            });
        } catch (Exception ex) {
            StopLoader();
            if (!isOnScroller) {
                UnSuccessContact();
            }
        }
    }

    /**
     * Runs one unpaged search on the server and shows the results through a separate adapter. The
     * paging filter, project_actuals and reqAdapter are not touched, so clearing the search can
     * restore the full list.
     */
    public void GetProjectSearchList(final String filterText) {

        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // A fresh filter from the application is used so search text never leaks into the
            // paging filter. The same associatedIds restriction is applied, keeping results inside
            // this section.
            GetMatrixPost filter = ProjectApplication.getInstance().GetMatrixFilterPost();
            filter.setSearch(filterText);
            if (associatedIds != null && associatedIds.size() > 0) {
                filter.setResMatIds(associatedIds);
            }
            // The call is stored so the next keystroke or the clear button can cancel it.
            call_search = service.GetResponsibilityMatrix(filter);
            call_search.enqueue(new Callback<PhasesMatrixResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesMatrixResponseDAO> call, Response<PhasesMatrixResponseDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if ((response.body() != null) && (response.body().getResult() != null)) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult().size() > 0) {
                                    // The search adapter gets the outside handler instead of
                                    // mHandler, so row actions on search results go to whoever
                                    // called setHandler, not to this fragment's action handler.
                                    reqSearchAdapter = new PhasesMatrixadapter((List<MatrixDAO>) response.body().getResult(), bContext, filterText, mProject, handler, null, mSection.getPhaseSectionTitle());
                                    holder.project_list.setAdapter(reqSearchAdapter);
                                    reqSearchAdapter.notifyDataSetChanged();
                                    SuccessContact();
                                } else {
                                    // A search with no matches shows the empty-state card. An
                                    // unsuccessful HTTP response leaves the current view
                                    // unchanged.
                                    UnSuccessContact();
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesMatrixResponseDAO> call, Throwable t) {
                    // A failed search only hides its spinner. Cancelling a call also reports
                    // through onFailure, so cancelled searches end here quietly.
                    holder.search_loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }


    /**
     * Infinite scroll: when the user scrolls down to the bottom of the NestedScrollView and the
     * server reports more records, the next page is requested.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom is reached when scrollY covers the last child's height minus the
                    // viewport height. For example, a content height of 3000 and a viewport of
                    // 1200 trigger at scrollY of 1800 or more, and only while scrolling down.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // on bottom reach
                        if (filter.getAvailable() < filter.getTotalSize()) {
                            // This path is not blocked while a previous page is still loading, so
                            // repeated scroll events at the bottom can start more than one
                            // request.
                            GetProjectRequirmentsList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds a page to the existing adapter, or builds a new adapter when reqAdapter is null. A null
     * or empty list with no adapter shows the empty card. The listSize argument is not read.
     */
    private void initAdapter(List<MatrixDAO> items, int listSize, Handler mHandler) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(items);
            SuccessContact();
        } else {
            if (items != null && items.size() > 0) {
                // A new adapter starts with an empty highlight string and mHandler, so row actions
                // and selection counts from the main list reach this fragment's handler.
                reqAdapter = new PhasesMatrixadapter(items, bContext, "", mProject, mHandler, null, mSection.getPhaseSectionTitle());
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // Search is wired only when a new adapter is built. SetUpSearch replaces any
                // earlier watcher, so rebuilding the adapter does not stack listeners.
                SetUpSearch();
                SuccessContact();
            } else {
                UnSuccessContact();
            }
        }
    }

    /**
     * StopLoader also hides the search spinner, so one StopLoader call ends either kind of
     * loading.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Attaches the search-box watcher. Typing searches the server on every change, and emptying
     * the box rebuilds the full list from project_actuals.
     */
    private void SetUpSearch() {

        // Removing the old watcher first keeps exactly one listener on etSearch.
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Each change with text cancels the pending search and starts a new one, so only
                // the latest text's results are meant to land.
                if (text != null && text.length() > 0) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    GetProjectSearchList(s.toString());
                    holder.ibClear.setVisibility(View.VISIBLE);
                    isSearching = true;
                } else {
                    // The empty branch restores the paged list: it hides the keyboard and the
                    // clear button, cancels any search, then drops reqAdapter so initAdapter
                    // rebuilds it from every loaded page.
                    isSearching = false;
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    if (reqAdapter != null) {
                        // With reqAdapter null, initAdapter below creates a new adapter and calls
                        // SetUpSearch again, which replaces this watcher.
                        reqAdapter = null;
                    }
                    try {
                        String tag = (String) holder.ibCommit.getTag();
                        if (tag != null) {
                            if (tag.equals("selection")) {
                                // Reapplies selection mode and the select-all state to the
                                // restored rows, matching what the page loader does for new pages.
                                for (MatrixDAO item : project_actuals) {
                                    item.setSelectionAvailable(true);
                                    try {
                                        String checkStatus = (String) holder.select_checkbox.getTag();
                                        if (checkStatus != null) {
                                            if (checkStatus.equals("not_checked")) {
                                                item.setSelected(false);
                                            } else if (checkStatus.equals("checked")) {
                                                item.setSelected(true);
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {
                    }
                    // project_actuals is null after ResetFilter, in which case initAdapter shows
                    // the empty card.
                    initAdapter(project_actuals, project_actuals_totals, mHandler);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * EventBus subscriber, active between onStart and onDestroy. Only reloadMatrix and
     * deleted_matrix are acted on, so the reload-sections events this fragment posts itself leave
     * it unchanged here.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {
        boolean isOnline = ProjectsShared.getInstance().isWifiConnected(bContext);
        if (isOnline) {
            // A matrix reload resets paging and reruns the two-step load, from associated ids
            // through to the first page.
            if (message.isReloadMatrix()) {
                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
            }
            if (message.getDeleted_matrix() != null) {
                // A "delete" here removes only the section link, via DeleteAssociatedQuestionIDs,
                // not the matrix record itself. The record must have a link in otherObject for
                // anything to be sent.
                if (message.getDeleted_matrix().getUserAction().equals("delete")) {
                    List<MatrixDAO> saveActionList = new ArrayList<>();
                    saveActionList.add(message.getDeleted_matrix());
                    DeleteAssociatedQuestionIDs(GetActionList(saveActionList));
                    // The payload is cleared on the shared message object so it is not handled
                    // again.
                    message.setDeleted_matrix(null);
                } else if (message.getDeleted_matrix().getUserAction().equals("move")) {
                    List<MatrixDAO> saveActionList = new ArrayList<>();
                    saveActionList.add(message.getDeleted_matrix());
                    if (saveActionList.size() > 0) {
                        ListAddItemToPhaseSectionPost postList = new ListAddItemToPhaseSectionPost();
                        postList.setPost(GetActionList(saveActionList));
                        postList.setMatrixList(saveActionList);
                        postList.setCurrentphaseId(mPhase.getProjectPhaseId());
                        postList.setPhaseSectionId(mSection.getPhaseSectionId());
                        Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                        Bundle projectBundle = new Bundle();
                        projectBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        projectBundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, postList);
                        intent.putExtras(projectBundle);
                        // Same move flow as the handler's "move" branch: request code 1 brings the
                        // confirmed move back through onActivityResult.
                        startActivityForResult(intent, 1);
                        message.setDeleted_matrix(null);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registration in onStart. The isRegistered check in onStart
        // stops a second registration when the fragment restarts without being destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fetches all sections of the current phase and replaces mSection with the server's copy that
     * has the same id, so later requests use the updated section title and data.
     */
    public void GetProjectPhaseSections() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // A local filter shadows the paging field of the same name; the shared paging filter
            // is not touched here.
            GetProjectPhaseSectionPost filter = new GetProjectPhaseSectionPost();
            filter.setProjectId(mProject.getProjectId());
            filter.setProjectPhaseId(mPhase.getProjectPhaseId());
            section_call = service.GetProjectPhaseSections(filter);
            section_call.enqueue(new Callback<PhasesSectionsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesSectionsResponseDAO> call, Response<PhasesSectionsResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if ((response.body() != null) && (response.body().getResult() != null)) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult().size() > 0) {
                                    for (PhasesSectionsDAO secton : response.body().getResult()) {
                                        // Matches by section id only. If no section matches,
                                        // mSection is kept as it is.
                                        if (secton.getPhaseSectionId() == mSection.getPhaseSectionId()) {
                                            mSection = secton;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesSectionsResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
            UnSuccessContact();
        }
    }

    /**
     * First step of every full load. It gets the matrix ids linked to this section, stores them
     * with their link records, then resets paging and loads page one. It is used for the initial
     * load, swipe refresh, reload events and after every successful delete or move.
     */
    public void GetAssItemsWithProjectPhaseSection() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            PhasesSectionsItemsPOST filter = new PhasesSectionsItemsPOST();
            filter.setProjectPhaseId(mPhase.getProjectPhaseId());
            filter.setPhaseSectionId(mSection.getPhaseSectionId());
            filter.setPhaseTitle(mPhase.getTitle());
            filter.setModule(mSection.getPhaseSectionTitle());
            // The section is identified by phase id, section id, phase title, and the section
            // title sent as the module.
            Call<AssociatedItemsResponseDAO> calling = service.GetAssociatedItemsWithProjectPhaseSection(filter);
            calling.enqueue(new Callback<AssociatedItemsResponseDAO>() {
                @Override
                public void onResponse(Call<AssociatedItemsResponseDAO> call, Response<AssociatedItemsResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // response.body() is dereferenced here without a null check.
                        if ((response.body().getResult() != null) && (response.body().getResult().size() > 0)) {
                            associatedIds = response.body().getResult();
                            if (response.body().getOtherObject() != null) {
                                otherObject = response.body().getOtherObject();
                            }
                            // Paging is reset only after associatedIds is updated, so the first
                            // page is requested with the new id list.
                            ResetFilter();
                            GetProjectRequirmentsList(false);
                        } else {
                            associatedIds = new ArrayList<>();
                            // With no linked items, the list still gets one entry, -1, so it is
                            // non-empty and is written into the matrix filter, replacing any ids
                            // left from an earlier load.
                            associatedIds.add(-1);
                            ResetFilter();
                            GetProjectRequirmentsList(false);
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
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Links an item to a phase section. On success it closes the host activity, then after 500 ms
     * broadcasts phase, section and requirement reload events so the other screens refresh.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost filter) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AddItemToProjectPhaseSectionItem(filter);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // The events are posted from a delayed Runnable, and only if
                        // isWifiConnected reports true at that moment.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                boolean isOnline = ProjectsShared.getInstance().isWifiConnected(bContext);
                                if (isOnline) {
                                    PhaseEventMessage data = new PhaseEventMessage();
                                    data.setReloadPhases(true);
                                    data.setReloadSections(true);
                                    EventBus.getDefault().post(data);
                                    EventMessage message = new EventMessage();
                                    message.setReloadPhaseRequirements(true);
                                    EventBus.getDefault().post(message);
                                }
                            }
                        }, 500);

                        // finish() is called at once, before the delayed events fire; it is
                        // skipped if the fragment is no longer attached.
                        if (isAdded()) {
                            getActivity().finish();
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
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Leaves selection mode entirely: it shows the add button, resets the select-all and mode
     * tags, restores the mode-off tint, hides the selection header and clears every selection in
     * the adapter. It does not hide the row checkboxes; callers do that with
     * SelectionAvailable(false).
     */
    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.selected_items.setText("0");
        holder.select_checkbox.setTag("not_checked");
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null) {
            reqAdapter.SetSelectition(false);
        }
    }

    /**
     * Colors the OK button by whether anything is selected. It sets a new click listener each time
     * it runs, so the latest listener always reads the adapter's current selection on click.
     */
    private void VerifyEnableSaveButton(int selectionItems) {
        if (selectionItems > 0) {
            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
        } else {
            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    // The click uses the adapter's current selection, not the count passed in, so
                    // it acts on what is selected at the time of the tap.
                    List<MatrixDAO> records = reqAdapter.GetAllSelected();
                    if (records != null && records.size() > 0) {
                        ListAddItemToPhaseSectionPost postList = new ListAddItemToPhaseSectionPost();
                        postList.setPost(GetActionList(records));
                        postList.setMatrixList(records);
                        postList.setCurrentphaseId(mPhase.getProjectPhaseId());
                        postList.setPhaseSectionId(mSection.getPhaseSectionId());

                        // The bottom sheet gets mHandler and the prepared batch. The batch-action
                        // block in mHandler then handles a "Move" or "Delete" result from it.
                        MyPhaseRequirementsActionFragmentBottomSheet obj = new MyPhaseRequirementsActionFragmentBottomSheet(bContext);
                        obj.SetHandler(mHandler, postList);
                        obj.show();
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables!", bContext);
                    }


                }
            }
        });
    }


    /**
     * Maps matrix records to section-item posts. For each record, the first link in otherObject
     * whose associated entity id equals the record's ResMatId supplies a
     * ProjectPhaseSectionsItemId. For example, records 7 and 9 with a single link 7→42 give one
     * post, for item 42.
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<MatrixDAO> saveActionList) {
        List<MoveAndDeletePhaseItemsPost> actionList = new ArrayList<>();
        // An empty result comes back when otherObject or the input list is null or empty. Callers
        // then send an empty list or skip the action.
        if (otherObject != null && otherObject.size() > 0) {
            if (saveActionList != null && saveActionList.size() > 0) {
                for (MatrixDAO item : saveActionList) {
                    for (AssociatedItemsDAO find : otherObject) {
                        if (item.getResMatId() == find.getAssociatedEntityId()) {
                            MoveAndDeletePhaseItemsPost moveItem = new MoveAndDeletePhaseItemsPost();
                            moveItem.setProjectPhaseSectionsItemId(find.getProjectPhaseSectionsItemId());
                            actionList.add(moveItem);
                            // Only the first matching link is used for each record.
                            break;
                        }
                    }

                }
            }
        }
        return actionList;
    }

    /**
     * Deletes one matrix record on the server. On success it removes the record's section link
     * too, which then triggers the reload; any other status takes the else branch, which posts a
     * reload-sections event and reloads.
     */
    public void DocumentAction(final MatrixDAO record, final String status) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;

            // Only "delete" creates a request; the call object stays null for any other status.
            if (status.equals("delete")) {
                List<Integer> ids = new ArrayList<Integer>();
                ids.add(record.getResMatId());
                call = service.DeleteResponsibilityMatrix(ids);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // The delete runs in two steps, the matrix record first, then its section
                        // link through GetActionList and DeleteAssociatedQuestionIDs.
                        if (status.equals("delete")) {
                            List<MatrixDAO> saveActionList = new ArrayList<>();
                            saveActionList.add(record);
                            List<MoveAndDeletePhaseItemsPost> itmesToDelete = GetActionList(saveActionList);
                            DeleteAssociatedQuestionIDs(itmesToDelete);
                        } else {
                            PhaseEventMessage data = new PhaseEventMessage();
                            data.setReloadSections(true);
                            EventBus.getDefault().post(data);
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
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Batch counterpart of DocumentAction for "ConfirmDelete". It takes the records and their
     * matrix ids, leaves selection mode at once, deletes the records, then deletes their section
     * links.
     */
    public void DocumentActionMultiple(final List<MatrixDAO> records, final List<Integer> ids, final String status) {
        StartLoader();
        // Selection is cleared before the request is sent, so the UI leaves selection mode
        // whatever the outcome.
        ClearSelection();
        if (reqAdapter != null) {
            reqAdapter.SelectionAvailable(false);
        }
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;

            // Only "ConfirmDelete" creates a request.
            if (status.equals("ConfirmDelete")) {
                call = service.DeleteResponsibilityMatrix(ids);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (status.equals("ConfirmDelete")) {
                            // The link deletion uses the full records, not the ids, because
                            // GetActionList matches each one against otherObject to find its
                            // section item id.
                            List<MoveAndDeletePhaseItemsPost> itmesToDelete = GetActionList(records);
                            DeleteAssociatedQuestionIDs(itmesToDelete);
                        } else {
                            PhaseEventMessage data = new PhaseEventMessage();
                            data.setReloadSections(true);
                            EventBus.getDefault().post(data);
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
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Moves or deletes section links in a batch: "ConfirmDelete" and "ConfirmMove" each use their
     * own endpoint. After success, while online, it reloads this list and the phase sections and
     * broadcasts a section reload.
     */
    public void DeliverableActionsMultiple(final List<MoveAndDeletePhaseItemsPost> records, final String status) {
        StartLoader();
        ClearSelection();
        if (reqAdapter != null) {
            reqAdapter.SelectionAvailable(false);
        }
        // When isActionAvailable is false, the request is logged and dropped; the selection has
        // already been cleared above.
        if (!isActionAvailable) {
            StopLoader();
            ProjectsShared.getInstance().errorLogWrite("<><>" + status, records.toArray().toString());
            return;
        }
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            // Any status other than these two leaves call as null.
            if (status.equals("ConfirmDelete")) {
                call = service.DeleteAssociatedItemsWithProjectPhaseSection(records);
            } else if (status.equals("ConfirmMove")) {
                call = service.MoveAssociatedItemsWithProjectPhaseSection(records);
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Reloads run only while isWifiConnected reports true. Otherwise the list
                        // keeps its state from before the action.
                        boolean isOnline = ProjectsShared.getInstance().isWifiConnected(bContext);
                        if (isOnline) {
                            PhaseEventMessage data = new PhaseEventMessage();
                            data.setReloadSections(true);
                            EventBus.getDefault().post(data);
                            // Reload All
                            GetAssItemsWithProjectPhaseSection();
                            // The section is refreshed alongside the list so mSection reflects the
                            // changed section after a move.
                            GetProjectPhaseSections();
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
        } catch (Exception ex) {
            StopLoader();
        }

    }

    /**
     * Removes section links by item id. On success it broadcasts a section reload and reruns the
     * full two-step load. Failures are ignored, and the loader is left to the reload or to the
     * caller.
     */
    public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> records) {
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = service.DeleteAssociatedItemsWithProjectPhaseSection(records);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        PhaseEventMessage data = new PhaseEventMessage();
                        data.setReloadSections(true);
                        EventBus.getDefault().post(data);
                        // The reload rebuilds the list from page one, so deleted rows disappear
                        // without local removal.
                        GetAssItemsWithProjectPhaseSection();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the result of the phase picker opened by the move actions. Only a returned batch
     * with action "ConfirmMove" triggers DeliverableActionsMultiple; any other result with request
     * code 1, from edit or details for example, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the edit, details and move launches; the ConfirmMove check
        // below tells them apart.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ListAddItemToPhaseSectionPost moveDocument = (ListAddItemToPhaseSectionPost) bundle.getSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY);
                    if (moveDocument != null) {
                        if (moveDocument.getUserAction().equals("ConfirmMove")) {
                            DeliverableActionsMultiple(moveDocument.getPost(), moveDocument.getUserAction());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner, not static, class: it reads and writes the fragment's fields (bContext, imm,
     * call_search, reqAdapter, project_actuals) and sets the initial state of several views, so it
     * must be built after bContext is set.
     */
    class ViewHolder {
        TextView deliverable_found;
        LinearLayout progressbar, results_box;
        NestedScrollView project_nested;
        EditText etSearch;
        RecyclerView project_list;
        LinearLayout filter_type_section, filter_action_section, filter_action_commit;
        SwipeRefreshLayout swipeRefreshLayout;
        ProgressBar search_loader;
        FloatingActionButton addRequirement;
        Button add_requirement;
        CardView no_record;
        ImageButton ibCommit, ibClear, close_view;
        ImageView select_checkbox;
        TextView selected_items;
        Button ok_btn;
        LinearLayout multiply_selection_action;
        View top_shadow_layout;


        // Action Bars
        LinearLayout search_view;
        CoordinatorLayout content;
        LinearLayout search_bar;

        public ViewHolder(View rootView) {
            close_view = rootView.findViewById(R.id.close_view);
            select_checkbox = rootView.findViewById(R.id.select_checkbox);
            // The select-all box starts as "not_checked", the state that the click listener and
            // page loads test for.
            select_checkbox.setTag("not_checked");

            selected_items = rootView.findViewById(R.id.selected_items);
            ok_btn = rootView.findViewById(R.id.ok_btn);
            // Starts gray, the color VerifyEnableSaveButton uses for zero selected items.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            multiply_selection_action = rootView.findViewById(R.id.multiply_selection_action);
            // A null listener still makes the view clickable, so taps on the selection header are
            // consumed instead of reaching views behind it.
            multiply_selection_action.setOnClickListener(null);

            top_shadow_layout = rootView.findViewById(R.id.top_shadow_layout);
            search_view = rootView.findViewById(R.id.search_view);
            content = rootView.findViewById(R.id.content);
            search_bar = rootView.findViewById(R.id.search_bar);

            addRequirement = rootView.findViewById(R.id.addRequirement);
            add_requirement = rootView.findViewById(R.id.add_requirement);

            search_loader = rootView.findViewById(R.id.search_loader);

            search_loader.setVisibility(View.GONE);

            project_nested = rootView.findViewById(R.id.project_nested);
            ibCommit = rootView.findViewById(R.id.ibCommit);
            ibClear = rootView.findViewById(R.id.ibClear);
            // Ends a search: cancels the pending request, rebuilds the full list from
            // project_actuals with the current selection state, clears the text and hides the
            // keyboard.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    isSearching = false;
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    try {
                        String tag = (String) holder.ibCommit.getTag();
                        if (tag != null) {
                            if (tag.equals("selection")) {
                                for (MatrixDAO item : project_actuals) {
                                    item.setSelectionAvailable(true);
                                    try {
                                        String checkStatus = (String) holder.select_checkbox.getTag();
                                        if (checkStatus != null) {
                                            if (checkStatus.equals("not_checked")) {
                                                item.setSelected(false);
                                            } else if (checkStatus.equals("checked")) {
                                                item.setSelected(true);
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {
                    }
                    // initAdapter runs before etSearch is emptied. The empty-text branch of the
                    // search watcher then runs as well and rebuilds the adapter again.
                    initAdapter(project_actuals, project_actuals_totals, mHandler);
                    // etSearch here is the ViewHolder's own field, the same view the watcher
                    // listens on.
                    etSearch.setText("");
                    // view is the clicked clear button, so its window token is used to hide the
                    // keyboard.
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

            progressbar = rootView.findViewById(R.id.progressbar);
            filter_action_section = rootView.findViewById(R.id.filter_action_section);
            filter_type_section = rootView.findViewById(R.id.filter_type_section);
            filter_action_commit = rootView.findViewById(R.id.filter_action_commit);
            filter_action_section.setVisibility(View.GONE);
            filter_type_section.setVisibility(View.GONE);
            filter_action_commit.setVisibility(View.VISIBLE);
            etSearch = rootView.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            // Uses getActivity() directly, so the ViewHolder must be built while the fragment is
            // attached; imm is read by the search and scroll listeners.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = rootView.findViewById(R.id.results_box);
            no_record = rootView.findViewById(R.id.no_record);
            project_list = rootView.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            // Fixed size tells the RecyclerView that item changes do not alter its own size.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in the list's scroll state hides the soft keyboard, so scrolling results
            // dismisses the search keyboard.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // getView() is null before onCreateView returns and after the view is
                    // destroyed; the check skips hiding the keyboard then.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

        }
    }
}
