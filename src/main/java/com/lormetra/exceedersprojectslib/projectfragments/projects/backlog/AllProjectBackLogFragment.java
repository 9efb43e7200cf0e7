/*
 * Shows one project's backlog deliverables, either as a flat paged list or grouped by requirement,
 * stage or platform, and lets the user select items and then commit, cancel or delete them on the
 * server. The shared filter object drives every list request. ResetFilter rewinds it,
 * GetProjectRequirmentsDeliverablesList posts it through Retrofit, and each response advances its
 * paging counters before initAdapter builds or extends the adapter. Bottom sheets, the adapter and
 * dialogs are given mHandler, which routes each message by the runtime type of msg.obj. Tags on
 * the commit button and the header checkbox hold the selection state, and each new page of results
 * copies that state into its items. Filter changes arrive as EventBus events while the fragment is
 * registered, from onStart to onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.backlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionAndActionsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.backlog.ProjectsBackLogAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ExtrafilterObjectBackLogDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog.ProjectBackLogFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables.MultipleDeliverableActionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fields here are shared between Retrofit callbacks, UI listeners and the message handler. On
 * Android all of these run on the main thread, so the fields are read and written without locking.
 */
public class AllProjectBackLogFragment extends Fragment {
    /**
     * Host activity, captured in onCreateView before the ViewHolder is built, because the holder
     * uses it for the layout manager and the OK button background. It is also the context for
     * every Retrofit client and bottom sheet.
     */
    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    /**
     * True while search results are on screen. AddScroller checks it so that scrolling to the
     * bottom of the matches doesn't append the next page of the unfiltered list.
     */
    boolean isSearching = false;
    /**
     * Kept so SetUpSearch can detach it first. A second attached watcher would run every
     * keystroke's search twice.
     */
    TextWatcher searchWatcher = null;
    ProjectsDAO mProject;

    private RecyclerView.LayoutManager mRequirementLayout;
    private ProjectsBackLogAdapter reqAdapter;
    Retrofit retrofit = null;
    /**
     * Last list request. Both the paged list load and each group-children load store their request
     * here.
     */
    Call<ProjectBackLogListResultDAO> call = null;
    /**
     * In-flight search request. It is kept so a new keystroke, an emptied search box or the clear
     * button can cancel it before its response replaces the list.
     */
    Call<ProjectBackLogListResultDAO> call_search = null;
    InputMethodManager imm = null;
    /**
     * Request body shared by every full-list load. Its page number, available count and total size
     * act as the paging cursor, and its view group type selects flat ("Default") or grouped mode.
     * Group requests work on the value returned by GetCloneBackLogFilter instead of setting paging
     * here.
     */
    ProjectBackLogFilterPostDAO filter;
    /**
     * Every deliverable loaded so far for the current list, page after page in arrival order. When
     * the search is cleared, the list is restored from here. ResetFilter drops it to null.
     */
    List<MyDeliverablesDAO> project_actuals = null;
    /**
     * Record count from the latest list page. It is reused as the label total when the cached list
     * is restored after a search.
     */
    int project_actuals_totals = 0;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    // handler supplied through setHandler
    Handler handler = null;
    /**
     * Sprint from the most recent ProjectsSprintDAO message. A message whose obj is null also
     * clears it, because casting null succeeds. DeliverableActions reads it again when the remove
     * step of commit_to_another_sprint succeeds, to find the target sprint.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint = null;
    /**
     * Deliverable whose commit or commit_to_other_sprint menu action opened a sprint picker. It is
     * held so the later sprint message knows which item, and which action, it answers.
     */
    MyDeliverablesDAO mDeliverable = null;


