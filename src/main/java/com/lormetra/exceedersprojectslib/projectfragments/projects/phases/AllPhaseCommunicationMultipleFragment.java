/*
 * Shows the communication plans linked to one phase section of a project as a paged list, with
 * search, multi-selection, and delete and move actions. The flow starts in
 * GetAssItemsWithProjectPhaseSection, which fetches the ids of the plans linked to the section
 * plus their section-item records. GetProjectRequirmentsList then loads the plans restricted to
 * those ids, page by page, into the cache project_actuals and the adapter reqAdapter. Row and
 * bottom-sheet actions come back as Message objects on mHandler, and results of launched screens
 * come back through onActivityResult. Delete and move calls end by re-fetching the linked items
 * and posting a PhaseEventMessage so other screens reload their sections.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddCommunicationPlanActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CommunicationDetailsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhasesCommmunicationadapter;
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCommunicationPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.ListAddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MoveAndDeletePhaseItemsPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseCommunicationDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCommunicationResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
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

public class AllPhaseCommunicationMultipleFragment extends Fragment {
    /**
     * View lookups for the inflated layout; it is assigned in onCreateView, and every UI method in
     * this class dereferences it, so none of them may run before onCreateView.
     */
    ViewHolder holder;
    View v_globale = null;
    PhasesDAO mPhase;
    ProjectsDAO mProject;
    PhasesSectionsDAO mSection;
    boolean isSearching = false;
    Call<PhasesSectionsResponseDAO> section_call = null;
    Retrofit retrofit = null;
    /**
     * Paging and search request state shared by the first-page load, the scroll-triggered page
     * loads and ResetFilter; the search request builds its own filter and does not touch this one.
     */
    GetCommunicationPost filter;
    Call<PhasesCommunicationResponseDAO> call = null;
    /**
     * Kept so a newer keystroke or the clear button can cancel the previous search request before
     * starting another.
     */
    Call<PhasesCommunicationResponseDAO> call_search = null;
    /**
     * Main-looper handler that receives row actions, selection counts and bulk-action posts; it is
     * passed to the main adapter and to both bottom sheets.
     */
    Handler mHandler;
    /**
     * Accumulates every page loaded so far, so clearing a search can rebuild the full list without
     * another request; null until the first non-empty page arrives and after ResetFilter.
     */
    List<PhaseCommunicationDAO> project_actuals = null;
    /**
     * Running count of loaded plans, copied from filter.getAvailable() after each page.
     */
    int project_actuals_totals = 0;
    /**
     * Handler supplied from outside through setHandler; only the search-results adapter receives
     * it, while the main adapter receives mHandler.
     */
    Handler handler = null;
    boolean isActionAvailable = true;
    /**
     * Section-item records returned with the associated ids; GetActionList uses them to map a plan
     * id to the section-item id that move and delete calls need.
     */
    List<AssociatedItemsDAO> otherObject;
    /**
     * Plan ids linked to this section, sent as the id restriction on every list and search
     * request; holds a single -1 when the section has none.
     */
    List<Integer> associatedIds;
    /**
     * Adapter for the full paged list; setting it to null makes the next initAdapter call build a
     * fresh adapter instead of appending.
     */
    private PhasesCommmunicationadapter reqAdapter;
    /**
     * Separate adapter for search results, so that reqAdapter and its selection state stay
     * untouched while a search is shown.
     */
    private PhasesCommmunicationadapter reqSearchAdapter;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Host activity captured in onCreateView; resource lookups, Retrofit creation and the
     * connectivity checks all use it.
     */
    Activity bContext;
    InputMethodManager imm = null;
    /**
     * Kept so SetUpSearch can detach the previous watcher before attaching a new one, which stops
     * one keystroke from firing several searches.
     */
    TextWatcher searchWatcher = null;

    /**
     * Stores the external handler that search-result rows report to; it must be set before a
     * search runs for those rows to reach it.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * The returned arguments bundle is empty. onCreate reads the project, phase and section from
     * it, and most methods dereference mPhase and mSection, so the caller has to put them in under
     * their BUNDLE_KEY constants before the fragment is created.
     */
    public static AllPhaseCommunicationMultipleFragment newInstance() {
        AllPhaseCommunicationMultipleFragment fragment = new AllPhaseCommunicationMultipleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the project, phase and section that every request in this class is built from; if
     * there are no arguments they stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            this.mPhase = (PhasesDAO) getArguments().getSerializable(PhasesDAO.BUNDLE_KEY);
            this.mSection = (PhasesSectionsDAO) getArguments().getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bContext must be set before the ViewHolder is built, because the ViewHolder constructor
        // reads resources through it.
        try {
            if (getActivity() != null)
                bContext = getActivity();

        } catch (Exception exc) {

        }
        v_globale = inflater.inflate(R.layout.fragment_all_phases_communication_multiple, container, false);
        // The ViewHolder constructor also wires the clear-search button and keyboard hiding, so it
        // has to run before the listeners below use holder.
        holder = new ViewHolder(v_globale);
        // A stored theme id greater than zero is applied again to the host activity; zero means no
        // theme has been set.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is dismissed at once; the fragment's own progress bar shows
                // the reload, which starts again from the linked-id lookup.
                holder.swipeRefreshLayout.setRefreshing(false);
                GetAssItemsWithProjectPhaseSection();
            }
        });
        // The filter is fetched only while null, so a view recreated on the same fragment instance
        // keeps its paging state.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetCommunicationPost();
        }


        // The first load runs only when the connectivity check passes; otherwise the list stays
        // empty until a refresh or a reload event.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAssItemsWithProjectPhaseSection();
        }
        // Both add buttons open the add screen with request code 2; onActivityResult reads only
        // code 1, so the add screen's result is not processed here.
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddCommunicationPlanActivity.class);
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
                Intent intent = new Intent(getActivity(), AddCommunicationPlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
        // A message carries one of three object types. Each try block below casts inputMessage.obj
        // to one of them, and the ClassCastException from a non-matching type is swallowed, so
        // only the block that matches the runtime type does any work.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // Row actions arrive as a PhaseCommunicationDAO whose userAction field names
                    // the action.
                    PhaseCommunicationDAO mPhaseCommunicationDAO = (PhaseCommunicationDAO) inputMessage.obj;
                    if (mPhaseCommunicationDAO != null) {

                        // A single delete removes the plan on the server; DocumentAction then
                        // removes its section link.
                        if (mPhaseCommunicationDAO.getUserAction().equals("delete")) {
                            DocumentAction(mPhaseCommunicationDAO, mPhaseCommunicationDAO.getUserAction());
                        } else if (mPhaseCommunicationDAO.getUserAction().equals("edit")) {
                            // Edit and details both open a screen with request code 1; a result
                            // only matters if it carries a ListAddItemToPhaseSectionPost with
                            // action ConfirmMove.
                            Intent intent = new Intent(getActivity(), AddCommunicationPlanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhaseCommunicationDAO.BUNDLE_KEY, mPhaseCommunicationDAO);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        } else if (mPhaseCommunicationDAO.getUserAction().equals("details")) {
                            Intent intent = new Intent(getActivity(), CommunicationDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                            bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                            bundle.putSerializable(PhaseCommunicationDAO.BUNDLE_KEY, mPhaseCommunicationDAO);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        } else if (mPhaseCommunicationDAO.getUserAction().equals("move")) {
                            // Wraps the one row in the same bulk-move post that multi-selection
                            // builds, so the phase picker and onActivityResult handle both cases
                            // the same way.
                            List<PhaseCommunicationDAO> selected = new ArrayList<PhaseCommunicationDAO>();
                            selected.add(mPhaseCommunicationDAO);
                            if (selected.size() > 0) {
                                ListAddItemToPhaseSectionPost mPost = new ListAddItemToPhaseSectionPost();
                                mPost.setPost(GetActionList(selected));
                                mPost.setCommList(selected);
                                mPost.setCurrentphaseId(mPhase.getProjectPhaseId());
                                mPost.setPhaseSectionId(mSection.getPhaseSectionId());
                                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, mPost);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                } catch (Exception exc) {
                }
                // An Integer message is the adapter's current selected count. Unboxing fails for
                // the other object types, and that failure is swallowed.
                try {
                    int counter = (int) inputMessage.obj;
                    if (reqAdapter != null) {
                        // With 5 rows loaded and 5 selected, the label shows "All Selected" and
                        // the header checkbox turns checked; with 3 of 5, the label text becomes
                        // "3 Selected" but is hidden and the checkbox turns unchecked.
                        if (counter == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            holder.selected_items.setText(counter + " Selected");
                            holder.selected_items.setVisibility(View.GONE);
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                    // Recolors the save button and re-attaches its click listener; before the
                    // first count message the button has no listener from this class.
                    VerifyEnableSaveButton(counter);
                } catch (Exception exc) {
                }
                // A ListAddItemToPhaseSectionPost comes from a bulk-action sheet; posts with an
                // empty item list are ignored.
                try {
                    ListAddItemToPhaseSectionPost mPost = (ListAddItemToPhaseSectionPost) inputMessage.obj;
                    if (mPost != null) {
                        if (mPost.getPost().size() > 0) {
                            if (mPost.getUserAction().equals("Move")) {
                                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                bundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, mPost);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                            } else if (mPost.getUserAction().equals("Delete")) {
                                // The action is changed to ConfirmDelete before the confirm sheet
                                // gets the post, so when a post with that action reaches this
                                // handler again it takes the ConfirmDelete branch rather than
                                // opening another sheet.
                                mPost.setUserAction("ConfirmDelete");
                                ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(bContext);
                                bottomSheetDialogFragment.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "", "Delete", "Cancel", mPost);
                                bottomSheetDialogFragment.show();
                            } else if (mPost.getUserAction().equals("ConfirmDelete")) {
                                // Collects the plan ids from commList, which holds the plans; the
                                // post list holds section-item ids, and those are deleted
                                // afterwards in DocumentActionMultiple.
                                if (mPost.getCommList() != null && mPost.getCommList().size() > 0) {
                                    List<Integer> selected = new ArrayList<Integer>();
                                    for (PhaseCommunicationDAO mPostCmm : mPost.getCommList()) {
                                        selected.add(mPostCmm.getCommPlanId());
                                    }
                                    if (selected.size() > 0) {
                                        DocumentActionMultiple(mPost.getCommList(), selected, mPost.getUserAction());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // The add button, search bar and shadow are shown here; the permission check at the end of
        // this method can hide the add buttons again.
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.search_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.content.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
        // The header checkbox state lives in its view tag, not in a field, and the page loader and
        // the clear paths read that tag to decide whether newly shown rows start selected.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String cur_tag = (String) holder.select_checkbox.getTag();
                    if (cur_tag != null) {
                        if (cur_tag.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(true);
                        } else if (cur_tag.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(false);
                        }
                    }
                } catch (Exception exc) {
                }
            }
        });

        // ibCommit's tag records whether selection mode is on: "notselection" or "selection". Its
        // background is tinted with one fixed color while the mode is off and another while it is
        // on.
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selection mode can only be toggled while the main adapter exists and has rows.
                if (reqAdapter != null && reqAdapter.getItemCount() != 0) {
                    String cur_tag = (String) holder.ibCommit.getTag();
                    // Entering selection mode hides the add button and shows the bulk-action bar,
                    // then lets the adapter show its row checkboxes.
                    if (cur_tag.equals("notselection")) {
                        holder.addRequirement.setVisibility(View.GONE);
                        holder.ibCommit.setTag("selection");
                        holder.multiply_selection_action.setVisibility(View.VISIBLE);
                        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                        if (reqAdapter != null)
                            reqAdapter.SelectionAvailable(true);

                    } else if (cur_tag.equals("selection")) {
                        // ClearSelection resets the UI and unchecks rows but leaves row checkboxes
                        // enabled, so SelectionAvailable(false) has to follow it.
                        ClearSelection();
                        if (reqAdapter != null)
                            reqAdapter.SelectionAvailable(false);
                    }
                }
            }
        });
        // Closing the bulk-action bar leaves selection mode the same way as a second tap on
        // ibCommit.
        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null)
                    reqAdapter.SelectionAvailable(false);
                ClearSelection();
            }
        });
        // Without the add permission, both add buttons are hidden and the whole commit and
        // selection section is removed.
        if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_phase")) {
            holder.add_requirement.setVisibility(View.INVISIBLE);
            holder.addRequirement.setVisibility(View.INVISIBLE);
            holder.filter_action_commit.setVisibility(View.GONE);
        }
        return v_globale;
    }


    /**
     * Returns the shared filter to its first page with an empty search, and drops both the cached
     * rows and the adapter. After this, the next initAdapter call builds a new adapter instead of
     * appending to the old one.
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
        if (reqAdapter != null)
            reqAdapter = null;

    }

    /**
     * Skipped when the fragment is detached; otherwise the style is applied to the host activity's
     * theme and remembered globally for later views.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Shows the list and hides the empty-state card.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty-state card and hides the list.
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
    }

    /**
     * Resets paging and reloads the first page with the full-screen loader; the type argument is
     * not read.
     */
    public void SetFilter(int type) {
        ResetFilter();
        GetProjectRequirmentsList(false);
    }

    /**
     * scroll false means a first-page load: it uses the main progress bar and shows the empty card
     * when nothing arrives. scroll true means a next-page load: it uses the small loader and keeps
     * the current list visible on failure.
     */
    public void GetProjectRequirmentsList(boolean scroll) {
        if (scroll == false) {
            StartLoader();
        } else {
            holder.search_loader.setVisibility(View.VISIBLE);
        }

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            // The linked-id restriction is re-applied on every call. ResetFilter does not clear
            // it, so it always reflects the latest id lookup.
            if (associatedIds != null && associatedIds.size() > 0) {
                filter.setCommPlanIds(associatedIds);
            }
            call = projectAPI.GetCommunicationPlan(filter);
            call.enqueue(new Callback<PhasesCommunicationResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesCommunicationResponseDAO> call, Response<PhasesCommunicationResponseDAO> response) {
                    // The loader is stopped on every response before the branches below.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null  && response.body().getResult()!=null) {
                            if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // Paging works from counts. With a page size of 1000 and 1500
                                // records on the server, the first page gives pageNum 1, available
                                // 1000 and totalSize 1500. AddScroller then requests again, and
                                // after the second page, with 500 rows, available reaches 1500 and
                                // loading stops.
                                filter.setPageNum(filter.getPageNum() + 1);
                                int COUNTER = response.body().getResult().size();
                                filter.setAvailable(filter.getAvailable() + COUNTER);
                                filter.setTotalSize(response.body().getRecordCount());
                                project_actuals_totals = filter.getAvailable();
                                if (response.body().getResult().size() > 0) {
                                    if (project_actuals == null)
                                        project_actuals = new ArrayList<PhaseCommunicationDAO>();
                                    project_actuals.addAll(response.body().getResult());
                                    try {
                                        String cur_tag = (String) holder.ibCommit.getTag();
                                        // In selection mode the loop flags every cached row, old
                                        // and new, as selectable, and selects it only if the
                                        // header checkbox tag is "checked", so rows from later
                                        // pages follow the select-all state.
                                        if (cur_tag != null && cur_tag.equals("selection")) {
                                            for (PhaseCommunicationDAO mPostCmm : project_actuals) {
                                                mPostCmm.setSelectionAvailable(true);
                                                try {
                                                    String checkbox_cur = (String) holder.select_checkbox.getTag();
                                                    if (checkbox_cur != null) {
                                                        if (checkbox_cur.equals("not_checked"))
                                                            mPostCmm.setSelected(false);
                                                        else if (checkbox_cur.equals("checked"))
                                                            mPostCmm.setSelected(true);
                                                    }
                                                } catch (Exception exc) {
                                                }
                                            }
                                        }
                                    } catch (Exception exc) {
                                    }
                                    // Only the new page is passed in; initAdapter appends it to an
                                    // existing adapter or builds a new one.
                                    initAdapter(response.body().getResult(), COUNTER, mHandler);
                                    AddScroller();
                                    SuccessContact();
                                } else {
                                    UnSuccessContact();
                                }
                            } else {
                                // An empty or failed next page leaves the rows already shown in
                                // place.
                                if (scroll == false)
                                    UnSuccessContact();
                            }
                        } else {
                            if (scroll == false)
                                UnSuccessContact();
                        }
                    } else {
                        if (scroll == false)
                            UnSuccessContact();
                    }
                }

                // A network failure on the first page shows the empty card; on a later page it
                // only hides the loaders.
                @Override
                public void onFailure(Call<PhasesCommunicationResponseDAO> call, Throwable t) {
                    StopLoader();
                    if (scroll == false)
                        UnSuccessContact();
                }
            });

        } catch (Exception exception) {
            StopLoader();
            if (scroll == false)
                UnSuccessContact();
        }
    }


    /**
     * Search uses a new filter from ProjectApplication instead of the shared paging filter, so
     * searching does not change pageNum or available and search results are not paged.
     */
    public void GetProjectSearchList(String query) {

        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            // Only the search text and the linked ids are set on this filter; its other fields
            // keep whatever the new filter object starts with.
            GetCommunicationPost mFilter = ProjectApplication.getInstance().GetCommunicationPost();
            mFilter.setSearch(query);
            // The id restriction is written to mFilter, which is the filter sent with the search
            // request.
            if (associatedIds != null && associatedIds.size() > 0) {
                mFilter.setCommPlanIds(associatedIds);
            }
            call_search = projectAPI.GetCommunicationPlan(mFilter);
            call_search.enqueue(new Callback<PhasesCommunicationResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesCommunicationResponseDAO> call, Response<PhasesCommunicationResponseDAO> response) {
                    // The small loader is hidden on every response; an unsuccessful response
                    // changes nothing else.
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null  && response.body().getResult()!=null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult().size() > 0) {
                                    // Search results go into their own adapter, built with an
                                    // empty-string-free query for highlighting and the external
                                    // handler, and it replaces the list's adapter while reqAdapter
                                    // keeps the full list.
                                    reqSearchAdapter = new PhasesCommmunicationadapter(response.body().getResult(), bContext, query, mProject, handler, null,mSection.getPhaseSectionTitle());
                                    holder.project_list.setAdapter(reqSearchAdapter);
                                    reqSearchAdapter.notifyDataSetChanged();
                                    SuccessContact();
                                } else {
                                    UnSuccessContact();
                                }
                            }
                        }
                    }
                }

                // A failed search only hides the small loader, so the previous list or results
                // stay on screen.
                @Override
                public void onFailure(Call<PhasesCommunicationResponseDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);
                }
            });

        } catch (Exception exception) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Attached again after each successful page; each call replaces the scroll listener instead of
     * adding another.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // A load fires when the bottom of the last child reaches the viewport while
                    // scrolling down. With a child 3000 px tall and a viewport of 1200 px, any
                    // downward scroll to scrollY ≥ 1800 asks for the next page, but only while
                    // available < totalSize.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        if (filter.getAvailable() < filter.getTotalSize()) {
                            GetProjectRequirmentsList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * If an adapter exists, the page is appended. Otherwise a new adapter is built from the list
     * given, which is the cache when rebuilding after a search, and the search watcher is attached
     * again. The COUNTER argument is not read.
     */
    private void initAdapter(List<PhaseCommunicationDAO> mContent, int COUNTER, Handler mHandler) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(mContent);
            SuccessContact();
        }
        else {
            if (mContent != null && mContent.size() > 0) {
                // The main adapter reports row actions and selection counts to mHandler and
                // receives the section title.
                reqAdapter = new PhasesCommmunicationadapter(mContent, bContext, "",mProject,mHandler,null,mSection.getPhaseSectionTitle());
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // The watcher is attached only after the first adapter exists, so typing before
                // the first page arrives starts no search.
                SetUpSearch();
                SuccessContact();
            }
            else
                UnSuccessContact();
        }
    }

    /**
     * Shows the full-screen progress bar used for first loads and server actions.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the full-screen and the small loader, so any finished request clears both.
     */
    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * A non-static inner class, so it reads bContext, getActivity() and the outer holder field; it
     * must be built after bContext is set.
     */
    class ViewHolder {
        CardView no_record;
        LinearLayout results_box;
        RecyclerView project_list;
        LinearLayout progressbar;
        LinearLayout filter_action_section;
        LinearLayout filter_type_section;
        LinearLayout filter_action_commit;
        EditText etSearch;
        ImageButton ibClear;
        ImageButton close_view;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout search_bar;
        FloatingActionButton addRequirement;
        public TextView deliverable_found;
        ProgressBar search_loader;
        Button add_requirement;
        NestedScrollView project_nested;
        ImageButton ibCommit;
        LinearLayout multiply_selection_action;
        public TextView selected_items;
        Button ok_btn;
        LinearLayout search_view;
        CoordinatorLayout content;
        View top_shadow_layout;
        ImageView select_checkbox;

        public ViewHolder(View view) {
            close_view = view.findViewById(R.id.close_view);
            select_checkbox = view.findViewById(R.id.select_checkbox);
            // The header checkbox starts unchecked; its tag, not its image, is what the toggle and
            // the page loader compare.
            select_checkbox.setTag("not_checked");
            selected_items = view.findViewById(R.id.selected_items);
            ok_btn = view.findViewById(R.id.ok_btn);
            // The save button starts with the disabled-looking background until a selected-count
            // message arrives.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            multiply_selection_action = view.findViewById(R.id.multiply_selection_action);
            // multiply_selection_action gets no click handling of its own; only its child buttons
            // react.
            multiply_selection_action.setOnClickListener(null);
            top_shadow_layout = view.findViewById(R.id.top_shadow_layout);
            search_view = view.findViewById(R.id.search_view);
            content = view.findViewById(R.id.content);
            search_bar = view.findViewById(R.id.search_bar);
            addRequirement = view.findViewById(R.id.addRequirement);
            add_requirement = view.findViewById(R.id.add_requirement);
            search_loader = view.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);
            project_nested = view.findViewById(R.id.project_nested);
            ibCommit = view.findViewById(R.id.ibCommit);
            ibClear = view.findViewById(R.id.ibClear);
            // This listener reads the outer holder field at click time, after onCreateView has
            // assigned it, even though holder is still null while this constructor runs.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (call_search != null)
                        call_search.cancel();
                    isSearching = false;
                    // Dropping the adapter forces initAdapter to rebuild the list from the cached
                    // pages instead of appending them onto themselves.
                    if (reqAdapter != null)
                        reqAdapter = null;
                    try {
                        String cur_tag = (String) holder.ibCommit.getTag();
                        if (cur_tag != null && cur_tag.equals("selection")) {
                            for (PhaseCommunicationDAO mPostCmm : project_actuals) {
                                mPostCmm.setSelectionAvailable(true);
                                try {
                                    String checkbox_cur = (String) holder.select_checkbox.getTag();
                                    if (checkbox_cur != null) {
                                        if (checkbox_cur.equals("not_checked"))
                                            mPostCmm.setSelected(false);
                                        else if (checkbox_cur.equals("checked"))
                                            mPostCmm.setSelected(true);
                                    }
                                } catch (Exception exc) {
                                }
                            }
                        }
                    } catch (Exception exc) {
                    }
                    // Builds the list again from project_actuals, re-applying the selection-mode
                    // flags set just above.
                    initAdapter(project_actuals, project_actuals_totals, mHandler);
                    // Clearing the text also fires the attached watcher's empty-text branch, which
                    // rebuilds the list from the cache again.
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            progressbar = view.findViewById(R.id.progressbar);
            filter_action_section = view.findViewById(R.id.filter_action_section);
            filter_type_section = view.findViewById(R.id.filter_type_section);
            filter_action_commit = view.findViewById(R.id.filter_action_commit);
            filter_action_section.setVisibility(View.GONE);
            filter_type_section.setVisibility(View.GONE);
            filter_action_commit.setVisibility(View.VISIBLE);
            etSearch = view.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // imm is obtained here because the clear button, the scroll listener and the search
            // watcher all hide the keyboard through it.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard; onScrolled adds nothing beyond
            // the default.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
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
     * Each call detaches the previous watcher first, because initAdapter calls this every time it
     * builds a new adapter.
     */
    private void SetUpSearch() {
        if (searchWatcher != null)
            holder.etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Empty text ends the search. It cancels any search in flight and rebuilds the
                // full list from the cache with the current selection-mode flags, so no new
                // request is made.
                if (keyword == null || keyword.length() <= 0) {
                    isSearching = false;

                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null)
                        call_search.cancel();
                    // Setting reqAdapter to null here makes initAdapter build a new adapter from
                    // the whole cache, which also replaces the search adapter on the list.
                    if (reqAdapter != null)
                        reqAdapter = null;
                    try {
                        String cur_tag = (String) holder.ibCommit.getTag();
                        if (cur_tag != null && cur_tag.equals("selection")) {
                            for (PhaseCommunicationDAO mPostCmm : project_actuals) {
                                mPostCmm.setSelectionAvailable(true);
                                try {
                                    String checkbox_cur = (String) holder.select_checkbox.getTag();
                                    if (checkbox_cur != null) {
                                        if (checkbox_cur.equals("not_checked"))
                                            mPostCmm.setSelected(false);
                                        else if (checkbox_cur.equals("checked"))
                                            mPostCmm.setSelected(true);
                                    }
                                } catch (Exception exc) {
                                }
                            }
                        }
                    } catch (Exception exc) {
                    }
                    initAdapter(project_actuals, project_actuals_totals, mHandler);
                } else {
                    // Each keystroke with text cancels the previous search, so only the latest
                    // query's results reach the list.
                    if (call_search != null)
                        call_search.cancel();
                    GetProjectSearchList(keyword);
                    holder.ibClear.setVisibility(View.VISIBLE);
                    isSearching = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * EventBus subscriber; it runs only while registered, from onStart until onDestroy, and does
     * nothing when the connectivity check fails.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage mMessage) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // A reload request discards the cache and adapter and starts over from the linked-id
            // lookup.
            if (mMessage.isReloadCommunication()) {
                if (reqAdapter != null)
                    reqAdapter = null;
                ResetFilter();
                GetAssItemsWithProjectPhaseSection();
            }
            if (mMessage.getDelete_communication() != null) {
                // This delete path removes only the plan's section link through
                // DeleteAssociatedQuestionIDs, unlike the row delete in mHandler, which also
                // deletes the plan itself.
                if (mMessage.getDelete_communication().getUserAction().equals("delete")) {
                    List<PhaseCommunicationDAO> selected = new ArrayList<PhaseCommunicationDAO>();
                    selected.add(mMessage.getDelete_communication());
                    DeleteAssociatedQuestionIDs(GetActionList(selected));
                    mMessage.setDelete_communication(null);
                }else   if (mMessage.getDelete_communication().getUserAction().equals("move")) {
                    List<PhaseCommunicationDAO> selected = new ArrayList<PhaseCommunicationDAO>();
                    selected.add(mMessage.getDelete_communication());
                    if (selected.size() > 0) {
                        ListAddItemToPhaseSectionPost mPost = new ListAddItemToPhaseSectionPost();
                        mPost.setPost(GetActionList(selected));
                        mPost.setCommList(selected);
                        mPost.setCurrentphaseId(mPhase.getProjectPhaseId());
                        mPost.setPhaseSectionId(mSection.getPhaseSectionId());
                        Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY, mPost);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                        mMessage.setDelete_communication(null);
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onStop, so events are still delivered while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second onStart from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Re-fetches the phase's sections and replaces mSection with the server copy that has the same
     * id, so later requests use a fresh title and state; if no id matches, mSection stays
     * unchanged.
     */
    public void GetProjectPhaseSections() {
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            GetProjectPhaseSectionPost mPost = new GetProjectPhaseSectionPost();
            mPost.setProjectId(mProject.getProjectId());
            mPost.setProjectPhaseId(mPhase.getProjectPhaseId());
            section_call = projectAPI.GetProjectPhaseSections(mPost);
            section_call.enqueue(new Callback<PhasesSectionsResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesSectionsResponseDAO> call, Response<PhasesSectionsResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null  && response.body().getResult()!=null) {
                            if (response.body().getResult() != null  && response.body().getResult()!=null) {
                                if (response.body().getResult().size() > 0) {
                                    for (PhasesSectionsDAO mCureentSection : response.body().getResult()) {
                                        // Compares with ==, which compares values only when
                                        // getPhaseSectionId() returns a primitive.
                                        if (mCureentSection.getPhaseSectionId() == mSection.getPhaseSectionId()) {
                                            mSection = mCureentSection;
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

        } catch (Exception exception) {
            StopLoader();
            UnSuccessContact();
        }
    }

    /**
     * The entry point of each reload: it fetches the plan ids linked to this section, then resets
     * paging and loads the first page restricted to those ids. The loader started here is stopped
     * by the list request that follows.
     */
    public void GetAssItemsWithProjectPhaseSection() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            PhasesSectionsItemsPOST mPost = new PhasesSectionsItemsPOST();
            mPost.setProjectPhaseId(mPhase.getProjectPhaseId());
            mPost.setPhaseSectionId(mSection.getPhaseSectionId());
            mPost.setPhaseTitle(mPhase.getTitle());
            mPost.setModule(mSection.getPhaseSectionTitle());
            Call<AssociatedItemsResponseDAO> call = projectAPI.GetAssociatedItemsWithProjectPhaseSection(mPost);
            call.enqueue(new Callback<AssociatedItemsResponseDAO>() {
                @Override
                public void onResponse(Call<AssociatedItemsResponseDAO> call, Response<AssociatedItemsResponseDAO> response) {

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // otherObject is replaced only when the response carries one, so an older
                        // mapping stays in place if it is missing.
                        if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                            associatedIds = response.body().getResult();
                            if (response.body().getOtherObject() != null)
                                otherObject = response.body().getOtherObject();
                            ResetFilter();
                            GetProjectRequirmentsList(false);
                        } else {
                            // With no linked plans, the restriction becomes [-1] instead of empty,
                            // because GetProjectRequirmentsList applies the restriction only to a
                            // non-empty list; an empty list would leave the request unrestricted.
                            associatedIds = new ArrayList<Integer>();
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

        } catch (Exception exception) {
            StopLoader();
        }
    }

    /**
     * Adds an item to the section and, on success, finishes the host activity.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost mPost) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = projectAPI.AddItemToProjectPhaseSectionItem(mPost);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // The reload events are posted 500 ms later through a Handler created on
                        // the callback thread, which Retrofit runs on Android's main thread. The
                        // activity is finished right away, but the queued Runnable still runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    PhaseEventMessage mPhaseEventMessage = new PhaseEventMessage();
                                    mPhaseEventMessage.setReloadPhases(true);
                                    mPhaseEventMessage.setReloadSections(true);
                                    EventBus.getDefault().post(mPhaseEventMessage);

                                    EventMessage mEventMessage = new EventMessage();
                                    mEventMessage.setReloadPhaseRequirements(true);
                                    EventBus.getDefault().post(mEventMessage);
                                }
                            }
                        }, 500);

                        // isAdded() guards against finishing through a null activity when the
                        // fragment has already been detached.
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

        } catch (Exception exception) {
            StopLoader();
        }
    }

    /**
     * Resets the selection UI to its starting state: add button visible, header checkbox and
     * ibCommit tags reset, bulk bar hidden and all rows unchecked. It does not turn off row
     * checkboxes.
     */
    private void ClearSelection() {
        holder.addRequirement.setVisibility(View.VISIBLE);
        holder.selected_items.setText("0");
        holder.select_checkbox.setTag("not_checked");
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null)
            reqAdapter.SetSelectition(false);
    }

    /**
     * Called on each selected-count message. The background only signals whether anything is
     * selected, and the click handler re-reads the adapter's selection when clicked.
     */
    private void VerifyEnableSaveButton(int counter) {
        if (counter > 0)
            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
        else
            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
        // The post carries the section-item ids from GetActionList and the selected plans, and the
        // bottom sheet reports the chosen bulk action back to mHandler.
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null) {
                    List<PhaseCommunicationDAO> selected = reqAdapter.GetAllSelected();
                    if (selected != null && selected.size() > 0) {
                        ListAddItemToPhaseSectionPost mPost = new ListAddItemToPhaseSectionPost();
                        mPost.setPost(GetActionList(selected));
                        mPost.setCommList(selected);
                        mPost.setCurrentphaseId(mPhase.getProjectPhaseId());
                        mPost.setPhaseSectionId(mSection.getPhaseSectionId());
                        MyPhaseRequirementsActionFragmentBottomSheet bottomSheetDialogFragment = new MyPhaseRequirementsActionFragmentBottomSheet(bContext);
                        bottomSheetDialogFragment.SetHandler(mHandler, mPost);
                        bottomSheetDialogFragment.show();
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables!", bContext);
                    }
                }
            }
        });
    }

    /**
     * Maps plans to section-item ids by matching each plan's commPlanId against otherObject's
     * associatedEntityId and taking the first match. A plan with no match is left out, and the
     * result is empty when either list is null or empty. For example, selecting plans 7 and 9 when
     * only 7 maps to item 31 gives [31].
     */
    private List<MoveAndDeletePhaseItemsPost> GetActionList(List<PhaseCommunicationDAO> selected) {
        List<MoveAndDeletePhaseItemsPost> mReturn = new ArrayList<MoveAndDeletePhaseItemsPost>();

        if (otherObject != null && otherObject.size() > 0 && selected != null && selected.size() > 0) {
            for (PhaseCommunicationDAO mPostCmm : selected) {
                for (AssociatedItemsDAO mObject : otherObject) {
                    // Uses ==, which compares values only if both getters return primitives.
                    if (mPostCmm.getCommPlanId() == mObject.getAssociatedEntityId()) {
                        MoveAndDeletePhaseItemsPost mPost = new MoveAndDeletePhaseItemsPost();
                        mPost.setProjectPhaseSectionsItemId(mObject.getProjectPhaseSectionsItemId());
                        mReturn.add(mPost);
                        break;
                    }
                }
            }
        }
        return mReturn;
    }

    /**
     * Only "delete" builds a request: it deletes the one plan on the server, and on success
     * deletes its section link and reloads. A failed response is passed to the shared error
     * handler.
     */
    public void DocumentAction(PhaseCommunicationDAO mPosted, String userAction) {
        StartLoader();
        try {
            Call<ResponseDAO> call = null;
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if (userAction.equals("delete")) {
                List<Integer> mPost_selection = new ArrayList<Integer>();
                mPost_selection.add(mPosted.getCommPlanId());
                call = projectAPI.DeleteCommunicationPlan(mPost_selection);

            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // The plan is removed first and then its section link;
                        // DeleteAssociatedQuestionIDs does the reload once the link is gone.
                        if (userAction.equals("delete")) {
                            List<PhaseCommunicationDAO> mListM = new ArrayList<PhaseCommunicationDAO>();
                            mListM.add(mPosted);
                            List<MoveAndDeletePhaseItemsPost> mPosts = GetActionList(mListM);
                            DeleteAssociatedQuestionIDs(mPosts);
                        } else {
                            PhaseEventMessage mPhaseEventMessage = new PhaseEventMessage();
                            mPhaseEventMessage.setReloadSections(true);
                            EventBus.getDefault().post(mPhaseEventMessage);
                            GetAssItemsWithProjectPhaseSection();
                        }
                    } else {
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception exception) {
            StopLoader();
        }
    }


    /**
     * Bulk delete. docs gives the plans for the section-link lookup, and mPosts gives their plan
     * ids for the server delete.
     */
    public void DocumentActionMultiple(List<PhaseCommunicationDAO> docs, List<Integer> mPosts, String userAction) {
        StartLoader();
        // Selection is cleared before the request, so the bar is gone even if the delete fails.
        ClearSelection();
        if (reqAdapter != null)
            reqAdapter.SelectionAvailable(false);
        try {
            Call<ResponseDAO> call = null;
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if (userAction.equals("ConfirmDelete")) {
                call = projectAPI.DeleteCommunicationPlan(mPosts);
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (userAction.equals("ConfirmDelete")) {
                            // After the plans are deleted, their section-item ids are looked up
                            // from otherObject, which still holds them because no reload has run
                            // yet.
                            List<MoveAndDeletePhaseItemsPost> mMatrics = GetActionList(docs);
                            DeleteAssociatedQuestionIDs(mMatrics);
                        } else {
                            PhaseEventMessage mPhaseEventMessage = new PhaseEventMessage();
                            mPhaseEventMessage.setReloadSections(true);
                            EventBus.getDefault().post(mPhaseEventMessage);
                            GetAssItemsWithProjectPhaseSection();
                        }
                    } else {
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception exception) {
            StopLoader();
        }
    }

    /**
     * Runs a bulk delete ("ConfirmDelete") or move ("ConfirmMove") on section-item records
     * directly, without deleting any plans. On success it reloads the linked items, this section's
     * data and, through the posted event, other sections.
     */
    public void DeliverableActionsMultiple(List<MoveAndDeletePhaseItemsPost> posts, String userAction) {
        StartLoader();
        ClearSelection();
        if (reqAdapter != null)
            reqAdapter.SelectionAvailable(false);
        // When actions are disabled, nothing is sent; the action and the post list are only
        // written to the error log.
        if (!isActionAvailable) {
            StopLoader();
            ProjectsShared.getInstance().errorLogWrite("<><>" + userAction, posts.toArray().toString());
        } else {
            try {
                Call<ResponseDAO> call = null;
                ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
                if (userAction.equals("ConfirmDelete")) {
                    call = projectAPI.DeleteAssociatedItemsWithProjectPhaseSection(posts);
                } else if (userAction.equals("ConfirmMove")) {
                    call = projectAPI.MoveAssociatedItemsWithProjectPhaseSection(posts);
                }
                call.enqueue(new Callback<ResponseDAO>() {
                    @Override
                    public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                        StopLoader();
                        if (response.isSuccessful()) {

                            if (response != null && response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            // The reload after success runs only if the connectivity check passes;
                            // the loader has already been stopped either way.
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                PhaseEventMessage mPhaseEventMessage = new PhaseEventMessage();
                                mPhaseEventMessage.setReloadSections(true);
                                EventBus.getDefault().post(mPhaseEventMessage);
                                GetAssItemsWithProjectPhaseSection();
                                GetProjectPhaseSections();
                            }
                        } else {
                            if (response != null && response.errorBody() != null)
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseDAO> call, Throwable t) {
                        StopLoader();
                    }
                });

            } catch (Exception exception) {
                StopLoader();
            }
        }
    }

    /**
     * Deletes section links only. It starts no loader of its own, stops the caller's loader on
     * response, and reloads everything on success; failures are ignored silently.
     */
    public void DeleteAssociatedQuestionIDs(List<MoveAndDeletePhaseItemsPost> mPosts) {
        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = projectAPI.DeleteAssociatedItemsWithProjectPhaseSection(mPosts);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    // The reload event lets other sections update their counts, and
                    // GetAssItemsWithProjectPhaseSection refreshes this list and the id mapping.
                    StopLoader();
                    if (response.isSuccessful()) {
                        PhaseEventMessage mPhaseEventMessage = new PhaseEventMessage();
                        mPhaseEventMessage.setReloadSections(true);
                        EventBus.getDefault().post(mPhaseEventMessage);
                        GetAssItemsWithProjectPhaseSection();
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });

        } catch (Exception exception) {
        }
    }

    /**
     * Only request code 1 is handled. A returned post with action ConfirmMove runs the bulk move;
     * any other returned action, or a missing post, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                ListAddItemToPhaseSectionPost mPost = (ListAddItemToPhaseSectionPost) mBundle.getSerializable(ListAddItemToPhaseSectionPost.BUNDLE_KEY);
                if (mPost != null) {
                    // The post's list already holds section-item ids built by GetActionList, which
                    // is the form the move request needs.
                    if (mPost.getUserAction().equals("ConfirmMove")) {
                        DeliverableActionsMultiple(mPost.getPost(), mPost.getUserAction());
                    }
                }
            }
        }
    }
}