    /**
     * Attaches an empty arguments Bundle. onCreate reads mProject from ProjectsDAO.BUNDLE_KEY in
     * these arguments, and nothing here puts it there, so the key must be added before creation or
     * mProject stays null.
     */
    public static AllProjectBackLogFragment newInstance() {
        AllProjectBackLogFragment fragment = new AllProjectBackLogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mProject supplies the project id for every request, and the project given to the
            // access check, the adapter and the bottom sheets.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // The activity is read before inflation so the ViewHolder constructor below already has a
        // context.
        try {
            if (getActivity() != null)
                bContext = getActivity();
        } catch (Exception e) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_back_log, container, false);
        holder = new ViewHolder(v_globale);
        // A positive id in ProjectConstants.ThemeId is re-applied to the activity theme before the
        // list is filled.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the reload shows its own full-screen loader
                // through StartLoader.
                holder.swipeRefreshLayout.setRefreshing(false);
                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }
        });

        // The filter is fetched from ProjectApplication only while this field is null. If the view
        // is recreated, the existing filter keeps its group type and user criteria. The fetched
        // filter is bound to this project and marked as applied.
        if (filter == null) {
            filter = ProjectApplication.getInstance().GetProjectBackLogPost();
            if (filter != null) {
                filter.setProjectId(mProject.getProjectId());
                filter.setFilterApplied(true);
            }
        }

        // The first load needs a wifi connection and a logged-in project user. Otherwise the list
        // stays empty until a swipe refresh or another reload.
        if (ProjectsShared.getInstance().isWifiConnected(bContext) && ProjectApplication.getInstance().getProjectUser() != null) {
            ResetFilter();
            GetProjectRequirmentsDeliverablesList(false);
        }
        // Created after the first request is queued. This works because Retrofit delivers that
        // response on the main thread only after onCreateView returns, and initAdapter reads
        // mHandler at that point. Each try block below casts msg.obj to one type. A wrong type
        // throws ClassCastException, which is swallowed, so only the blocks matching the posted
        // object act.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String mMessage = (String) msg.obj;
                    if (mMessage != null && mMessage.length() > 0) {
                        // Any non-empty String other than "reload" is a new view group type, for
                        // example "Requirement". It is stored in the filter, paging is reset and
                        // the list reloads grouped, with the type indicator shown for every type
                        // except "Default". Without wifi the type is stored but nothing reloads.
                        if (!mMessage.equals("reload")) {
                            filter.setViewGroupType(mMessage);
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                ResetFilter();
                                GetProjectRequirmentsDeliverablesList(false);
                                if (!filter.getViewGroupType().equals("Default")) {
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }


                try {

                    String mMessage = (String) msg.obj;
                    // "reload" switches off selection in the adapter, resets the header state and
                    // reloads from page zero. The block above skips this value.
                    if (mMessage != null && mMessage.equals("reload")) {
                        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                            if (reqAdapter != null)
                                reqAdapter.SelectionAvailable(false);
                            ClearSelection();
                            ResetFilter();
                            GetProjectRequirmentsDeliverablesList(false);
                        }

                    }
                } catch (Exception e) {

                }


                try {
                    // A SprintDelivareablesPostDAO updates the adapter's statuses for the
                    // deliverable ids it lists. An empty id list is ignored.
                    SprintDelivareablesPostDAO mSprintDelivareablesPostDAO = (SprintDelivareablesPostDAO) msg.obj;
                    if (mSprintDelivareablesPostDAO != null) {
                        if (reqAdapter != null) {
                            if (mSprintDelivareablesPostDAO.getDeliverableIds().size() > 0) {
                                reqAdapter.SetStatusMultiple(mSprintDelivareablesPostDAO);
                            }
                        }
                    }
                } catch (Exception e) {

                }


                try {
                    MyDeliverablesDAO mDeliverablesDAO = (MyDeliverablesDAO) msg.obj;
                    if (mDeliverablesDAO != null) {
                        // Menu actions on a single item arrive as a MyDeliverablesDAO with
                        // isFromMenu set. Items without that flag request a group expansion in a
                        // later block.
                        if (mDeliverablesDAO.isFromMenu()) {

                            // cancel and delete send a single deliverableId, while remove sends a
                            // one-element deliverableIds list. DeliverableActions picks the
                            // endpoint from the action string.
                            if (mDeliverablesDAO.getUserActions().equals("cancel")) {
                                SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                mPost.setDeliverableId(mDeliverablesDAO.getDeliverableId());
                                mPost.setSprintId(mDeliverablesDAO.getSprintId());
                                DeliverableActions(mPost, mDeliverablesDAO.getUserActions(), mDeliverablesDAO);
                            } else if (mDeliverablesDAO.getUserActions().equals("delete")) {
                                SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                mPost.setDeliverableId(mDeliverablesDAO.getDeliverableId());
                                mPost.setSprintId(mDeliverablesDAO.getSprintId());
                                DeliverableActions(mPost, mDeliverablesDAO.getUserActions(), mDeliverablesDAO);
                            } else if (mDeliverablesDAO.getUserActions().equals("remove")) {
                                SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                List<Integer> ids = new ArrayList<Integer>();
                                ids.add(mDeliverablesDAO.getDeliverableId());
                                mPost.setDeliverableIds(ids);
                                mPost.setSprintId(mDeliverablesDAO.getSprintId());
                                DeliverableActions(mPost, mDeliverablesDAO.getUserActions(), mDeliverablesDAO);
                            } else if (mDeliverablesDAO.getUserActions().equals("commit")) {
                                // commit only opens the sprint picker, seeded with the item's
                                // current sprint id and name. The request is sent from the
                                // ProjectsSprintDAO block below once such a message arrives.
                                mDeliverable = mDeliverablesDAO;

                                ProjectsSprintDAO mProjectsSprintDAO = new ProjectsSprintDAO();
                                mProjectsSprintDAO.setSprintId(mDeliverablesDAO.getSprintId());
                                mProjectsSprintDAO.setTitle(mDeliverablesDAO.getSprintName());
                                ProjectSprintSlectionOnlyFragmentBottomSheet mFrag = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                mFrag.SetHandler(mHandler, mProject, mProjectsSprintDAO);
                                mFrag.show();

                            } else if (mDeliverablesDAO.getUserActions().equals("commit_to_other_sprint")) {
                                // Opens the same picker as commit. The ProjectsSprintDAO block
                                // below tells the two cases apart through mDeliverable's action.
                                mDeliverable = mDeliverablesDAO;

                                ProjectsSprintDAO mProjectsSprintDAO = new ProjectsSprintDAO();
                                mProjectsSprintDAO.setSprintId(mDeliverablesDAO.getSprintId());
                                mProjectsSprintDAO.setTitle(mDeliverablesDAO.getSprintName());
                                ProjectSprintSlectionOnlyFragmentBottomSheet mFrag = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                mFrag.SetHandler(mHandler, mProject, mProjectsSprintDAO);
                                mFrag.show();

                            } else {
                                // Other actions, such as done, missed or new, go straight to
                                // DeliverableActions. An action it doesn't map sends nothing.
                                SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                mPost.setDeliverableId(mDeliverablesDAO.getDeliverableId());
                                mPost.setSprintId(mDeliverablesDAO.getSprintId());
                                DeliverableActions(mPost, mDeliverablesDAO.getUserActions(), mDeliverablesDAO);
                            }
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    // The cast assigns the field before the null check, so a message with a null
                    // obj also clears the remembered sprint.
                    selectedSprintToAddToSprint = (ProjectsSprintDAO) msg.obj;
                    if (selectedSprintToAddToSprint != null) {
                        if (mDeliverable != null) {
                            // For commit, the item goes to the chosen sprint. Otherwise, with the
                            // item in sprint 7: a Missed item picked into sprint 7 is reopened as
                            // plan, and a Missed item sent to sprint 9 is committed to 9. Any
                            // other item sent to 9 is first removed from 7 through
                            // commit_to_another_sprint, then committed to 9 when that succeeds. A
                            // non-missed item picked into 7 again sends nothing.
                            if (mDeliverable.getUserActions().equals("commit")) {
                                SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                mPost.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                List<Integer> ids = new ArrayList<Integer>();
                                ids.add(mDeliverable.getDeliverableId());
                                mPost.setDeliverableIds(ids);
                                DeliverableActions(mPost, mDeliverable.getUserActions(), mDeliverable);
                            } else {
                                if (mDeliverable.getDeliverableStatus().equals("Missed")) {
                                    if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {
                                        SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                        List<Integer> ids = new ArrayList<Integer>();
                                        ids.add(mDeliverable.getDeliverableId());
                                        mPost.setDeliverableIds(ids);
                                        mPost.setSprintId(mDeliverable.getSprintId());
                                        DeliverableActions(mPost, "plan", mDeliverable);
                                    } else {
                                        SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                        mPost.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                        List<Integer> ids = new ArrayList<Integer>();
                                        ids.add(mDeliverable.getDeliverableId());
                                        mPost.setDeliverableIds(ids);
                                        DeliverableActions(mPost, "commit", mDeliverable);
                                    }
                                } else {
                                    if (selectedSprintToAddToSprint.getSprintId() != mDeliverable.getSprintId()) {
                                        SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                                        List<Integer> ids = new ArrayList<Integer>();
                                        ids.add(mDeliverable.getDeliverableId());
                                        mPost.setDeliverableIds(ids);
                                        mPost.setSprintId(mDeliverable.getSprintId());
                                        DeliverableActions(mPost, "commit_to_another_sprint", mDeliverable);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }


                try {
                    MyDeliverablesDAO mDeliverablesDAO = (MyDeliverablesDAO) msg.obj;
                    if (mDeliverablesDAO != null) {
                        // A MyDeliverablesDAO that isn't from a menu fetches that group's children
                        // and expands the group in the adapter, on wifi only.
                        if (!mDeliverablesDAO.isFromMenu()) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                GetGroupRequirements(mDeliverablesDAO, true);
                            }
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    // An Integer is the number of checked items. For example, 5 of 5 checked shows
                    // "All Selected" and ticks the header box, while 3 of 5 sets "3 Selected" and
                    // unticks it. That text is visible only in Default mode. A null obj fails the
                    // unboxing, so the whole block is skipped.
                    int checkedSelectedCount = (int) msg.obj;
                    if (reqAdapter != null) {
                        if (checkedSelectedCount == reqAdapter.getItemsCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.selected_items.setVisibility(View.VISIBLE);
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {


                            if (!filter.getViewGroupType().equals("Default")) {
                                holder.selected_items.setText(checkedSelectedCount + " Selected");
                                holder.selected_items.setVisibility(View.GONE);
                            } else {
                                holder.selected_items.setText(
                                        checkedSelectedCount
                                                + " Selected");

                                holder.selected_items.setVisibility(View.VISIBLE);
                            }
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }

                    }
                    // Runs even when there is no adapter, so the OK button's tint and click
                    // handler follow every count message.
                    VerifyEnableSaveButton(checkedSelectedCount);
                } catch (Exception e) {

                }

                try {
                    // A MultipleDeliverableActionDAO carries a bulk action, such as the delete
                    // handed to ConfirmDeleteFragmentBottomSheet in ShowMenu, and is sent as one
                    // request.
                    MultipleDeliverableActionDAO mMultipleDeliverableActionDAO = (MultipleDeliverableActionDAO) msg.obj;
                    if (mMultipleDeliverableActionDAO != null) {
                        DeliverableActionsMultiple(mMultipleDeliverableActionDAO.getPosts(), mMultipleDeliverableActionDAO.getAction(), mMultipleDeliverableActionDAO.getDeliverablesDAO());
                    }
                } catch (Exception e) {

                }


            }
        };


        // The header checkbox flips its tag between not_checked and checked, and selects or clears
        // every adapter item to match. Pages loaded later copy this tag into their new items.
        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String flag = (String) holder.select_checkbox.getTag();
                    if (flag != null && flag.length() > 0) {
                        if (flag.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(true);
                        } else if (flag.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                            if (reqAdapter != null)
                                reqAdapter.SetSelectition(false);
                        }


                    }
                } catch (Exception e) {

                }

            }
        });


        // With commit_backlog access, the fragment starts in selection mode: the commit button is
        // tagged selection and given the active tint, and the multi-select bar is shown.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "commit_backlog")) {
            holder.ibCommit.setTag("selection");
            holder.multiply_selection_action.setVisibility(View.VISIBLE);
            holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);


            if (reqAdapter != null)
                reqAdapter.SelectionAvailable(true);

        }
        // The commit controls are shown only to users with the same access.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "commit_backlog")) {
            holder.filter_action_commit.setVisibility(View.VISIBLE);
        } else {
            holder.filter_action_commit.setVisibility(View.GONE);
        }
        // Toggles selection mode while the adapter has rows: notselection turns it on, and
        // selection turns it off through ClearSelection. The tag is compared without a null check,
        // so it must already hold one of the two values.
        holder.ibCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (reqAdapter != null) {
                    if (reqAdapter.getItemCount() != 0) {
                        String flag = (String) holder.ibCommit.getTag();
                        if (flag.equals("notselection")) {
                            holder.ibCommit.setTag("selection");
                            holder.multiply_selection_action.setVisibility(View.VISIBLE);
                            holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#7dbf4d"), PorterDuff.Mode.SRC_IN);
                            if (reqAdapter != null)
                                reqAdapter.SelectionAvailable(true);
                        } else if (flag.equals("selection")) {
                            ClearSelection();
                            if (reqAdapter != null)
                                reqAdapter.SelectionAvailable(false);
                        }
                    }

                }

            }
        });

        // Shows the group-type indicator when the filter already carries a non-default group type.
        if (!filter.getViewGroupType().equals("Default")) {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.ivTypeFilterActiveIndicator.setVisibility(View.GONE);
        }
        // Closing the multi-select bar switches selection off in the adapter and resets the
        // header, the count and the commit button.
        holder.close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqAdapter != null)
                    reqAdapter.SelectionAvailable(false);
                ClearSelection();
            }
        });
        return v_globale;
    }

    /**
     * Builds a request for one group's deliverables. Requirement narrows by the group item's id,
     * Stage and Platform by its title, and the other criterion fields are zero or empty. For
     * example, in Stage mode a group titled Testing sends stageTitle Testing, requirementId 0 and
     * an empty platformTitle. Paging is page 0 with up to 1000 items, and GetBackLogGroupList
     * attaches the result under the group's id.
     */
    private void GetGroupRequirements(MyDeliverablesDAO mDeliverablesDAO, boolean isExpand) {
        ProjectBackLogFilterPostDAO mBackLogFilterPostDAO = ProjectsShared.getInstance().GetCloneBackLogFilter(filter);
        // This flag makes the request use the extra criteria. The main list load clears it on the
        // shared filter.
        mBackLogFilterPostDAO.setApplyExtrafilterObject(true);
        ExtrafilterObjectBackLogDAO mExtrafilterObjectBackLogDAO = new ExtrafilterObjectBackLogDAO();
        if (filter.getViewGroupType().equals("Default")) {
            mExtrafilterObjectBackLogDAO.setRequirementId(0);
            mExtrafilterObjectBackLogDAO.setPlatformTitle("");
            mExtrafilterObjectBackLogDAO.setStageTitle("");
        } else if (filter.getViewGroupType().equals("Requirement")) {
            mExtrafilterObjectBackLogDAO.setRequirementId(mDeliverablesDAO.getId());
            mExtrafilterObjectBackLogDAO.setPlatformTitle("");
            mExtrafilterObjectBackLogDAO.setStageTitle("");
        } else if (filter.getViewGroupType().equals("Stage")) {
            mExtrafilterObjectBackLogDAO.setRequirementId(0);
            mExtrafilterObjectBackLogDAO.setPlatformTitle("");
            mExtrafilterObjectBackLogDAO.setStageTitle(mDeliverablesDAO.getTitle());
        } else if (filter.getViewGroupType().equals("Platform")) {
            mExtrafilterObjectBackLogDAO.setRequirementId(0);
            mExtrafilterObjectBackLogDAO.setPlatformTitle(mDeliverablesDAO.getTitle());
            mExtrafilterObjectBackLogDAO.setStageTitle("");
        }
        mBackLogFilterPostDAO.setExtrafilterObject(mExtrafilterObjectBackLogDAO);
        mBackLogFilterPostDAO.setPageNum(0);
        mBackLogFilterPostDAO.setPageSize(1000);
        GetBackLogGroupList(mBackLogFilterPostDAO, mDeliverablesDAO.getId(), isExpand);


    }


    Handler mHandler;

    /**
     * Fetches one group's children and hands them to the adapter under parentID, expanding the
     * group when isExpand is true. An empty result, an error response, a failure or a dropped
     * adapter leaves the list unchanged.
     */
    public void GetBackLogGroupList(ProjectBackLogFilterPostDAO mBackLogFilterPostDAO, int parentID, boolean isExpand) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            call = apiService.GetBacklogDeliverablesV1(mBackLogFilterPostDAO);
            call.enqueue(new retrofit2.Callback<ProjectBackLogListResultDAO>() {

                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {
                                // In grouped modes the children carry the selection state, so each
                                // child copies the commit button and header checkbox tags here.
                                // The main list load does this only for flat rows.
                                if (!mBackLogFilterPostDAO.getViewGroupType().equals("Default")) {
                                    try {

                                        String flag = (String) holder.ibCommit.getTag();
                                        if (flag != null && flag.length() > 0) {
                                            if (flag.equals("selection")) {

                                                for (MyDeliverablesDAO mMyDeliverablesDAO : response.body().getResult()) {
                                                    mMyDeliverablesDAO.setSelectionAvailable(true);
                                                    try {
                                                        String checked = (String) holder.select_checkbox.getTag();
                                                        if (checked != null && checked.length() > 0) {
                                                            if (checked.equals("not_checked")) {
                                                                mMyDeliverablesDAO.setSelected(false);
                                                            } else if (checked.equals("checked")) {
                                                                mMyDeliverablesDAO.setSelected(true);
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }

                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }


                                if (reqAdapter != null)
                                    reqAdapter.UpdateProjectlist(parentID, response.body().getResult(), isExpand);

                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Rewinds paging to page 0 with nothing available or counted and sets the page size:
     * ProjectConstants.PAGE_SIZE for a flat list, 100 for grouped. It also clears the search and
     * drops both the cached pages and the adapter, so the next response builds a fresh adapter
     * instead of appending. The group type and user criteria are left as they are.
     */
    public void ResetFilter() {
        filter.setPageNum(0);
        filter.setAvailable(0);
        filter.setTotalSize(0);
        if (filter.getViewGroupType().equals("Default")) {
            filter.setPageSize(ProjectConstants.PAGE_SIZE);
        } else {
            filter.setPageSize(100);
        }

        filter.setSearch("");
        filter.setProjectId(mProject.getProjectId());
        if (project_actuals != null) {
            project_actuals.clear();
            project_actuals = null;
        }
        if (reqAdapter != null) {
            reqAdapter = null;
        }
    }

    /**
     * Applies the style to the host activity's theme and stores the id for later views. Before the
     * fragment is attached it does nothing, and doesn't store the id either.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            Resources.Theme theme = getActivity().getTheme();
            theme.applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }

    }

    /**
     * Shows the list and hides the empty card.
     */
    private void SuccessContact() {

        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
        if (filter.getViewGroupType().equals("Default")) {

        }
    }

    /**
     * Shows the empty card. Only the flat list also reports "0 Deliverables".
     */
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);
        if (!filter.getViewGroupType().equals("Default")) {
            holder.deliverable_found.setVisibility(View.GONE);
        } else {
            holder.deliverable_found.setVisibility(View.VISIBLE);
            holder.deliverable_found.setText(0 + " Deliverables");
        }

    }


    /**
     * Reloads from page zero with whatever the shared filter currently holds.
     */
    public void SetFilter(int FilterId) {

        ResetFilter();
        GetProjectRequirmentsDeliverablesList(false);
    }

    /**
     * Loads the next page of the shared filter. A first load (isLoadMore false) hides the results
     * behind the full loader; a load-more shows only the small loader. Each non-empty page
     * advances the cursor. For example, a first page of 20 out of 55 records leaves pageNum 1,
     * available 20 and totalSize 55, so AddScroller keeps asking until available reaches 55. Empty
     * or failed responses show the empty card only on a first load, so a failed extra page leaves
     * the shown list intact.
     */
    public void GetProjectRequirmentsDeliverablesList(boolean isLoadMore) {

        if (!isLoadMore)
            StartLoader();
        else
            holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            // The extra-criteria flag is cleared in both modes. Flat mode also blanks the extra
            // object and sends a clone, while grouped mode sends the filter itself.
            filter.setApplyExtrafilterObject(false);
            if (filter.getViewGroupType().equals("Default")) {
                filter.setExtrafilterObject(new ExtrafilterObjectBackLogDAO());
                call = apiService.GetBacklogDeliverablesV1(ProjectsShared.getInstance().GetCloneBackLogFilter(filter));
            } else {
                call = apiService.GetBacklogDeliverablesV1(filter);
            }

            call.enqueue(new retrofit2.Callback<ProjectBackLogListResultDAO>() {

                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {
                                filter.setPageNum(filter.getPageNum() + 1);
                                int size = response.body().getResult().size();
                                filter.setAvailable(filter.getAvailable() + size);
                                filter.setTotalSize(response.body().getRecordCount());
                                project_actuals_totals = filter.getTotalSize();


                                if (response.body().getResult().size() > 0) {
                                    if (project_actuals == null) {
                                        project_actuals = new ArrayList<MyDeliverablesDAO>();
                                    }
                                    project_actuals.addAll(response.body().getResult());

                                    SuccessContact();

                                } else {
                                    if (!isLoadMore)
                                        UnSuccessContact();
                                }


                                // In flat mode each new row copies the selection tags, so a page
                                // loaded while select-all is on arrives selected. The page is then
                                // appended, or a new adapter is built if ResetFilter dropped it,
                                // and the scroll listener is set again. Grouped mode doesn't set
                                // the scroll listener here.
                                if (filter.getViewGroupType().equals("Default")) {


                                    try {

                                        String flag = (String) holder.ibCommit.getTag();
                                        if (flag != null && flag.length() > 0) {
                                            if (flag.equals("selection")) {

                                                for (MyDeliverablesDAO mMyDeliverablesDAO : response.body().getResult()) {
                                                    mMyDeliverablesDAO.setSelectionAvailable(true);
                                                    try {
                                                        String checked = (String) holder.select_checkbox.getTag();
                                                        if (checked != null && checked.length() > 0) {
                                                            if (checked.equals("not_checked")) {
                                                                mMyDeliverablesDAO.setSelected(false);
                                                            } else if (checked.equals("checked")) {
                                                                mMyDeliverablesDAO.setSelected(true);
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }

                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                                    initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, false, "");
                                    AddScroller();

                                } else {
                                    initAdapter(response.body().getResult(), response.body().getRecordCount(), mHandler, true, "");

                                }

                            } else {
                                if (!isLoadMore)
                                    UnSuccessContact();
                            }
                        } else {
                            if (!isLoadMore)
                                UnSuccessContact();
                        }
                    } else {
                        if (!isLoadMore)
                            UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {

                    StopLoader();
                    if (!isLoadMore)
                        UnSuccessContact();
                }
            });

        } catch (Exception e) {

            StopLoader();
            if (!isLoadMore)
                UnSuccessContact();
        }

    }

    /**
     * Searches with a separate filter fetched from ProjectApplication, carrying only the text and
     * the project id. The matches replace the shown list, while project_actuals is left intact for
     * the later restore. The count label uses filter.getTotalSize(), the total stored by the last
     * list load. An empty result shows the empty card; a failure only hides the small loader.
     */
    public void GetProjectSearchList(final String search) {
        holder.search_loader.setVisibility(View.VISIBLE);
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            ProjectBackLogFilterPostDAO mBackLogFilterPostDAO = ProjectApplication.getInstance().GetProjectBackLogPost();
            mBackLogFilterPostDAO.setSearch(search);
            mBackLogFilterPostDAO.setProjectId(mProject.getProjectId());

            call_search = apiService.GetBacklogDeliverablesV1(mBackLogFilterPostDAO);
            call_search.enqueue(new retrofit2.Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    holder.search_loader.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null) {
                            if (response.body().getResult().size() > 0) {
                                if (filter.getViewGroupType().equals("Default")) {
                                    try {

                                        String flag = (String) holder.ibCommit.getTag();
                                        if (flag != null && flag.length() > 0) {
                                            if (flag.equals("selection")) {

                                                for (MyDeliverablesDAO mMyDeliverablesDAO : response.body().getResult()) {
                                                    mMyDeliverablesDAO.setSelectionAvailable(true);
                                                    try {
                                                        String checked = (String) holder.select_checkbox.getTag();
                                                        if (checked != null && checked.length() > 0) {
                                                            if (checked.equals("not_checked")) {
                                                                mMyDeliverablesDAO.setSelected(false);
                                                            } else if (checked.equals("checked")) {
                                                                mMyDeliverablesDAO.setSelected(true);
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }

                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The adapter is dropped first, so initAdapter builds a new
                                    // one holding only the matches and the search text instead of
                                    // appending them to the full list.
                                    if (reqAdapter != null)
                                        reqAdapter = null;
                                    initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, false, search);

                                } else {
                                    if (reqAdapter != null)

                                        reqAdapter = null;
                                    initAdapter(response.body().getResult(), filter.getTotalSize(), mHandler, true, search);

                                }
                                SuccessContact();
                                AddScroller();
                            } else {
                                UnSuccessContact();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {
                    holder.search_loader.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            StopLoader();
            UnSuccessContact();
            holder.search_loader.setVisibility(View.GONE);
        }

    }

    /**
     * Listens for the NestedScrollView reaching its bottom while scrolling down. For example, a
     * 3000 px content child in a 1200 px view counts as the bottom from scrollY 1800. Setting the
     * listener again replaces the previous one, so repeated calls don't stack.
     */
    private void AddScroller() {
        holder.project_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null
                        && scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {

                    // load the next page while more records are available
                    if (!isSearching && filter.getAvailable() < filter.getTotalSize()) {
                        GetProjectRequirmentsDeliverablesList(true);
                    }
                }
            }
        });
    }

    /**
     * Appends to the existing adapter or, when ResetFilter or a search dropped it, builds a new
     * one and rewires the search box. In grouped modes each group row also starts its own children
     * request through GetGroupRequirements, one network call per group. In flat mode the label
     * shows the record total only above 1. An empty list with no adapter shows the empty card and
     * then hides the label, overriding the 0 count that UnSuccessContact sets.
     */
    private void initAdapter(List<MyDeliverablesDAO> mySales, int totals_recod, Handler mHandler, boolean isGroup, String search) {

        if (reqAdapter != null) {

            reqAdapter.AddAll(mySales);
            SuccessContact();
        } else {

            if (mySales != null && mySales.size() > 0) {

                reqAdapter = new ProjectsBackLogAdapter(
                        mySales, bContext, search, mProject, mHandler, false, isGroup);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // Called whenever an adapter is built; each rebuild replaces the previous text
                // watcher on the search box.
                SetUpSearch();
                SuccessContact();
                if (isGroup && !filter.getViewGroupType().equals("Default")) {

                    for (final MyDeliverablesDAO mMyDeliverablesDAO : mySales) {
                        GetGroupRequirements(mMyDeliverablesDAO, false);
                    }

                    holder.deliverable_found.setVisibility(View.GONE);
                } else {
                    if (totals_recod > 1) {
                        holder.deliverable_found.setVisibility(View.VISIBLE);
                        holder.deliverable_found.setText(totals_recod + " Deliverables");
                    }
                }

            } else {
                UnSuccessContact();

                holder.deliverable_found.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Full-screen loading state for first loads. StopLoader undoes it and also hides the small
     * search loader.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.search_loader.setVisibility(View.GONE);

        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);

    }

    /**
     * Wires the search box. Typed text is acted on only in flat mode: each non-empty change
     * cancels the running search and schedules a new one, so a search starts one second after the
     * keystroke that posted it. Emptying the box goes back to the cached pages without a request.
     */
    private void SetUpSearch() {
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                final String cs = s.toString();
                if (cs != null && cs.length() > 0) {


                    // Grouped modes ignore typed text; only the flat list is searched.
                    if (!filter.getViewGroupType().equals("Default")) {
                        return;
                    }

                    if (call_search != null) {
                        call_search.cancel();
                    }
                    // A Handler created without a looper binds to the calling thread's looper,
                    // here the main thread that runs text watchers, so the runnable may touch
                    // views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.ibClear.setVisibility(View.VISIBLE);
                            if (reqAdapter != null) {
                                reqAdapter = null;
                            }
                            isSearching = true;
                            if (reqAdapter != null) {
                                reqAdapter = null;
                            }
                            GetProjectSearchList(cs);
                        }
                    }, 1000); // Millisecond 1000 = 1 sec

                } else {
                    // Emptying the box restores project_actuals and project_actuals_totals,
                    // reapplying the selection tags in flat mode. With no cached pages,
                    // initAdapter shows the empty card.
                    isSearching = false;
                    View vF = getView();
                    if (vF != null)
                        imm.hideSoftInputFromWindow(vF.getWindowToken(), 0);
                    holder.ibClear.setVisibility(View.GONE);
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    if (filter.getViewGroupType().equals("Default")) {

                        try {

                            String flag = (String) holder.ibCommit.getTag();
                            if (flag != null && flag.length() > 0) {
                                if (flag.equals("selection")) {

                                    for (MyDeliverablesDAO mMyDeliverablesDAO : project_actuals) {
                                        mMyDeliverablesDAO.setSelectionAvailable(true);
                                        try {
                                            String checked = (String) holder.select_checkbox.getTag();
                                            if (checked != null && checked.length() > 0) {
                                                if (checked.equals("not_checked")) {
                                                    mMyDeliverablesDAO.setSelected(false);
                                                } else if (checked.equals("checked")) {
                                                    mMyDeliverablesDAO.setSelected(true);
                                                }

                                            }
                                        } catch (Exception e) {

                                        }

                                    }

                                }
                            }
                        } catch (Exception e) {

                        }

                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");

                    } else {

                        initAdapter(project_actuals, project_actuals_totals, mHandler, true, "");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * EventBus delivery of filter changes, acted on only with wifi. A reload flag resets and
     * reloads with the current filter. A backlog filter replaces the shared filter, sets the
     * filter indicator from its user-filter flag and reloads from page zero. An event carrying
     * both starts two loads, and only the second uses the new filter.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage mEventMessage) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (mEventMessage.isReloadProjectBacklogList()) {

                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }
            if (mEventMessage.getBacklog_filter() != null) {
                filter = mEventMessage.getBacklog_filter();
                if (filter.isUserFilterApplied()) {
                    holder.ivFilterActiveIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFilterActiveIndicator.setVisibility(View.GONE);
                }

                if (reqAdapter != null) {
                    reqAdapter = null;
                }
                filter.setPageNum(0);
                ResetFilter();
                GetProjectRequirmentsDeliverablesList(false);
            }


        }
    }

    /**
     * Registration lasts from onStart to here, so events also arrive while the fragment is
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isRegistered check keeps a repeated onStart from registering the same subscriber twice,
     * which EventBus rejects.
     */
    @Override
    public void onStart() {
        super.onStart();
        {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Looks up the layout's views once and wires the listeners that don't depend on loaded data.
     * It must be built after bContext is set, and it also assigns the fragment's imm field.
     */
    class ViewHolder {


        RecyclerView project_list;
        SwipeRefreshLayout swipeRefreshLayout;
        CardView no_record;
        NestedScrollView project_nested;
        LinearLayout results_box;
        LinearLayout progressbar;
        LinearLayout search_bar;
        ImageView select_checkbox;
        TextView selected_items;
        EditText etSearch;
        TextView deliverable_found;

        ImageButton ibClear;
        ImageButton ibFilter;
        ImageButton ibCommit;
        ImageButton close_view;


        LinearLayout filter_action_commit;
        LinearLayout multiply_selection_action;
        ImageView ivFilterActiveIndicator;
        ProgressBar search_loader;
        Button ok_btn;
        ImageButton ibTypeFilter;
        ImageView ivTypeFilterActiveIndicator;

        public ViewHolder(View v) {
            this.close_view = v.findViewById(R.id.close_view);
            this.deliverable_found = v.findViewById(R.id.deliverable_found);
            this.multiply_selection_action = v.findViewById(R.id.multiply_selection_action);
            // setOnClickListener(null) still marks the bar clickable, so it absorbs taps instead
            // of passing them to the views behind it.
            this.multiply_selection_action.setOnClickListener(null);

            ivTypeFilterActiveIndicator = v.findViewById(R.id.ivTypeFilterActiveIndicator);
            this.search_bar = v.findViewById(R.id.search_bar);

            this.search_loader = v.findViewById(R.id.search_loader);
            this.search_loader.setVisibility(View.GONE);

            this.ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);
            this.project_nested = v.findViewById(R.id.project_nested);

            this.ibFilter = v.findViewById(R.id.ibFilter);
            // Opens ProjectFiltersActivity with the current filter and project as serializable
            // extras. A replacement filter is taken in by onOpenProjectFilterApplied.
            this.ibFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ProjectFiltersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectBackLogFilterPostDAO.BUNDLE_KEY, filter);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });

            ibTypeFilter = v.findViewById(R.id.ibTypeFilter);
            // Opens the group-type sheet with mHandler and the current type. A type string posted
            // to mHandler switches the grouping.
            ibTypeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackLogGroupsFragmentBottomSheet mBackLogGroupsFragmentBottomSheet = new BackLogGroupsFragmentBottomSheet(bContext);
                    mBackLogGroupsFragmentBottomSheet.SetHandler(mHandler, filter.getViewGroupType());
                    mBackLogGroupsFragmentBottomSheet.show();
                }
            });

            this.ibCommit = v.findViewById(R.id.ibCommit);
            this.ibClear = v.findViewById(R.id.ibClear);
            // Cancels the search and restores the cached pages, as an emptied search box does.
            // Clearing the text afterwards also fires the watcher's empty-text branch, which
            // restores the cached list a second time. The keyboard is hidden through the tapped
            // button's window token, because v here is the click parameter.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call_search != null) {
                        call_search.cancel();
                    }
                    isSearching = false;
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    if (filter.getViewGroupType().equals("Default")) {
                        try {

                            String flag = (String) holder.ibCommit.getTag();
                            if (flag != null && flag.length() > 0) {
                                if (flag.equals("selection")) {

                                    for (MyDeliverablesDAO mMyDeliverablesDAO : project_actuals) {
                                        mMyDeliverablesDAO.setSelectionAvailable(true);
                                        try {
                                            String checked = (String) holder.select_checkbox.getTag();
                                            if (checked != null && checked.length() > 0) {
                                                if (checked.equals("not_checked")) {
                                                    mMyDeliverablesDAO.setSelected(false);
                                                } else if (checked.equals("checked")) {
                                                    mMyDeliverablesDAO.setSelected(true);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }

                                    }

                                }
                            }
                        } catch (Exception e) {

                        }

                        initAdapter(project_actuals, project_actuals_totals, mHandler, false, "");

                    } else {

                        initAdapter(project_actuals, project_actuals_totals, mHandler, true, "");
                    }
                    etSearch.setText("");

                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            });

            this.progressbar = v.findViewById(R.id.progressbar);
            this.filter_action_commit = v.findViewById(R.id.filter_action_commit);
            this.filter_action_commit.setVisibility(View.VISIBLE);
            this.etSearch = v.findViewById(R.id.etSearch);
            this.etSearch.setEnabled(true);
            this.swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            // imm is shared with the search watcher and the list's scroll listener, which hide the
            // keyboard through it.
            imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            this.results_box = v.findViewById(R.id.results_box);
            this.no_record = v.findViewById(R.id.no_record);
            this.project_list = v.findViewById(R.id.project_list);
            mRequirementLayout = new LinearLayoutManager(bContext);


            // Paging is driven by the enclosing NestedScrollView through AddScroller, not by this
            // list's own scrolling.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the keyboard, so starting to drag the list
            // dismisses it.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View vF = getView();
                    if (vF != null)
                        imm.hideSoftInputFromWindow(vF.getWindowToken(), 0);
                }
            });


            this.select_checkbox = v.findViewById(R.id.select_checkbox);
            // The header checkbox starts unticked. Other code reads its tag, not its image, as the
            // state.
            this.select_checkbox.setTag("not_checked");
            this.selected_items = v.findViewById(R.id.selected_items);


            this.ok_btn = v.findViewById(R.id.ok_btn);
            // The OK button starts grey until VerifyEnableSaveButton sees a positive count.
            ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));


        }
    }


    /**
     * Leaves selection mode in the UI: it resets the count text, unticks the header tag, tags and
     * tints the commit button as notselection, hides the bar and clears each adapter item's
     * selection. Callers switch SelectionAvailable off in the adapter themselves.
     */
    private void ClearSelection() {

        holder.selected_items.setText("0");
        holder.select_checkbox.setTag("not_checked");
        holder.ibCommit.setTag("notselection");
        holder.ibCommit.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        if (reqAdapter != null)
            reqAdapter.SetSelectition(false);
    }

    /**
     * Tints the OK button from the checked count. In flat mode it is green above zero and grey at
     * zero; in grouped modes it only turns green, so a count falling to zero keeps the previous
     * tint. The click listener is replaced on every call and reads the selection from the adapter
     * at click time rather than using count.
     */
    private void VerifyEnableSaveButton(int count) {
        if (filter.getViewGroupType().equals("Default")) {

            if (count > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            } else {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
            }
        } else {
            if (count > 0) {
                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_green_background));
            }
        }


        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (reqAdapter != null) {

                    List<MyDeliverablesDAO> mReqSelectedLocal = reqAdapter.GetAllSelected();
                    if (mReqSelectedLocal != null && mReqSelectedLocal.size() > 0) {
                        ShowMenu(view, mReqSelectedLocal);
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables to commit!", bContext);
                    }
                }
            }
        });
    }


    /**
     * Offers commit, delete and cancel for the selected deliverables, making all three items
     * visible whatever the menu resource sets. Each branch reads the selection from the adapter
     * again at click time. Returning false reports the click as not consumed.
     */
    private void ShowMenu(View v, List<MyDeliverablesDAO> mReqSelectedLocal) {
        PopupMenu popupMenu = new PopupMenu(bContext, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.commit_to_sprint_commit) {

                    // Commit hands the current selection, mHandler and the project to the sprint
                    // picker with actions.
                    List<MyDeliverablesDAO> mReqSelectedNW = reqAdapter.GetAllSelected();
                    if (mReqSelectedNW != null && mReqSelectedNW.size() > 0) {
                        ProjectSprintSlectionAndActionsFragmentBottomSheet mFrag = new ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                        mFrag.SetHandler(mHandler, mReqSelectedNW, mProject, null);
                        mFrag.show();
                    }

                } else if (itemId == R.id.action_delete) {
                    // Delete builds one post per selected deliverable id and passes them to
                    // ConfirmDeleteFragmentBottomSheet. The request itself is sent from the
                    // MultipleDeliverableActionDAO block of mHandler.
                    MultipleDeliverableActionDAO mMultipleDeliverableActionDAO = new MultipleDeliverableActionDAO();
                    mMultipleDeliverableActionDAO.setAction("delete");


                    List<SprintDelivareablesPostDAO> deletedPosts = new ArrayList<>();

                    List<MyDeliverablesDAO> mReqSelectedNWDelete = reqAdapter.GetAllSelected();
                    if (mReqSelectedNWDelete != null && mReqSelectedNWDelete.size() > 0) {
                        for (MyDeliverablesDAO mMyDeliverablesDAO : mReqSelectedNWDelete) {
                            SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                            mPost.setDeliverableId(mMyDeliverablesDAO.getDeliverableId());
                            deletedPosts.add(mPost);
                        }
                    }
                    mMultipleDeliverableActionDAO.setPosts(deletedPosts);
                    mMultipleDeliverableActionDAO.setDeliverablesDAO(mReqSelectedNWDelete);

                    ConfirmDeleteFragmentBottomSheet mFrag = new ConfirmDeleteFragmentBottomSheet(bContext);
                    mFrag.SetHandler(mHandler, "Delete", "Are you sure you want to Delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel", mMultipleDeliverableActionDAO);
                    mFrag.show();


                } else if (itemId == R.id.action_cancel) {
                    // Cancel goes straight to the server without a confirmation sheet.
                    List<SprintDelivareablesPostDAO> cancelPosts = new ArrayList<>();

                    List<MyDeliverablesDAO> mReqSelectedNWCancel = reqAdapter.GetAllSelected();
                    if (mReqSelectedNWCancel != null && mReqSelectedNWCancel.size() > 0) {
                        for (MyDeliverablesDAO mMyDeliverablesDAO : mReqSelectedNWCancel) {
                            SprintDelivareablesPostDAO mPost = new SprintDelivareablesPostDAO();
                            mPost.setDeliverableId(mMyDeliverablesDAO.getDeliverableId());
                            cancelPosts.add(mPost);
                        }
                    }
                    DeliverableActionsMultiple(cancelPosts, "cancel", mReqSelectedNWCancel);

                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.project_deliverables_menu);

        if (popupMenu.getMenu().findItem(R.id.commit_to_sprint_commit) != null)
            popupMenu.getMenu().findItem(R.id.commit_to_sprint_commit).setVisible(true);

        if (popupMenu.getMenu().findItem(R.id.action_cancel) != null)
            popupMenu.getMenu().findItem(R.id.action_cancel).setVisible(true);


        if (popupMenu.getMenu().findItem(R.id.action_delete) != null)
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(true);


        popupMenu.show();


    }

    /**
     * Maps an action string to one endpoint. On success it copies the new status into the item:
     * done becomes Done, missed Missed, delete Deleted, cancel Cancelled and plan Planned. new,
     * commit and remove keep the item's status and only refresh the adapter. Error responses go to
     * ErrorHandling, and network failures are ignored. An unlisted action leaves postCall null,
     * and the exception from enqueue is caught, so no request is sent.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO mPost, final String action, final MyDeliverablesDAO mMyDeliverablesDAO) {
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> postCall = null;
            if (action.equals("new")) {
                postCall = apiService.BackToNew(mPost);
            } else if (action.equals("commit")) {
                postCall = apiService.AddDeliverablesToSprint(mPost);
            } else if (action.equals("done")) {
                postCall = apiService.CompleteDeliverable(mPost);
            } else if (action.equals("missed")) {
                postCall = apiService.CancelDeliverable(mPost);
            } else if (action.equals("remove")) {
                postCall = apiService.RemoveDeliverablesFromSprint(mPost);
            } else if (action.equals("cancel")) {
                postCall = apiService.CancelDeliverableNew(mPost);
            } else if (action.equals("delete")) {
                postCall = apiService.DeleteDeliverable(mPost);
            } else if (action.equals("commit_to_another_sprint")) {
                postCall = apiService.RemoveDeliverablesFromSprint(mPost);
            }else if (action.equals("plan")) {
                postCall = apiService.ReopenDeliverable(mPost);
            }

            postCall.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {


                        // Runs the second step: marks the item Deleted in the adapter, then
                        // commits it to selectedSprintToAddToSprint. The sprint is read at this
                        // point, not when the move began. That nested commit refreshes the adapter
                        // again when it succeeds.
                        if (action.equals("commit_to_another_sprint")) {

                            SprintDelivareablesPostDAO newpost = new SprintDelivareablesPostDAO();
                            newpost.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            List<Integer> ids = new ArrayList<Integer>();
                            ids.add(mMyDeliverablesDAO.getDeliverableId());
                            newpost.setDeliverableIds(ids);

                            if (reqAdapter != null) {
                                mMyDeliverablesDAO.setDeliverableStatus("Deleted");
                                reqAdapter.SetStatusMultiple(newpost);
                            }

                            DeliverableActions(newpost, "commit", mMyDeliverablesDAO);

                        } else {
                            if (response != null && response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            if (reqAdapter != null) {
                                if (action.equals("done")) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Done");
                                } else if (action.equals("missed")) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Missed");
                                } else if (action.equals("delete")) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Deleted");
                                } else if (action.equals("cancel")) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Cancelled");
                                }else if (action.equals("plan")) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Planned");
                                }
                                // The adapter updates from the ids in the post. The OK button goes
                                // grey and the label shows the adapter's current row count.
                                reqAdapter.SetStatusMultiple(mPost);
                                holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                                if (reqAdapter != null) {
                                    holder.deliverable_found.setText(reqAdapter.getItemCount() + " Deliverables");
                                }


                            }
                        }
                    } else {
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Bulk form, for delete and cancel only. One request carries every post, and on success each
     * listed item becomes Deleted or Cancelled before the adapter is refreshed from the item list.
     * Other action strings send nothing, as in DeliverableActions.
     */
    public void DeliverableActionsMultiple(List<SprintDelivareablesPostDAO> mPost, final String action, final List<MyDeliverablesDAO> mMyDeliverablesDAO) {
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            Call<ResponseDAO> postCall = null;
            if (action.equals("delete")) {
                postCall = apiService.DeleteDeliverableMultiple(mPost);
            } else if (action.equals("cancel")) {
                postCall = apiService.CancelDeliverableNewMultiple(mPost);
            }

            postCall.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (reqAdapter != null) {
                            if (action.equals("cancel")) {
                                for (MyDeliverablesDAO mMyDeliverablesDAO : mMyDeliverablesDAO) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Cancelled");
                                }
                            } else if (action.equals("delete")) {
                                for (MyDeliverablesDAO mMyDeliverablesDAO : mMyDeliverablesDAO) {
                                    mMyDeliverablesDAO.setDeliverableStatus("Deleted");
                                }

                            }
                            // This overload takes the item list rather than a post, so the
                            // statuses set just above are what the adapter applies.
                            reqAdapter.SetStatusMultiple(mMyDeliverablesDAO);
                            holder.ok_btn.setBackground(bContext.getResources().getDrawable(R.drawable.button_primary_gray_background));
                            if (reqAdapter != null) {
                                holder.deliverable_found.setText(reqAdapter.getItemCount() + " Deliverables");
                            }
                        }
                    } else {
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });

        } catch (Exception e) {
        }
    }
}
