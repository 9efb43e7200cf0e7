/*
 * Binds activity, indicator and score-card rows, plus weekly summary rows, into a RecyclerView for
 * several host screens. Which host field the chosen constructor fills decides the fetch calls,
 * click targets and swipe labels. Rows come from a ResponseResultSuccess: either its flat
 * ungrouped list (groupType 0), or refurbishedList, which setUpRefurbishedList flattens into group
 * header rows followed by the matching group's items. In weekly mode (viewType 1) they come from
 * commitmentByWeekModel's weeks instead. onBindViewHolder picks the row, and
 * setUpViewsBasedOnGrouping fills dates, assignee, source, status and progress, using
 * setUpWeekData, animateCount and setStatue. The static shouldShowMinimizedView array is shared by
 * all instances and indexed by layout position.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.RecyclerView;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;
import com.lormetra.indicators.data.models.Group;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.SharedStats;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.fragments.ActivitesBackLogListFragment;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.ActivitiesFragment;
import com.lormetra.indicators.interfaces.OnStartDragListener;
import com.lormetra.indicators.utils.FormatsUtil;
import java.util.ArrayList;
import java.util.List;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.fragments.PlatformFragment;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import com.lormetra.indicators.data.models.EpmInfo;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lormetra.indicators.data.models.ActivityTag;
import com.lormetra.indicators.utils.DateTimeUtils;
import android.content.Intent;
import android.widget.ImageView;
import com.lormetra.indicators.interfaces.ItemTouchHelperViewHolder;
import com.lormetra.indicators.interfaces.ItemViewHolderInterface;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.java.IntValueFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.nex3z.flowlayout.FlowLayout;
import java.text.ParseException;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TimeZone;
import java.util.TreeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.widget.PopupMenu;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.MeasuresDetailActivity;
import com.lormetra.indicators.data.models.CommitmentByWeek.IndicatorInWeekViewModel;
import com.lormetra.indicators.scoreboard.activities.KeyPointDetailActivity;

/**
 * Each constructor serves one host screen and fills only that host's field, leaving the others
 * null. Binding, group expansion, fetching and click handling all branch on which host field is
 * non-null, checked in a fixed order: mine list, following inner screen, backlog, following
 * fragment. A new host therefore needs both a constructor and a branch in each of those chains.
 */
public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * isFromBackLog is true only for the backlog constructor and switches on tag chips and the
     * do-today/plan swipe labels. isFirstTime arms the one-time measures fetch in score-card
     * entity type 2. isSharedContainer makes following-screen rows show shared statistics and
     * claim counts instead of project and status.
     */
    private boolean isFromBackLog = false, isFirstTime, isSharedContainer;
    private static final String TAG = "IndicatorsStemexListRec";
    private static final int TYPE_ITEM = 1;
    /**
     * Every constructor assigns this. expandItems reads its layout manager to scroll to an
     * expanded group.
     */
    private final RecyclerView recyclerView;
    /**
     * Owner of the ungrouped list. getMoveItem, removeItem and loadMore change it in place, and
     * score-card group clicks remove measure rows from it directly.
     */
    private ResponseResultSuccess responseResultSuccess;
    /**
     * 0 means rows are read straight from the ungrouped list, and any other value means they are
     * read from refurbishedList. getItemId, getItemCount and binding all follow this switch. Value
     * 2 also hides the project line on every grouped row.
     */
    private int groupType;
    private Board currentBoard;
    private Context context;
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;
    /**
     * -1 for every non-score-card constructor. Values 1, 2 and 3 select the three score-card
     * binding branches and the two details screens opened on click.
     */
    private int scoreCardEntityType = -1;
    /**
     * Set only when a constructor receives viewType 1. onClick then treats rows as weeks instead
     * of activities.
     */
    private boolean isFromGraphicalView = false;
    /**
     * Forwarded as the isFromFollowing extra when a weekly-activities row opens its details.
     */
    private boolean isFromUser = false;

    /**
     * Score-card constructor. groupType stays 0, so rows always come from the ungrouped list.
     * isFirstTime is set so that the first bound row of entity type 2 fetches its measures.
     */
    public IndicatorsStemexListRecyclerAdapter(Board currentBoard, ScoreCardKeyResultsActivity scoreCardKeyResultsActivity, ResponseResultSuccess responseResultSuccess, RecyclerView recyclerView, int scoreCardEntityType) {
        isFromBackLog = false;
        isFirstTime = true;
        this.currentBoard = currentBoard;
        this.scoreCardKeyResultsActivity = scoreCardKeyResultsActivity;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.scoreCardEntityType = scoreCardEntityType;
    }

    private EngProResponseModel engProResponseModel;
    private ActivitesFollowingFragment activitesFollowingFragment;

    /**
     * Constructor for the following fragment. In grouped mode the flattened list is built at once,
     * and isFirstTime decides whether that also fetches page 1 of the chosen group.
     */
    public IndicatorsStemexListRecyclerAdapter(EngProResponseModel engProResponseModel, ActivitesFollowingFragment activitesFollowingFragment, ResponseResultSuccess responseResultSuccess, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper, Group group, boolean isFirstTime) {
        isFromBackLog = false;
        this.engProResponseModel = engProResponseModel;
        this.activitesFollowingFragment = activitesFollowingFragment;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        // The host field is assigned above this call on purpose, because setUpRefurbishedList
        // picks its fetch target by checking which host field is non-null.
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, group, isFirstTime);
        }
    }

    /**
     * Backlog constructor. It enables stable ids so drag moves on the ungrouped list keep each
     * row's identity, and it allocates the shared minimized-view flags.
     */
    public IndicatorsStemexListRecyclerAdapter(ReOrderExpectationCallback reOrderExpectationCallback, EngProResponseModel engProResponseModel, ActivitesBackLogListFragment backLogListFragment, ResponseResultSuccess responseResultSuccess, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper) {
        this.engProResponseModel = engProResponseModel;
        this.activitesBackLogListFragment = backLogListFragment;
        this.recyclerView = recyclerView;
        // The ids come from getItemId. For groupType 0 that is the item's server id, so it follows
        // the item through moves.
        setHasStableIds(true);
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        if (groupType != 0) {
            // isFirstTime is false here, so in grouped mode the list is built from the given
            // response without asking the fragment for another page.
            setUpRefurbishedList(responseResultSuccess, null, false);
        }
        isFromBackLog = true;
        // The array is static, so this allocation replaces it for every adapter alive at the time.
        // Layout positions written to it must stay below 5000.
        shouldShowMinimizedView = new int[5000];
        for (int i = 0; i < 5000; i++) {
            shouldShowMinimizedView[i] = 0;
        }
    }

    private ActivitesBackLogListFragment activitesBackLogListFragment;
    private ActivitesMineListFragment activitesMineListFragment;

    /**
     * Constructor for the mine list. viewType 1 switches to weekly graphical rows taken from
     * commitmentByWeekModel, 0 shows list cards, and the value is kept for binding and counting.
     */
    public IndicatorsStemexListRecyclerAdapter(EngProResponseModel engProResponseModel, ActivitesMineListFragment amPropertyFragmentContainer, int viewType, ResponseResultSuccess responseResultSuccess, CommitmentByWeekModel commitmentByWeekModel, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper) {
        isFromBackLog = false;
        this.viewType = viewType;
        if (viewType == 1) {
            isFromGraphicalView = true;
        }
        this.commitmentByWeekModel = commitmentByWeekModel;
        this.engProResponseModel = engProResponseModel;
        this.activitesMineListFragment = amPropertyFragmentContainer;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        // Allocated before setUpRefurbishedList runs, so the array exists before any bind can
        // write to it.
        shouldShowMinimizedView = new int[5000];
        if (groupType != 0) {
            // isFirstTime is passed as true, so in grouped mode the fragment is asked for page 1
            // of the first group returned, since no group is pre-selected.
            setUpRefurbishedList(responseResultSuccess, null, true);
        }
        for (int i = 0; i < 5000; i++) {
            shouldShowMinimizedView[i] = 0;
        }

    }

    private Integer userId;
    private Integer userAppType;
    private FollowingInnerScreenActivity followingInnerScreenActivity;

    /**
     * Constructor for the following inner screen. It can show grouped, ungrouped or weekly rows,
     * carries the followed user's id and app type for weekly detail screens, and can switch to
     * shared-container mode.
     */
    public IndicatorsStemexListRecyclerAdapter(Integer userAppType, Integer userId, EngProResponseModel engProResponseModel, FollowingInnerScreenActivity amPropertyFragmentContainer, int viewType, ResponseResultSuccess responseResultSuccess, CommitmentByWeekModel commitmentByWeekModel, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper, Group group, boolean isFirstTime, boolean isSharedContainer) {
        isFromBackLog = false;
        this.isSharedContainer = isSharedContainer;
        this.viewType = viewType;
        if (viewType == 1) {
            // The sort and auto-expand runs half a second later on the main looper. It reads the
            // weeks list as it is then, and it calls notifyDataSetChanged and scrolls the
            // activity's recycler.
            new Handler().postDelayed(() -> {
                sortListByDate(commitmentByWeekModel.getWeeks());
            }, 500);

            isFromGraphicalView = true;
        }
        this.userAppType = userAppType;
        this.userId = userId;
        this.commitmentByWeekModel = commitmentByWeekModel;
        this.engProResponseModel = engProResponseModel;
        this.followingInnerScreenActivity = amPropertyFragmentContainer;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, group, isFirstTime);
        }
    }

    private ArrayList<Week> weeksArrayList;

    /**
     * Constructor for the weekly activities screen. weeksArrayList is read only to see whether any
     * week is selected, which hides the due-date container on every row.
     */
    public IndicatorsStemexListRecyclerAdapter(IndicatorPreference preferencesHelper, EngProResponseModel engProResponseModel, ActivitiesByWeekActivity activitiesByWeekActivity, RecyclerView recyclerView, ResponseResultSuccess responseResultSuccess, ArrayList<Week> weeksPersistentArrayList, boolean isFromUser) {
        isFromBackLog = false;
        this.isFromUser = isFromUser;
        this.engProResponseModel = engProResponseModel;
        this.activitiesByWeekActivity = activitiesByWeekActivity;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.preferencesHelper = preferencesHelper;
        this.weeksArrayList = weeksPersistentArrayList;
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, null, false);
        }
    }

    private ActivitiesByWeekActivity activitiesByWeekActivity;
    private IndicatorPreference preferencesHelper;

    /**
     * Constructor for the activities fragment. groupType stays 0 and viewType stays -1, so rows
     * are plain list cards from the ungrouped list with stable server ids.
     */
    public IndicatorsStemexListRecyclerAdapter(ActivitiesFragment currentFragment, ResponseResultSuccess responseResultSuccess, RecyclerView rvActivitiesList, IndicatorPreference preferencesHelper) {
        this.activitiesFragment1 = currentFragment;
        this.recyclerView = rvActivitiesList;
        setHasStableIds(true);
        this.responseResultSuccess = responseResultSuccess;
        this.preferencesHelper = preferencesHelper;
        shouldShowMinimizedView = new int[5000];
        for (int i = 0; i < 5000; i++) {
            shouldShowMinimizedView[i] = 0;
        }
    }

    private ActivitiesFragment activitiesFragment1;

    /**
     * Weekly rows for viewType 1. It is null for constructors that don't take it, so getItemCount,
     * setUpWeekData and the week setRefreshList overload need it set before weekly mode is used.
     */
    CommitmentByWeekModel commitmentByWeekModel;

    public boolean isCameForSubApplications() {
        return isCameForSubApplications;
    }

    public void setCameForSubApplications(boolean cameForSubApplications) {
        isCameForSubApplications = cameForSubApplications;
    }

    private boolean isCameForSubApplications = false;

    /**
     * When set, onBindViewHolder makes a touch-down anywhere on a row start a drag through this
     * listener.
     */
    private OnStartDragListener mDragStartListener = null;

    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    /**
     * Moves a row and reports its new neighbours. With ids [10,20,30,40] and a move from 3 to 1,
     * the list becomes [10,40,20,30] and the callback gets (40, 10, 20). Moving to index 0 finds
     * no row before it, so the previous id stays -1, and likewise the next id at the end.
     */
    public void getMoveItem(int fromPosition, int toPosition, ReOrderExpectationCallback reOrderExpectationCallback) {
        GroupList item;
        // Both branches take the row out of the list that getItemCount reads, so removal and
        // insertion always act on the same backing list. The ungrouped branch casts back to
        // UnGrouped for its typed list.
        item = groupType == 0 ? responseResultSuccess.getUngrouped().remove(fromPosition) : refurbishedList.remove(fromPosition);
        if (groupType == 0) {
            responseResultSuccess.getUngrouped().add(toPosition, (UnGrouped) item);
        } else {
            refurbishedList.add(toPosition, item);
        }

        int expectedId = -1, previousExpected = -1;
        // get(toPosition - 1) throws at the list start, and the swallowed exception leaves the -1
        // sentinel in place.
        try {
            previousExpected = groupType == 0 ? responseResultSuccess.getUngrouped().get(toPosition - 1).getId() : refurbishedList.get(toPosition - 1).getId();
        } catch (Exception ignored) {
        }
        try {
            expectedId = groupType == 0 ? responseResultSuccess.getUngrouped().get(toPosition + 1).getId() : refurbishedList.get(toPosition + 1).getId();
        } catch (Exception ignored) {

        }
        // The callback runs before the adapter is told about the move, so a handler that reads the
        // list sees the new order already.
        reOrderExpectationCallback.reOrderExpectation(item.getId(), previousExpected, expectedId);
        notifyItemMoved(fromPosition, toPosition);

    }

    /**
     * The three arguments are the moved row's id, the id now above it and the id now below it.
     * Each neighbour is -1 when the row sits at that end of the list.
     */
    public interface ReOrderExpectationCallback {

        void reOrderExpectation(int expectedId, int previousExpected, int expectedIdNext);
    }

    @Override
    public long getItemId(int position) {
        // In grouped mode the id is position + 1, so a row's id changes whenever its position
        // changes.
        return groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getId() : position + 1;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        context = parent.getContext();
        // context must be assigned before the holder is built, because the RecyclerItemViewHolder
        // constructor reads it to load swipe background drawables. Every later use of context in
        // binding also relies on this.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_indicator_stemex_back_log_row, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    /**
     * One flag per layout position: 1 means a backlog row without a linked source, 0 otherwise.
     * Being static, it is shared by all adapter instances.
     */
    public static int[] shouldShowMinimizedView;
    /**
     * -1 means the constructor gave no view type and list cards are shown, 0 shows list cards, and
     * 1 shows weekly graphical rows counted from commitmentByWeekModel.
     */
    private int viewType = -1;

    /**
     * Runs the listener once, after the view's next layout pass, when width and translation values
     * are final. Callers use it to place markers relative to measured widths.
     */
    public static void captureGlobalLayout(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The observer is fetched again because the one captured at registration may
                    // no longer be alive by the time layout happens. Removing the listener first
                    // keeps it to a single call.
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                        listener.onGlobalLayout();
                    }
                }
            });
        } else {
            // With no live observer, posting to the view's queue still runs the listener once,
            // after the current frame's work.
            view.post(listener::onGlobalLayout);
        }
    }

    /**
     * Null until grouped mode builds it. It is a flat list: each group's header row, followed only
     * by the rows of the group chosen as expanded.
     */
    public List<GroupList> refurbishedList = null;

    /**
     * Rebuilds refurbishedList from the response's groups. When isFirstTime is set, it also asks
     * the host for page 1 of pGroup, or of the response's first group when pGroup is null. It does
     * nothing in ungrouped mode.
     */
    private void setUpRefurbishedList(ResponseResultSuccess responseResultSuccessModel, Group pGroup, boolean isFirstTime) {
        if (groupType != 0) {
            refurbishedList = new ArrayList<>();
            // Null or empty groups leave refurbishedList empty but non-null, so getItemCount
            // returns 0. The fetch below still runs.
            if (responseResultSuccessModel != null && responseResultSuccessModel.getGroups() != null && !responseResultSuccessModel.getGroups().isEmpty()) {
                for (Group group : responseResultSuccessModel.getGroups()) {
                    List<GroupList> list = group.getGroupList();
                    // A group with a null item list gets no header row at all.
                    if (list == null) {
                        continue;
                    }
                    boolean mIsExpanded = false;
                    if (pGroup != null) {
                        mIsExpanded = pGroup.getGroupName().equals(group.getGroupName());
                    }
                    // The header row carries the group's dates formatted with the API date format,
                    // or null when a date is missing, so a later expand can rebuild a Group to
                    // fetch.
                    GroupList groupItem = new GroupList(group.getGroupName(), group.getGroupCount(), true, mIsExpanded, group.getId(), group.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(group.getStartDate()), group.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(group.getEndDate()), group.getSubType());
                    refurbishedList.add(groupItem);
                    for (GroupList items : list) {

                        // Only items whose group name equals pGroup's name are added and marked
                        // expanded. Every other group contributes just its collapsed header.
                        if (pGroup != null && pGroup.getGroupName().equals(items.getGroupName())) {
                            items.setExpanded(true);
                            items.setGroupName(group.getGroupName());
                            refurbishedList.add(items);
                        }
                    }

                }
            }

            // When pGroup is given, page indexes are reset to 1 and the host fetches that group.
            // Without one, the host fetches the response's first group.
            if (isFirstTime) {
                if (pGroup != null) {
                    if (activitesMineListFragment != null) {
                        activitesMineListFragment.setPageIndex(1);
                        Group group = new Group(pGroup.getId(), pGroup.getGroupName(), pGroup.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getStartDate()), pGroup.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getEndDate()), pGroup.getSubType());
                        activitesMineListFragment.fetchIndicatorsStemex(true, false, false, group, false, false);
                    } else if (followingInnerScreenActivity != null) {
                        followingInnerScreenActivity.pageIndex = 1;
                        Group group = new Group(pGroup.getId(), pGroup.getGroupName(), pGroup.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getStartDate()), pGroup.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getEndDate()), pGroup.getSubType());
                        followingInnerScreenActivity.getFollowingData(false, false, group, false, followingInnerScreenActivity.isSharedContainer);
                    } else if (activitesBackLogListFragment != null) {
                        activitesBackLogListFragment.setPageIndex(1);
                        activitesBackLogListFragment.setLoadMore(false);
                        Group group = new Group(pGroup.getId(), pGroup.getGroupName(), pGroup.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getStartDate()), pGroup.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getEndDate()), pGroup.getSubType());
                        activitesBackLogListFragment.fetchIndicatorsStemex(true, group, false);
                    } else if (activitesFollowingFragment != null) {
                        activitesFollowingFragment.pageIndex = 1;
                        activitesFollowingFragment.isLoadMore = false;
                        Group group = new Group(pGroup.getId(), pGroup.getGroupName(), pGroup.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getStartDate()), pGroup.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(pGroup.getEndDate()), pGroup.getSubType());
                        activitesFollowingFragment.getFollowingData(false, group, false);
                    }
                } else {
                    Group group = null;
                    try {
                        // Reading get(0) throws when the groups list is null or empty. The
                        // exception is swallowed, and the hosts below are then asked to fetch with
                        // a null group.
                        group = new Group(responseResultSuccessModel.getGroups().get(0).getId(), responseResultSuccessModel.getGroups().get(0).getGroupName(), responseResultSuccessModel.getGroups().get(0).getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(responseResultSuccessModel.getGroups().get(0).getStartDate()), responseResultSuccessModel.getGroups().get(0).getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(responseResultSuccessModel.getGroups().get(0).getEndDate()), responseResultSuccessModel.getGroups().get(0).getSubType());
                    } catch (Exception ignored) {

                    }

                    if (activitesMineListFragment != null) {
                        activitesMineListFragment.setPageIndex(1);
                        activitesMineListFragment.fetchIndicatorsStemex(true, false, false, group, false, false);
                    } else if (followingInnerScreenActivity != null) {
                        followingInnerScreenActivity.pageIndex = 1;
                        followingInnerScreenActivity.getFollowingData(false, false, group, false, followingInnerScreenActivity.isSharedContainer);
                    } else if (activitesBackLogListFragment != null) {
                        activitesBackLogListFragment.setPageIndex(1);
                        activitesBackLogListFragment.setLoadMore(false);
                        activitesBackLogListFragment.fetchIndicatorsStemex(false, group, false);
                    } else if (activitesFollowingFragment != null) {
                        activitesFollowingFragment.pageIndex = 1;
                        activitesFollowingFragment.getFollowingData(false, group, false);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int position) {
        try {
            // Holders are recycled, so these icons are hidden on every bind. The follow and
            // approval branches below turn them back on only where they apply.
            viewHolder.unfollowImageView.setVisibility(View.GONE);
            viewHolder.icComplete.setVisibility(View.GONE);

            // The touch listener returns false, so the touch still reaches the row's click
            // handling after the drag has been requested.
            if (mDragStartListener != null) {
                viewHolder.itemView.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(viewHolder);
                    }
                    return false;
                });
            }

            // group type 0: ungrouped rows
            if (groupType == 0) {
                // In weekly mode (viewType 1) the position indexes weeks, not activities, so
                // unGrouped stays null and setUpViewsBasedOnGrouping passes the position to
                // setUpWeekData.
                UnGrouped unGrouped = null;
                if(viewType != 1) {
                    unGrouped = responseResultSuccess.getUngrouped().get(position);

                    // Following screens show approve and reject on finished rows (status 2 or 4)
                    // and reminder and complete otherwise. The row is also flagged as belonging to
                    // a user container.
                    if (followingInnerScreenActivity != null || activitesFollowingFragment != null) {
                        unGrouped.setForUserContainer(true);
                        viewHolder.viewBackgroundLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_mine));
                        viewHolder.viewBackgroundRight.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_back_log));

                        if (unGrouped.getStatus() != null && (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4)) {
                            viewHolder.leftTextView.setText(R.string.approve);
                            viewHolder.rightTextView.setText(R.string.reject);
                        } else {
                            viewHolder.leftTextView.setText(R.string.send_reminder);
                            viewHolder.rightTextView.setText(R.string.complete_activity);
                        }
                    }
                    // The row object is stored as the item view's tag so that swipe and drag code
                    // working from the view can get back to its data.
                    viewHolder.itemView.setTag(unGrouped);
                }
                setUpViewsBasedOnGrouping(viewHolder, unGrouped, null, position, viewType);
            } else {
                GroupList currentGroup = null;
                if(viewType != 1) {
                    currentGroup = refurbishedList.get(position);

                    if (followingInnerScreenActivity != null || activitesFollowingFragment != null) {
                        currentGroup.setForUserContainer(true);
                        viewHolder.viewBackgroundLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_mine));
                        viewHolder.viewBackgroundRight.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_back_log));

                        // Here a null status also gets approve and reject labels, whereas the
                        // ungrouped branch above sends a null status to the reminder labels.
                        if (currentGroup.getStatus() == null || currentGroup.getStatus() == 2 || currentGroup.getStatus() == 4) {
                            viewHolder.leftTextView.setText(R.string.approve);
                            viewHolder.rightTextView.setText(R.string.reject);
                        } else {
                            viewHolder.leftTextView.setText(R.string.send_reminder);
                            viewHolder.rightTextView.setText(R.string.complete_activity);
                        }
                        viewHolder.rightImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_close_));
                    }
                    viewHolder.itemView.setTag(currentGroup);
                }
                setUpViewsBasedOnGrouping(viewHolder, null, currentGroup, position, viewType);

                // groupType 2 always hides the project line. Otherwise it shows for rows with a
                // parent board name, or with app type 3 even when that name is missing.
                if (groupType == 2) {
                        viewHolder.lvProject.setVisibility(View.GONE);
                } else if (currentGroup != null) {
                    if ((currentGroup.getParentBoardName() == null || currentGroup.getParentBoardName().isEmpty())
                        && currentGroup.getAppType() != 3) {
                        viewHolder.lvProject.setVisibility(View.GONE);
                    } else {
                        viewHolder.lvProject.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Only backlog rows get the tag chip area. For every other host it is hidden so
            // recycled chips don't show.
            if (isFromBackLog)
                setUpBackLogListView(viewHolder, position);
            else
                viewHolder.chipContainer.setVisibility(View.GONE);

            // In shared mode the project and status lines give way to per-status counts, and the
            // efforts slot is reused for claims. A null count shows as "0".
            if (followingInnerScreenActivity != null && isSharedContainer) {
                Integer maxClaims = groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getMaxClaims() : refurbishedList.get(position).getMaxClaims();
                int totalClaims = groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getTotalClaims() : refurbishedList.get(position).getTotalClaims();

                viewHolder.lvProject.setVisibility(View.GONE);
                viewHolder.statusContainer.setVisibility(View.GONE);
                viewHolder.statisticsLinearLayout.setVisibility(View.VISIBLE);

                SharedStats sharedStats = groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getSharedStats() : refurbishedList.get(position).getSharedStats();
                if (sharedStats != null) {
                    viewHolder.notStartedCountTextView.setText(sharedStats.getNotStartedCount() == null ? "0" : "" + sharedStats.getNotStartedCount());
                    viewHolder.inProgressCountTextView.setText(sharedStats.getStartedCount() == null ? "0" : "" + sharedStats.getStartedCount());
                    viewHolder.canceledCountTextView.setText(sharedStats.getCancelledCount() == null ? "0" : "" + sharedStats.getCancelledCount());
                    viewHolder.doneCountTextView.setText(sharedStats.getCompletedCount() == null ? "0" : "" +sharedStats.getCompletedCount());
                }

                viewHolder.effortsContainer.setVisibility(View.VISIBLE);
                viewHolder.effortsLabel.setText(R.string.claimed);

                // With total 3 and max 5 the text is "3/5". A null max shows just "3", and total 0
                // with max 0 shows "0".
                if (totalClaims == 0 && maxClaims != null && maxClaims == 0) {
                    viewHolder.effortsValue.setText("0");
                } else if (maxClaims == null) {
                    viewHolder.effortsValue.setText("" + totalClaims);
                } else {
                    viewHolder.effortsValue.setText(totalClaims + "/" + maxClaims);
                }
            }

            if (groupType == 0) {
                // The size check guards against a position beyond the ungrouped list, as happens
                // in weekly mode where the count comes from the weeks.
                if(responseResultSuccess.getUngrouped().size() > position && responseResultSuccess.getUngrouped().get(position).getEspRequestNumber() != null) {
                    viewHolder.requestNumberContainer.setVisibility(View.VISIBLE);
                    viewHolder.requestNumberTextView.setText(responseResultSuccess.getUngrouped().get(position).getEspRequestNumber());
                } else
                    viewHolder.requestNumberContainer.setVisibility(View.GONE);

                if(responseResultSuccess.getUngrouped().size() > position && responseResultSuccess.getUngrouped().get(position).getEspRequestName() != null) {
                    viewHolder.requestNameTextView.setText(responseResultSuccess.getUngrouped().get(position).getEspRequestName());
                    viewHolder.requestNameContainer.setVisibility(View.VISIBLE);
                } else
                    viewHolder.requestNameContainer.setVisibility(View.GONE);
            } else {
                // Unlike the first check, the request-name check below does not test
                // refurbishedList for null, so it relies on grouped mode having built the list.
                if(refurbishedList != null && !refurbishedList.isEmpty() && refurbishedList.get(position).getEspRequestNumber() != null) {
                    viewHolder.requestNumberContainer.setVisibility(View.VISIBLE);
                    viewHolder.requestNumberTextView.setText(refurbishedList.get(position).getEspRequestNumber());
                } else
                    viewHolder.requestNumberContainer.setVisibility(View.GONE);

                if(!refurbishedList.isEmpty() && refurbishedList.get(position).getEspRequestName() != null) {
                    viewHolder.requestNameTextView.setText(refurbishedList.get(position).getEspRequestName());
                    viewHolder.requestNameContainer.setVisibility(View.VISIBLE);
                } else
                    viewHolder.requestNameContainer.setVisibility(View.GONE);
            }

            // Approval icons apply to the following inner screen outside shared mode, to the
            // weekly activities screen, and to the following fragment when groupType is 1.
            if ((!isSharedContainer && followingInnerScreenActivity != null) || activitiesByWeekActivity != null || (activitesFollowingFragment != null && groupType == 1)) {
                if (groupType == 0) {
                    if(responseResultSuccess.getUngrouped().size() > position) {
                        // A rejected row that was not reassigned and is finished (status 2 or 4)
                        // gets the signed icon with a block mark. The approved case below does the
                        // same with a success mark and reveals the right swipe background.
                        if ((responseResultSuccess.getUngrouped().get(position).isRejected() && !responseResultSuccess.getUngrouped().get(position).isReassigned()) && (responseResultSuccess.getUngrouped().get(position).getStatus() != null
                                && (responseResultSuccess.getUngrouped().get(position).getStatus() == 2 || responseResultSuccess.getUngrouped().get(position).getStatus() == 4))) {
                            viewHolder.unfollowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signed));
                            viewHolder.unfollowImageView.setVisibility(View.VISIBLE);
                            viewHolder.icComplete.setVisibility(View.VISIBLE);
                            viewHolder.icComplete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_block_24_gray));
                        } else if ((responseResultSuccess.getUngrouped().get(position).isApproved() && !responseResultSuccess.getUngrouped().get(position).isReassigned()) && (responseResultSuccess.getUngrouped().get(position).getStatus() != null
                                && (responseResultSuccess.getUngrouped().get(position).getStatus() == 2 || responseResultSuccess.getUngrouped().get(position).getStatus() == 4))) {
                            viewHolder.viewBackgroundRight.setVisibility(View.VISIBLE);

                            viewHolder.unfollowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signed));
                            viewHolder.unfollowImageView.setVisibility(View.VISIBLE);
                            viewHolder.icComplete.setVisibility(View.VISIBLE);
                            viewHolder.icComplete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_other_success));
                        }

                        if (activitiesByWeekActivity != null) {
                            viewHolder.effortsContainer.setVisibility(View.VISIBLE);
                            viewHolder.effortsLabel.setText(R.string.efforts);

                            // Effort sums are minutes split into hours and minutes, so 135 becomes
                            // effortsFormat(2, 15). A null or zero sum shows the "none" text.
                            if (responseResultSuccess.getUngrouped().get(position) != null && responseResultSuccess.getUngrouped().get(position).getEffortSum() != null && responseResultSuccess.getUngrouped().get(position).getEffortSum() != 0) {
                                viewHolder.effortsValue.setText(String.format("%s", FormatsUtil.getInstance().effortsFormat(responseResultSuccess.getUngrouped().get(position).getEffortSum() / 60, responseResultSuccess.getUngrouped().get(position).getEffortSum() % 60, context)));
                            } else {
                                viewHolder.effortsValue.setText(R.string.none);
                            }
                        }
                    }
                } else {
                    if (!refurbishedList.isEmpty() && (refurbishedList.get(position).isRejected() && !refurbishedList.get(position).isReassigned()) && (refurbishedList.get(position).getStatus() != null
                            && (refurbishedList.get(position).getStatus() == 2 || refurbishedList.get(position).getStatus() == 4))) {
                        viewHolder.unfollowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signed));
                        viewHolder.unfollowImageView.setVisibility(View.VISIBLE);
                        viewHolder.icComplete.setVisibility(View.VISIBLE);
                        viewHolder.icComplete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_block_24_gray));
                    } else if (!refurbishedList.isEmpty() && (refurbishedList.get(position).isApproved() && !refurbishedList.get(position).isReassigned()) && (refurbishedList.get(position).getStatus() != null
                            && (refurbishedList.get(position).getStatus() == 2 || refurbishedList.get(position).getStatus() == 4))) {
                        viewHolder.viewBackgroundRight.setVisibility(View.VISIBLE);

                        viewHolder.unfollowImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signed));
                        viewHolder.unfollowImageView.setVisibility(View.VISIBLE);
                        viewHolder.icComplete.setVisibility(View.VISIBLE);
                        viewHolder.icComplete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_other_success));
                    } else {
                        viewHolder.unfollowImageView.setVisibility(View.GONE);
                        viewHolder.icComplete.setVisibility(View.GONE);
                    }
                }
            }

            // Score-card rows always read the ungrouped list. The size check keeps a stale
            // position from indexing past it.
            if (scoreCardKeyResultsActivity != null && responseResultSuccess.getUngrouped().size() > position) {
                // The title replaces the description set earlier in setUpViewsBasedOnGrouping.
                // Entity type 2 later appends the child count to whatever text this leaves.
                if (responseResultSuccess.getUngrouped().get(position).getTitle() != null) {
                    viewHolder.description.setVisibility(View.VISIBLE);
                    viewHolder.description.setText(responseResultSuccess.getUngrouped().get(position).getTitle());
                }

                // Entity type 3 rows show effort, a linked label with the three-dots menu for type
                // 1 rows, and a signed label for approved rows. Due date and status are hidden.
                if (scoreCardEntityType == 3) {
                    viewHolder.effortsContainer.setVisibility(View.VISIBLE);
                    viewHolder.effortsLabel.setText(R.string.efforts);

                    if (responseResultSuccess.getUngrouped().get(position) != null && responseResultSuccess.getUngrouped().get(position).getEffortSum() != null && responseResultSuccess.getUngrouped().get(position).getEffortSum() != 0) {
                        viewHolder.effortsValue.setText(String.format("%s", FormatsUtil.getInstance().effortsFormat(responseResultSuccess.getUngrouped().get(position).getEffortSum() / 60, responseResultSuccess.getUngrouped().get(position).getEffortSum() % 60, context)));
                    } else {
                        viewHolder.effortsValue.setText(R.string.none);
                    }
// 1 is plannexe
                    if (responseResultSuccess.getUngrouped().get(position) != null && responseResultSuccess.getUngrouped().get(position).getType() == 1) {
                        viewHolder.cutOffLabel.setVisibility(View.VISIBLE);
                        viewHolder.cuttOffValue.setVisibility(View.VISIBLE);

                        viewHolder.cutOffLabel.setText(R.string.linked_to_);
                        viewHolder.cuttOffValue.setText(R.string.plannexe);

                        viewHolder.cutOffLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_linked_chain, 0, 0, 0);
                        viewHolder.cutOffLabel.setCompoundDrawablePadding(IndicatorKTXKt.dpToPx(4));
                        viewHolder.effortsContainer.setVisibility(View.GONE);

                        // The three-dots menu appears when the response allows action id 1. It is
                        // checked against the response-wide action list, not the row's own list.
                        for (AllowedAction action : responseResultSuccess.getAllowedActionList()) {
                            if (action.getActionID() == 1) {
                                viewHolder.threeDots.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        viewHolder.cutOffLabel.setVisibility(View.GONE);
                        viewHolder.cuttOffValue.setVisibility(View.GONE);
                        viewHolder.threeDots.setVisibility(View.GONE);
                    }

                    viewHolder.statusContainer.setVisibility(View.GONE);
                    viewHolder.dueDateContainer.setVisibility(View.GONE);

                    if (responseResultSuccess.getUngrouped().get(position).isApproved()) {
                        viewHolder.signedApprovedRejectedTextView.setText(R.string.signed);
                        viewHolder.signedApprovedRejectedTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.unfollowImageView.setVisibility(View.GONE);
                        viewHolder.icComplete.setVisibility(View.GONE);
                        viewHolder.signedApprovedRejectedTextView.setVisibility(View.GONE);
                    }
                } else if (scoreCardEntityType == 1) {
                    viewHolder.lvProject.setVisibility(View.VISIBLE);
                    if (responseResultSuccess.getUngrouped().get(position).getTargetValue() != null) {
                        viewHolder.lvProject.setVisibility(View.VISIBLE);

                        viewHolder.boardLabelTextView.setText(R.string.due_target);
                        viewHolder.boardLabelTextView.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                        viewHolder.parentName.setVisibility(View.VISIBLE);
                        // Both values go through toPlainString into a BigDecimal, so a value like
                        // 1E+3 is formatted as 1000 and not in exponent form.
                        viewHolder.parentName.setText(String.format("%s / %s",
                                FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getDueTargetValue().toPlainString())),
                                FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getTotalTargetValue().toPlainString()))));
                    } else {
                        viewHolder.lvProject.setVisibility(View.GONE);
                    }
                    viewHolder.dueDateLabel.setText(R.string.actual);
                    viewHolder.dueDateLabel.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                    if (responseResultSuccess.getUngrouped().get(position).getActualValue() != null) {
                        viewHolder.dueDateValue.setText(FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getActualValue().toPlainString())));
                        viewHolder.dueDateContainer.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.dueDateValue.setText(R.string.none);
                        viewHolder.dueDateContainer.setVisibility(View.GONE);
                    }

                    viewHolder.assignedByContainer.setVisibility(View.GONE);
                    viewHolder.overdueLeftTextView.setVisibility(View.GONE);

                    // The stopper starts at the bar's vertical offset. Its horizontal position
                    // waits for layout because it depends on the parent's measured width.
                    if (responseResultSuccess.getUngrouped().get(position).getScoreNew() != null) {
                        viewHolder.ivStopper.setVisibility(View.VISIBLE);
                        viewHolder.ivStopper.setTranslationY(viewHolder.lineProgress.getTranslationY());

                        viewHolder.scoreTextView.setVisibility(View.VISIBLE);
                        viewHolder.lineProgress.setVisibility(View.VISIBLE);
                        viewHolder.progressBarBackground.setVisibility(View.VISIBLE);
                        animateScoreCardCount(responseResultSuccess.getUngrouped().get(position).getScoreNew(), viewHolder.lineProgress, viewHolder.progressBarBackground, viewHolder.scoreTextView);

                        viewHolder.statusContainer.setVisibility(View.VISIBLE);
                        //calculate the ivStopper translationX, relatively with the parent layout
                        captureGlobalLayout(viewHolder.layoutParentProgress, () -> {
                            // The stopper's own width is subtracted so that at 100% it ends at the
                            // parent's right edge instead of overflowing it.
                            int maxWidth = viewHolder.layoutParentProgress.getWidth() - viewHolder.ivStopper.getWidth();
                            float translateValue = viewHolder.layoutParentProgress.getTranslationX();

                            // Due over total is rounded to two decimals. Due 30 and total 120 give
                            // 0.25, so with a 400 px parent and a 20 px stopper it sits at 0.25 ×
                            // 380 = 95 px. A total whose integer part is 0 yields null.
                            BigDecimal percentage = responseResultSuccess.getUngrouped().get(position).getTotalTargetValue().intValue() > 0
                                    ? (responseResultSuccess.getUngrouped().get(position).getDueTargetValue()).divide((responseResultSuccess.getUngrouped().get(position).getTotalTargetValue()), 2, BigDecimal.ROUND_HALF_UP)
                                    : null;

                            // With no percentage, the stopper moves to the parent's own
                            // translationX, that is the bar's start.
                            float translate = percentage != null ? percentage.multiply(new BigDecimal(maxWidth)).floatValue() : 0 + translateValue;
                            viewHolder.ivStopper.setTranslationX(translate);
                        });
                    } else {
                        viewHolder.scoreTextView.setVisibility(View.GONE);
                        viewHolder.lineProgress.setVisibility(View.GONE);
                        viewHolder.progressBarBackground.setVisibility(View.GONE);
                        viewHolder.statusContainer.setVisibility(View.GONE);
                    }
                    viewHolder.status.setVisibility(View.GONE);
                    viewHolder.signedApprovedRejectedTextView.setVisibility(View.GONE);

                    if (responseResultSuccess.getUngrouped().get(position).getUnit() != null && !responseResultSuccess.getUngrouped().get(position).getUnit().isEmpty()) {
                        viewHolder.layoutStatusUnit.setVisibility(View.GONE);
                    } else {
                        viewHolder.layoutStatusUnit.setVisibility(View.VISIBLE);
                        viewHolder.status_unit_text_view.setText(R.string.units);
                        viewHolder.status_unit_text_view.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                        viewHolder.status_unit_value_text_view.setText(responseResultSuccess.getUngrouped().get(position).getUnit());
                    }

                    // A positive group count shows that count under the board's measures label.
                    // Otherwise every detail line of the row is hidden, leaving only the title and
                    // score.
                    if (responseResultSuccess.getUngrouped().get(position).getGroupCount() != null && responseResultSuccess.getUngrouped().get(position).getGroupCount() > 0) {
                        viewHolder.assignedByContainer.setVisibility(View.VISIBLE);
                        viewHolder.assignedByLabel.setText(currentBoard.getMeasuresLabelText());
                        viewHolder.assignedByLabel.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                        viewHolder.assignedBy.setVisibility(View.VISIBLE);
                        viewHolder.assignedBy.setText(String.format("%s", FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getGroupCount()))));
                    } else {
                        viewHolder.lvProject.setVisibility(View.GONE);
                        viewHolder.dueDateContainer.setVisibility(View.GONE);
                        viewHolder.statusContainer.setVisibility(View.GONE);
                        viewHolder.effortsContainer.setVisibility(View.GONE);
                        viewHolder.layoutStatusUnit.setVisibility(View.GONE);
                        viewHolder.assignedByContainer.setVisibility(View.GONE);
                        viewHolder.lvProject.setVisibility(View.GONE);
                        viewHolder.status.setVisibility(View.GONE);
                    }
                } else if (scoreCardEntityType == 2) {
                    // Entity type 2 lists groups and their measure rows in the same ungrouped
                    // list, telling them apart with isMeasureRow.
                    viewHolder.layoutIcons.setVisibility(View.GONE);

                    if (responseResultSuccess.getUngrouped().get(position).getUnit() != null && !responseResultSuccess.getUngrouped().get(position).getUnit().isEmpty()) {
                        viewHolder.layoutStatusUnit.setVisibility(View.VISIBLE);
                        viewHolder.status_unit_text_view.setText(R.string.units);
                        viewHolder.status_unit_value_text_view.setText(responseResultSuccess.getUngrouped().get(position).getUnit());
                    } else {
                        viewHolder.layoutStatusUnit.setVisibility(View.GONE);
                    }

                    // The first bind of this adapter expands the top group and fetches its
                    // measures. Clearing isFirstTime first keeps later binds from repeating the
                    // fetch.
                    if(isFirstTime) {
                        isFirstTime = false;
                        viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                        responseResultSuccess.getUngrouped().get(0).setExpanded(true);
                        scoreCardKeyResultsActivity.isLoadMore = false;
                        scoreCardKeyResultsActivity.getMeasuresData(true, responseResultSuccess.getUngrouped().get(position), responseResultSuccess.getUngrouped());
                    }

                    viewHolder.lvProject.setVisibility(View.GONE);
                    viewHolder.scoreCardGroupArrowImageView.setVisibility(View.VISIBLE);

                    if (!responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                        viewHolder.listViewTypeCardView.setUseCompatPadding(false);
                        // For a group named Sales with 3 measures the title reads "Sales (3)". It
                        // appends to the current text, so it depends on the title having been set
                        // above on this same bind.
                        viewHolder.description.setText(viewHolder.description.getText() + " (" + responseResultSuccess.getUngrouped().get(position).getGroupCount() + ")");
                    }

                    viewHolder.assignedByContainer.setVisibility(View.GONE);
                    viewHolder.overdueLeftTextView.setVisibility(View.GONE);

                    if (responseResultSuccess.getUngrouped().get(position).getScore() != null) {
                        viewHolder.scoreTextView.setVisibility(View.VISIBLE);
                        viewHolder.lineProgress.setVisibility(View.VISIBLE);
                        viewHolder.progressBarBackground.setVisibility(View.VISIBLE);
                        animateScoreCardCount(responseResultSuccess.getUngrouped().get(position).getScore(), viewHolder.lineProgress, viewHolder.progressBarBackground, viewHolder.scoreTextView);
                        viewHolder.statusContainer.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.scoreTextView.setVisibility(View.GONE);
                        viewHolder.lineProgress.setVisibility(View.GONE);
                        viewHolder.progressBarBackground.setVisibility(View.GONE);
                        viewHolder.statusContainer.setVisibility(View.GONE);
                    }

                    viewHolder.dueDateContainer.setVisibility(View.GONE);
                    viewHolder.signedApprovedRejectedTextView.setVisibility(View.GONE);

                    // New layout params are built on each bind, so margins from a previous row on
                    // a recycled holder don't carry over.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    FrameLayout.LayoutParams cardViewLayoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    viewHolder.statusContainer.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._2sdp), 0, 0);
                    viewHolder.statusContainer.setLayoutParams(layoutParams);

                    // Measure rows show their target value and turn the arrow into a menu icon.
                    // The menu is offered only while the measure can still be edited before its
                    // cut-off.
                    if (responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                        viewHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusSecond.setVisibility(View.VISIBLE);
                        viewHolder.status.setText(R.string.target);

                        viewHolder.status.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf"));
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.C94959C));
                        // getTargetValue is dereferenced without a null check, so measure rows are
                        // expected to carry a target value.
                        viewHolder.statusSecond.setText(String.format("%s", FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getTargetValue().toPlainString()))));

                        viewHolder.assignedByContainer.setVisibility(View.GONE);
                        viewHolder.assignedByLabel.setText(R.string.owner);
                        viewHolder.assignedBy.setText(String.format("%s %s", responseResultSuccess.getUngrouped().get(position).getUserOwner().getUserFirstName(), responseResultSuccess.getUngrouped().get(position).getUserOwner().getUserLastName()));

                        viewHolder.assignedByLabel.requestLayout();

                        cardViewLayoutParams.setMargins(0,0,0, context.getResources().getDimensionPixelSize(R.dimen._1sdp));
                        viewHolder.listViewTypeCardView.setLayoutParams(cardViewLayoutParams);
                        viewHolder.viewForeground.setLayoutParams(cardViewLayoutParams);

                        UnGrouped unGrouped = responseResultSuccess.getUngrouped().get(position);
                        boolean isSigned = unGrouped.isSigned;
                        boolean isLocked = unGrouped.isCutOffLocked;
                        boolean allowCutOff = false;
                        for (AllowedAction action : unGrouped.getAllowedActions()) {
                            if (action.getActionID() == 5) {
                                allowCutOff = true;
                                break;
                            }
                        }
                        boolean isPastCutOff = false;

                        // A cut-off date equal to now counts as passed, because only a date
                        // strictly after now keeps the row open.
                        if (unGrouped.getCutOffDueDate() != null && !unGrouped.getCutOffDueDate().after(Calendar.getInstance().getTime()))
                            isPastCutOff = true;

                        // All four conditions must hold: not signed, not locked, action id 5
                        // allowed, and cut-off still ahead. Failing any one hides the menu icon.
                        boolean isAllow = !isSigned && !isLocked && allowCutOff && !isPastCutOff;
                        viewHolder.scoreCardGroupArrowImageView.setVisibility(isAllow ? View.VISIBLE : View.GONE);
                        viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_cards_menu));
                    } else {
                        Integer childCount = responseResultSuccess.getUngrouped().get(position).getGroupCount();

                        // Only the visibility line is conditional. The two status hides below run
                        // for every group row.
                        if (childCount != null && childCount > 0)
                            viewHolder.scoreCardGroupArrowImageView.setVisibility(View.VISIBLE);

                            viewHolder.status.setVisibility(View.GONE);
                            viewHolder.statusSecond.setVisibility(View.GONE);

                        // Expanded groups get a bottom margin as well as the top margin, which
                        // separates the group card from its measure rows below.
                        if (responseResultSuccess.getUngrouped().get(position).isExpanded()) {
                            viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                            cardViewLayoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._12sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                            viewHolder.listViewTypeCardView.setLayoutParams(cardViewLayoutParams);
                            viewHolder.viewForeground.setLayoutParams(cardViewLayoutParams);
                        } else {
                            cardViewLayoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._12sdp), 0, 0);
                            viewHolder.listViewTypeCardView.setLayoutParams(cardViewLayoutParams);
                            viewHolder.viewForeground.setLayoutParams(cardViewLayoutParams);
                            viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_down));
                        }
                    }

                    // Measure rows open the action menu unless already approved. Group rows with
                    // children toggle between collapsed and expanded.
                    viewHolder.scoreCardGroupArrowImageView.setOnClickListener(view -> {
                        if(responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                            if(!responseResultSuccess.getUngrouped().get(position).isApproved())
                                scoreCardKeyResultsActivity.showMenu(viewHolder.scoreCardGroupArrowImageView, responseResultSuccess.getUngrouped().get(position));
                        } else {
                            Integer childCount = responseResultSuccess.getUngrouped().get(position).getGroupCount();
                            if(childCount != null && childCount > 0) {
                                // Collapsing removes every measure row in the list, not only this
                                // group's, since the list holds at most one expanded group's
                                // measures, then refreshes all rows.
                                if(responseResultSuccess.getUngrouped().get(position).isExpanded()) {
                                    viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_down));
                                    responseResultSuccess.getUngrouped().get(position).setExpanded(false);
                                    Iterator<UnGrouped> iterator = responseResultSuccess.getUngrouped().iterator();

                                    while (iterator.hasNext()) {
                                        UnGrouped item = iterator.next();
                                        if(item.isMeasureRow()) {
                                            iterator.remove();
                                        }
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    // Expanding resets paging and asks the activity for this
                                    // group's measures. Measure rows already in the list are then
                                    // removed without a notify, so the activity's later refresh is
                                    // what shows the new rows.
                                    viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                                    responseResultSuccess.getUngrouped().get(position).setExpanded(true);

                                    scoreCardKeyResultsActivity.pageIndex = 1;
                                    scoreCardKeyResultsActivity.isLoadMore = false;
                                    scoreCardKeyResultsActivity.getMeasuresData(true, responseResultSuccess.getUngrouped().get(position), responseResultSuccess.getUngrouped());

                                    Iterator<UnGrouped> iterator = responseResultSuccess.getUngrouped().iterator();

                                    while (iterator.hasNext()) {
                                        UnGrouped item = iterator.next();
                                        if(item.isMeasureRow()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            // The activities fragment always shows the status line, overriding any earlier hide in
            // this bind.
            if (activitiesFragment1 != null) {
                viewHolder.statusContainer.setVisibility(View.VISIBLE);
                viewHolder.status.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With several sources, the text is the first source's platform name followed by " +", with
     * the plus sign highlighted in the theme's primary dark colour. With one source, it is that
     * source's object label. Callers check the list is non-empty first.
     */
    private CharSequence getRelevantSourceObjectName(GroupList groupList) {
        if (groupList.getSourcesList().size() > 1) {
            String txt = PlatformFragment.Companion.getPlatformName(groupList.getSourcesList().get(0).getSourceSystemId()) + " +";
            return IndicatorKTXKt.highlightText(txt, txt.length() - 1, txt.length(),
                    IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark));
        } else {
            return groupList.getSourcesList().get(0).getSourceObjectLabel();
        }
    }

    /**
     * The label pairs with getRelevantSourceObjectName: a generic linked-to label for several
     * sources, or the single source's type label.
     */
    private String getRelevantSourceObjectLabel(GroupList groupList) {
        if (groupList.getSourcesList().size() > 1) {
            return context.getString(R.string.linked_to);
        } else {
            return groupList.getSourcesList().get(0).getSourceObjectTypeLabel();

        }
    }

    private void setSourceName(RecyclerItemViewHolder viewHolder, GroupList groupList) {
        viewHolder.parentName.setVisibility(View.VISIBLE);
        viewHolder.lvProject.setVisibility(View.VISIBLE);
        viewHolder.boardLabelTextView.setText(getRelevantSourceObjectLabel(groupList));
        viewHolder.parentName.setText(getRelevantSourceObjectName(groupList));

        // Rows with a linked source are never minimized. This unguarded write needs the shared
        // array to exist and the layout position to be below 5000.
        shouldShowMinimizedView[viewHolder.getLayoutPosition()] = 0;
    }

    /**
     * Fills a row's shared fields: category, group header or content visibility, due date,
     * assignee, description, source or project line, overdue amount, status, score bar and
     * activity-type badge. It returns early for rows that are collapsed or have no item.
     */
    private void setUpViewsBasedOnGrouping(RecyclerItemViewHolder holder, UnGrouped ungrouped, GroupList groupList, int position, int viewType) {
        // The category line is skipped in weekly mode and on score-card screens. Type 0 reads
        // Activity, and any other type reads the deliverable string.
        if (viewType != 1 && scoreCardKeyResultsActivity == null) {
            if (ungrouped != null && !ungrouped.isShared()) {
                holder.layoutStatusUnit.setVisibility(View.VISIBLE);
                holder.status_unit_text_view.setText("Category");
                if (ungrouped.getType() == 0) {
                    holder.status_unit_value_text_view.setText("Activity");
                } else {
                    holder.status_unit_value_text_view.setText(R.string.deliverable);
                }
            } else if (groupList != null && !groupList.isShared()) {
                holder.layoutStatusUnit.setVisibility(View.VISIBLE);
                holder.status_unit_text_view.setText("Category");
                if (groupList.getType() == 0) {
                    holder.status_unit_value_text_view.setText("Activity");
                } else {
                    holder.status_unit_value_text_view.setText(R.string.deliverable);
                }
            }
        }

        if (groupType != 0) {
            if (groupList != null && groupList.isGroupHeader()) {
                // The first header gets a smaller top padding than later headers, which need a
                // visible gap from the rows above them.
                if (position == 0) {
                    holder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._1sdp), 0, 0);
                } else {
                    holder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._9sdp), 0, 0);
                }

                holder.lvGroupHeader.setVisibility(View.VISIBLE);
                holder.layoutContent.setVisibility(View.GONE);
                holder.groupName.setText(String.format("%s (%d)", groupList.getGroupName(), groupList.getGroupCount()));
                holder.listViewTypeCardView.setVisibility(View.GONE);
                holder.graphicalViewTypeCardView.setVisibility(View.GONE);

            } else {
                holder.layoutContent.setVisibility(View.VISIBLE);

                // viewType -1 and 0 both show the list card. Only 1 hands the row to
                // setUpWeekData.
                if (viewType != -1) {
                    if (viewType == 0) {
                        holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                    } else {
                        setUpWeekData(holder, commitmentByWeekModel, position);
                    }

                } else {
                    holder.listViewTypeCardView.setVisibility(View.VISIBLE);
                    holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                }
                if (viewType != 1) {
                    holder.lvGroupHeader.setVisibility(View.GONE);
                }
            }

            // This block repeats the layout decision with the expanded flag: an expanded group
            // shows its arrow up and its content rows, and a collapsed header shows its arrow
            // down.
            if (groupList != null && groupList.isExpanded()) {
                if (groupList.isGroupHeader()) {
                    holder.lvGroupHeader.setVisibility(View.VISIBLE);
                    holder.groupArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                } else {
                    holder.layoutContent.setVisibility(View.VISIBLE);
                    if (viewType != -1) {
                        if (viewType == 0) {
                            holder.listViewTypeCardView.setVisibility(View.VISIBLE);
                            holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                        } else {
                            setUpWeekData(holder, commitmentByWeekModel, position);
                        }
                    } else {
                        holder.listViewTypeCardView.setVisibility(View.VISIBLE);
                        holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                    }
                }

            } else if (groupList != null && groupList.isGroupHeader()) {
                holder.lvGroupHeader.setVisibility(View.VISIBLE);
                holder.groupArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_down));
            } else {
                // Content rows of a collapsed group are fully hidden in list mode, which leaves
                // them zero-height in the list.
                if (viewType != -1) {
                    if (viewType == 0) {
                        holder.listViewTypeCardView.setVisibility(View.GONE);
                        holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                        holder.layoutContent.setVisibility(View.GONE);
                    } else {
                        setUpWeekData(holder, commitmentByWeekModel, position);
                    }
                } else {
                    holder.listViewTypeCardView.setVisibility(View.GONE);
                    holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

            }

            // Collapse or Expand on Group Click
            holder.lvGroupHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collapse if expanded and vise versa

                    if (groupList.isExpanded()) {
                        // Collapsing only changes flags and re-binds rows. Re-enabling load-more
                        // lets the mine list page through all activities again.
                        collapseItems(groupList);
                        if (activitesMineListFragment != null)
                            activitesMineListFragment.setLoadMore(true);

                    } else {

                        // All three flags stay false here, so every host fetches the group's plain
                        // activity list.
                        boolean isIndicator = false, buildPlan = false, q12DateRank = false;
                        if (activitesMineListFragment != null) {
                            activitesMineListFragment.setPageIndex(1);
                            activitesMineListFragment.setLoadMore(false);
                            // The fetch Group is rebuilt from the header row's obtained schedule
                            // dates in API format, passing null for a missing date.
                            com.lormetra.indicators.data.models.Group group = new com.lormetra.indicators.data.models.Group(groupList.getId(), groupList.getGroupName(), (groupList.getObtainedOppProScheduleStartDate() == null) ? null : FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleStartDate()),
                                    (groupList.getObtainedOppProScheduleEndDate() != null ? FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleEndDate()) : null), groupList.getSubType());
                            activitesMineListFragment.fetchIndicatorsStemex(isIndicator, buildPlan, q12DateRank, group, false, false);
                        } else if (followingInnerScreenActivity != null) {
                            followingInnerScreenActivity.pageIndex = 1;
                            followingInnerScreenActivity.isLoadMore = false;
                            com.lormetra.indicators.data.models.Group group = new com.lormetra.indicators.data.models.Group(groupList.getId(), groupList.getGroupName(), (groupList.getObtainedOppProScheduleStartDate() == null) ? null : FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleStartDate()),
                                    (groupList.getObtainedOppProScheduleEndDate() != null ? FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleEndDate()) : null), groupList.getSubType());
                            followingInnerScreenActivity.getFollowingData(isIndicator, false, group, false, followingInnerScreenActivity.isSharedContainer);
                        } else if (activitesBackLogListFragment != null) {
                            activitesBackLogListFragment.setPageIndex(1);
                            activitesBackLogListFragment.setLoadMore(false);
                            com.lormetra.indicators.data.models.Group group = new com.lormetra.indicators.data.models.Group(groupList.getId(), groupList.getGroupName(), (groupList.getObtainedOppProScheduleStartDate() == null) ? null : FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleStartDate()),
                                    (groupList.getObtainedOppProScheduleEndDate() != null ? FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleEndDate()) : null), groupList.getSubType());
                            activitesBackLogListFragment.fetchIndicatorsStemex(isIndicator, group, false);
                        } else if (activitesFollowingFragment != null) {
                            activitesFollowingFragment.pageIndex = 1;
                            activitesFollowingFragment.isLoadMore = false;
                            com.lormetra.indicators.data.models.Group group = new com.lormetra.indicators.data.models.Group(groupList.getId(), groupList.getGroupName(), (groupList.getObtainedOppProScheduleStartDate() == null) ? null : FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleStartDate()),
                                    (groupList.getObtainedOppProScheduleEndDate() != null ? FormatsUtil.getInstance().getApiFormatDate().format(groupList.getObtainedOppProScheduleEndDate()) : null), groupList.getSubType());
                            activitesFollowingFragment.getFollowingData(isIndicator, group, false);
                        }
                        // Expand the collapsed group
                        expandItems(groupList, position);
                    }

                }
            });

        } else {

            if (viewType != -1) {
                if (viewType == 0) {
                    holder.listViewTypeCardView.setVisibility(View.VISIBLE);
                    holder.graphicalViewTypeCardView.setVisibility(View.GONE);
                } else {
                    setUpWeekData(holder, commitmentByWeekModel, position);
                }

            } else {
                holder.listViewTypeCardView.setVisibility(View.VISIBLE);
                holder.graphicalViewTypeCardView.setVisibility(View.GONE);

            }
            if (viewType != 1) {
                holder.lvGroupHeader.setVisibility(View.GONE);
            }
        }

        // In grouped mode only headers, expanded rows and a missing group row get past this check.
        // Rows of a collapsed group, and weekly rows where both items are null, stop here.
        if (groupType == 0 || groupList == null || groupList.isGroupHeader() || groupList.isExpanded()) {
            if (ungrouped != null || groupList != null) {
                // DUE DATE
                holder.dueDateValue.setVisibility(View.VISIBLE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                try {
                    // The due date is printed as day, abbreviated month and four-digit year in the
                    // configuration's locale. A null date hides both label and value.
                    Date dueDate =ungrouped == null ? groupList.getDueDate() : ungrouped.getDueDate();
                    if (dueDate != null) {
                        holder.dueDateValue.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale).format(dueDate)));
                    } else {
                        holder.dueDateLabel.setVisibility(View.GONE);
                        holder.dueDateValue.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.d("IndicatorsStemexListRec", "setUpViewsBasedOnGrouping: " + e.getMessage());
                }

                // Only mine-list rows show effort. Sums are minutes, so 95 becomes
                // effortsFormat(1, 35).
                if (activitesMineListFragment != null && (ungrouped != null || groupList != null)) {
                    holder.effortsContainer.setVisibility(View.VISIBLE);

                    holder.effortsLabel.setText(R.string.efforts);

                    Integer efforts = null;
                    if (ungrouped != null) {
                        efforts = ungrouped.getEffortSum();

                    } else {
                        efforts = groupList.getEffortSum();
                    }

                    if (efforts != null && efforts != 0) {
                        holder.effortsValue.setText(String.format("%s", FormatsUtil.getInstance().effortsFormat(efforts / 60, efforts % 60, context)));
                    } else {
                        holder.effortsValue.setText(R.string.none);
                    }

                }

            } else {
                return;
            }

        } else {
            return;
        }

        // Hide the due date card while a week is selected
        boolean isWeekSelected = false;
        // On the weekly activities screen, any selected week hides the due-date container on every
        // row.
        if (activitiesByWeekActivity != null && weeksArrayList != null && weeksArrayList.size() > 0) {
            for (Week week : weeksArrayList) {
                if (week.isSelected()) {
                    isWeekSelected = true;
                    break;
                }
            }
        }

        if (isWeekSelected) {
            holder.dueDateContainer.setVisibility(View.GONE);
        } else {
            holder.dueDateContainer.setVisibility(View.VISIBLE);
        }

        holder.cuttOffValue.setVisibility(View.GONE);
        holder.cutOffLabel.setVisibility(View.GONE);
        DecimalFormat formate = null;

        try {
            // App type 1 hides the assigner when the creator is missing or has id -1. Other app
            // types hide it when the creator is missing or is the logged-in user, whose id is read
            // from preferences.
            int appType = ungrouped == null ? (groupList == null ? -1 : groupList.getAppType()) : ungrouped.getAppType();

            if (appType != 1 && (ungrouped != null || groupList != null)) {

                if ((ungrouped == null ? groupList.getCreatedBy() == null : ungrouped.getCreatedBy() == null) || ((ungrouped == null ? groupList.getCreatedBy().getUserId() == (preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")) : ungrouped.getCreatedBy().getUserId() == (preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"))))) {
                    holder.assignedByContainer.setVisibility(View.GONE);
                } else {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(ungrouped == null ? groupList.getCreatedBy().getUserFirstName() + " " + groupList.getCreatedBy().getUserLastName() : ungrouped.getCreatedBy().getUserFirstName() + " " + ungrouped.getCreatedBy().getUserLastName());
                }

            } else if (appType == 1) {

                if ((ungrouped == null ? groupList.getCreatedBy() == null : ungrouped.getCreatedBy() == null) || ((ungrouped == null ? groupList.getCreatedBy().getUserId() == -1 : ungrouped.getCreatedBy().getUserId() == -1))) {
                    holder.assignedByContainer.setVisibility(View.GONE);
                } else {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(ungrouped == null ? groupList.getCreatedBy().getUserFirstName() + " " + groupList.getCreatedBy().getUserLastName() : ungrouped.getCreatedBy().getUserFirstName() + " " + ungrouped.getCreatedBy().getUserLastName());
                }

            } else {

                holder.assignedByContainer.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }

        if (ungrouped != null || groupList != null) {
            // An empty or null description hides the title line instead of showing blank space.
            if (((ungrouped == null ? groupList.getDescription() : ungrouped.getDescription()) == null) || ((ungrouped == null ? groupList.getDescription() : ungrouped.getDescription()).isEmpty())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(ungrouped == null ? groupList.getDescription() : ungrouped.getDescription());
            }

        }

        // Only a first source with an object id counts as linked. Otherwise the row is flagged
        // minimized in the backlog and, for app type 3, shows its parent project name.
        if (ungrouped != null && ungrouped.getSourcesList() != null && ungrouped.getSourcesList().size() > 0 && ungrouped.getSourcesList().get(0).getSourceObjectId() != null) {
            setSourceName(holder, ungrouped);

        } else if (groupList != null && groupList.getSourcesList() != null && groupList.getSourcesList().size() > 0 && groupList.getSourcesList().get(0).getSourceObjectId() != null) {
            setSourceName(holder, groupList);

        } else {

            if (isFromBackLog) {
                shouldShowMinimizedView[holder.getLayoutPosition()] = 1;

            } else {
                try {
                    // Outside the backlog the shared array may not have been allocated, so a
                    // failed write is swallowed.
                    shouldShowMinimizedView[holder.getLayoutPosition()] = 0;
                } catch (Exception e) {

                }
            }

            if ((ungrouped == null ? groupList.getAppType() : ungrouped.getAppType()) == 3) {
                if (activitesMineListFragment != null) {

                    // Showing an app type 3 row in the mine list records in preferences that EPM
                    // is linked, through the given helper or the shared preference instance.
                    if (preferencesHelper != null)
                        preferencesHelper.setEPMLinked(true);
                    else
                        com.lormetra.indicators.data.preferences.IndicatorPreference.Companion.getInstance().setEPMLinked(true);
                }
                holder.parentName.setVisibility(View.VISIBLE);
                holder.lvProject.setVisibility(View.VISIBLE);
                // getEpmInfo is dereferenced directly, so app type 3 rows are expected to carry
                // EPM info.
                holder.parentName.setText((ungrouped == null ? groupList.getEpmInfo() : ungrouped.getEpmInfo()).getParentProjectName());
            } else {
                holder.parentName.setVisibility(View.GONE);
                holder.lvProject.setVisibility(View.GONE);
            }
        }

        Integer actualScore = ungrouped == null ? groupList.getScore() : ungrouped.getScore();
        Integer status = ungrouped == null ? groupList.getStatus() : ungrouped.getStatus();
        Integer assigneeStatus = ungrouped == null ? groupList.getAssigneeStatus() : ungrouped.getAssigneeStatus();
        BigDecimal currentGreenLevel = ungrouped == null ? groupList.getActualValue() : ungrouped.getActualValue();

        int appType = ungrouped == null ? groupList.getAppType() : ungrouped.getAppType();
        // True when the item has a non-zero effort sum or an activity start date. setStatue uses
        // it to choose not started or in progress.
        boolean effortAndStartDate = ungrouped == null ? checkIndicatorEffortAndStartDate(groupList) : checkIndicatorEffortAndStartDate(ungrouped);

        boolean isReassigned = ungrouped == null ? groupList.isReassigned() : ungrouped.isReassigned();

        boolean isRejected = ungrouped == null ? groupList.isRejected() : ungrouped.isRejected();

        boolean isShared = ungrouped == null ? groupList.isShared() : ungrouped.isShared();

        Date dueDate = null;

        EpmInfo epmInfo = ungrouped == null ? groupList.getEpmInfo() : ungrouped.getEpmInfo();

        // A null due date makes the date comparison throw. The catch then only blanks the overdue
        // text and leaves its visibility as it was.
        try {
            dueDate = ungrouped == null ? groupList.getDueDate() : ungrouped.getDueDate();

            if (new Date().after(dueDate)) {

                if (status != 2 && status != 4) {
                    holder.overdueLeftTextView.setVisibility(View.VISIBLE);
                    holder.overdueLeftTextView.setTextColor(context.getResources().getColor(R.color.CF15556));
                } else {
                    holder.overdueLeftTextView.setVisibility(View.GONE);
                }
            } else {
                holder.overdueLeftTextView.setVisibility(View.GONE);
            }
            formate = new DecimalFormat();
            formate.setMaximumFractionDigits(1);
            // A row 45 days past due reads " (1.5 " followed by the months label and ")". Less
            // than one day overdue gives 0, which hides the amount.
            if (timeSinceMySpaceNumber(dueDate) != 0 && new Date().after(dueDate)) {
                if (status != 2 && status != 4) {
                    holder.overdueLeftTextView.setVisibility(View.VISIBLE);
                    holder.overdueLeftTextView.setText(String.format(" (%s %s)", String.format("%s", formate.format(timeSinceMySpaceNumber(dueDate))), timeSinceMySpaceCalendar(dueDate, context)));
                } else {
                    holder.overdueLeftTextView.setVisibility(View.GONE);
                }

            } else {
                holder.overdueLeftTextView.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            holder.overdueLeftTextView.setText("");
        }

        // The activities fragment shows who assigned the row, taken from the ungrouped list at
        // this position.
        if (responseResultSuccess.getUngrouped() != null) {
            if (responseResultSuccess.getUngrouped().size() > position && responseResultSuccess.getUngrouped().get(position).getAssignedBy() != null) {
                if (activitiesFragment1 != null) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);

                    holder.assignedByLabel.setText(R.string.assigned_by);
                    holder.assignedBy.setText(String.format("%s %s", responseResultSuccess.getUngrouped().get(position).getAssignedBy().getUserFirstName(), responseResultSuccess.getUngrouped().get(position).getAssignedBy().getUserLastName()));
                }
            }
        }

        // The first matching rule sets the label. Reassigned comes first, then open app type 1
        // rows with an actual value, then app type 0 rows by assignee status, rejected, open rows
        // without a score, open rows with a score, done (2) and cancelled (4).
        if (scoreCardKeyResultsActivity == null) {
            if (isReassigned) {
                holder.status.setText(context.getResources().getString(R.string.reassigned));
                holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
            } else if (appType == 1 && currentGreenLevel != null && status != null && status != 2 && status != 4) {

                holder.status.setText(context.getResources().getString(R.string.in_progress));
                holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));

            } else if (appType == 0 && assigneeStatus != null && assigneeStatus == 1 && status != null && status == 1 && actualScore != null) {

                holder.status.setText(context.getResources().getString(R.string.in_progress));
                holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));

            } else if (appType == 0 && assigneeStatus != null && status != null && status == 1) {

                setStatue(holder.status, assigneeStatus, effortAndStartDate);

            } else if (isRejected) {
                holder.status.setText(context.getResources().getString(R.string.rejected));
                holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
            } else if (actualScore == null && status != null && status != 2 && status != 4) {

                if (appType == 2) {
                    holder.status.setText(context.getResources().getString(R.string.planned));
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorazure));
                } else {
                    if (appType == 0 && assigneeStatus != null) {
                        setStatue(holder.status, assigneeStatus, effortAndStartDate);
                    } else {
                        if (!effortAndStartDate) {
                            holder.status.setText(context.getResources().getString(R.string.not_started));
                        } else {
                            holder.status.setText(context.getResources().getString(R.string.in_progress));
                        }

                        holder.status.setTextColor(context.getResources().getColor(R.color.C8795b1));
                    }
                }

            } else if (actualScore != null && status != null && status != 2 && status != 4) {
                holder.status.setText(context.getResources().getString(R.string.in_progress));
                holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
            } else if (status != null && status == 2) {
                holder.status.setText(context.getResources().getString(R.string.done_));
                holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
            } else if (status != null && status == 4) {
                holder.status.setText(context.getResources().getString(R.string.cancelled));
                holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
            }

            // Shared rows override the chain above. Status 5 reads in progress when there is no
            // EPM info or its actual text is non-empty, and anything else reads not started.
            if (isShared) {
                if (status != null && status == 5 && (epmInfo == null || (epmInfo.getActual() != null && !epmInfo.getActual().isEmpty()))) {

                    holder.status.setText(context.getResources().getString(R.string.in_progress));
                    holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                } else {
                    holder.status.setText(context.getResources().getString(R.string.not_started));
                    holder.status.setTextColor(context.getResources().getColor(R.color.C8795b1));
                }
            }
        }

        // The efforts container is hidden first, so holders recycled from mine-list rows don't
        // keep showing effort in other hosts.
        holder.effortsContainer.setVisibility(View.GONE);

        if (activitesMineListFragment != null && (ungrouped != null || groupList != null)) {
            holder.effortsContainer.setVisibility(View.VISIBLE);

            holder.effortsLabel.setText(R.string.efforts);

            Integer efforts = null;
            if (ungrouped != null) {
                efforts = ungrouped.getEffortSum();

            } else {
                efforts = groupList.getEffortSum();
            }

            if (efforts != null && efforts != 0) {
                holder.effortsValue.setText(String.format("%s", FormatsUtil.getInstance().effortsFormat(efforts / 60, efforts % 60, context)));
            } else {
                holder.effortsValue.setText(R.string.none);
            }

        }

        if (actualScore != null) {
            // The only case skipped besides shared rows is EPM info whose actual is an empty
            // string. Null EPM info and a null actual both still animate.
            if (!isShared && (epmInfo == null || ((epmInfo.getActual() != null && !epmInfo.getActual().isEmpty()) || epmInfo.getActual() == null))) {
                if (scoreCardKeyResultsActivity == null) {
                    // The fields passed to animateCount come from groupList or, when that is null,
                    // from the ungrouped row. A null status becomes 1, which animateCount treats
                    // as open.
                    animateCount(groupList == null ? ungrouped : groupList, appType, isReassigned, isRejected, null, null, status == null ? 1 : status, actualScore == null ? -1 : actualScore, holder.lineProgress, holder.progressBarBackground, holder.scoreTextView, holder.status, false, holder.ivCurrentTarget);
                }
            } else {
                if (scoreCardKeyResultsActivity == null) {
                    holder.progressBarBackground.setVisibility(View.GONE);
                    holder.scoreTextView.setVisibility(View.GONE);
                }
            }
        } else {
            if (scoreCardKeyResultsActivity == null) {
                // Weight 0 collapses the bar. The drawables are reset to neutral colours so a
                // recycled holder doesn't keep the last row's colours.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, holder.lineProgress.getLayoutParams().height, 0);
                holder.lineProgress.setLayoutParams(params);
                holder.lineProgress.requestLayout();
                GradientDrawable progressbgDrawable = (GradientDrawable) holder.progressBarBackground.getBackground();
                progressbgDrawable.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                GradientDrawable progressDrawable = (GradientDrawable) holder.lineProgress.getBackground();
                progressDrawable.setColor(context.getResources().getColor(R.color.C8795b1));
                holder.scoreTextView.setText(String.format(context.getResources().getConfiguration().locale, "%d%s", 0, context.getResources().getString(R.string.percent)));
                holder.scoreTextView.setTextColor(context.getResources().getColor(R.color.C8795b1));
                holder.scoreTextView.setVisibility(View.GONE);
                holder.lineProgress.setVisibility(View.GONE);
                holder.progressBarBackground.setVisibility(View.GONE);

                try {
                    if (isReassigned) {
                        holder.status.setText(context.getResources().getString(R.string.reassigned));
                        holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                    } else if (appType == 1 && currentGreenLevel != null && status != null && (status != 2 && status != 4)) {
                        holder.status.setText(context.getResources().getString(R.string.in_progress));
                        holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                    } else if (appType == 0 && assigneeStatus != null && assigneeStatus == 1 && status != null && status == 1 && actualScore != null) {
                        holder.status.setText(context.getResources().getString(R.string.in_progress));
                        holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                    } else if (appType == 0 && assigneeStatus != null && status != null && status == 1) {
                        setStatue(holder.status, assigneeStatus, effortAndStartDate);

                    } else if (isRejected) {
                        holder.status.setText(context.getResources().getString(R.string.rejected));
                        holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                    } else if (status != null && status == 2) {
                        // Only the colour changes here, so the text keeps the done label set by
                        // the first status chain.
                        holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));

                    } else if (status != null && status == 4) {
                        holder.status.setText(context.getResources().getString(R.string.cancelled));
                        holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                    }

                    // Shared rows without a score hide the score bar. Their label depends only on
                    // status 5.
                    if (isShared) {
                        holder.progressBarBackground.setVisibility(View.GONE);

                        holder.scoreTextView.setVisibility(View.GONE);

                        if (status != null && status == 5) {
                            holder.status.setText(context.getResources().getString(R.string.in_progress));
                            holder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                        } else {
                            holder.status.setText(context.getResources().getString(R.string.not_started));
                            holder.status.setTextColor(context.getResources().getColor(R.color.C8795b1));
                        }
                    }
                } catch (Exception e) {

                }

            }
        }

        // App type 2 rows outside weekly mode take their status from the text oppProStatus:
        // Completed and Sent read done, Cancelled reads cancelled, and anything else reads
        // planned.
        if ((groupType == 0 ? ungrouped.getAppType() == 2 : groupList.getAppType() == 2) && viewType != 1) {

            holder.assignedByContainer.setVisibility(View.GONE);
            holder.oppProActivityType.setVisibility(View.VISIBLE);
            holder.scoreTextView.setVisibility(View.GONE);
            holder.progressBarBackground.setVisibility(View.INVISIBLE);

            if (ungrouped != null) {
                if (ungrouped.getOppProStatus() != null && ungrouped.getOppProStatus().equals("Completed")) {
                    holder.status.setText(R.string.label_status_done);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
                } else if (ungrouped.getOppProStatus() != null && ungrouped.getOppProStatus().equals("Cancelled")) {
                    holder.status.setText(R.string.label_status_cancelled);
                    holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                } else if (ungrouped.getOppProStatus() != null && ungrouped.getOppProStatus().equals("Sent")) {
                    holder.status.setText(R.string.label_status_done);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
                } else if (ungrouped.getAppType() != 2) {
                    holder.status.setText(R.string.not_started);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C8795b1));
                } else {
                    holder.status.setText(R.string.planned);
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorazure));
                }

            } else {
                if (groupList.getOppProStatus() != null && groupList.getOppProStatus().equals("Completed")) {
                    holder.status.setText(R.string.label_status_done);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
                } else if (groupList.getOppProStatus() != null && groupList.getOppProStatus().equals("Cancelled")) {
                    holder.status.setText(R.string.label_status_cancelled);
                    holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                } else if (groupList.getOppProStatus() != null && groupList.getOppProStatus().equals("Sent")) {
                    holder.status.setText(R.string.label_status_done);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
                } else if (groupList.getAppType() != 2) {
                    holder.status.setText(R.string.not_started);
                    holder.status.setTextColor(context.getResources().getColor(R.color.C8795b1));
                } else {
                    holder.status.setText(R.string.planned);
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorazure));
                }

            }

            holder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_calls_background));
            holder.oppProActivityTypeTextView.setText(ungrouped == null ? groupList.getOppProActivityType() : ungrouped.getOppProActivityType());

            // Task and Proposal rows keep the due date with its normal label, and Task also hides
            // its badge. Other types show the date in the project line and the start and end
            // times, as hh:mm a - hh:mm a, in the due line.
            if (holder.oppProActivityTypeTextView.getText().toString().equals("Task") || holder.oppProActivityTypeTextView.getText().toString().equals("Proposal")) {
                if (holder.oppProActivityTypeTextView.getText().toString().equals("Task")) {
                    holder.oppProActivityType.setVisibility(View.GONE);
                    holder.oppProActivityTypeTextView.setVisibility(View.GONE);
                } else {
                    holder.oppProActivityType.setVisibility(View.VISIBLE);
                    holder.oppProActivityTypeTextView.setVisibility(View.VISIBLE);
                }
                holder.lvProject.setVisibility(View.GONE);

                try {
                    holder.dueDateValue.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getDueDate() : ungrouped.getDueDate())));
                } catch (Exception e) {

                }
                holder.dueDateLabel.setText(R.string.due_date);

            } else {
                holder.oppProActivityType.setVisibility(View.VISIBLE);

                holder.lvProject.setVisibility(View.VISIBLE);

                holder.overdueLeftTextView.setVisibility(View.GONE);
                holder.boardLabelTextView.setText(R.string.label_date);
                holder.parentName.setVisibility(View.VISIBLE);
                holder.parentName.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getDueDate() : ungrouped.getDueDate())));

                try {
                    // A missing start or end time makes formatting throw, and the due container is
                    // then hidden so no half-filled range shows.
                    holder.dueDateValue.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getObtainedOppProScheduleStartDate() : ungrouped.getObtainedOppProScheduleStartDate()), new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getObtainedOppProScheduleEndDate() : ungrouped.getObtainedOppProScheduleEndDate())));
                } catch (Exception e) {
                    Log.d("IndicatorsStemexListRec", "setUpViewsBasedOnGrouping: " + e.getMessage());
                    holder.dueDateContainer.setVisibility(View.GONE);
                }
                holder.dueDateLabel.setText(R.string.label_time);

            }

            // The badge colour and background follow the type text: Meeting, Proposal and Call
            // each get their own background, and Task only changes its text colour.
            if (holder.oppProActivityTypeTextView.getText().toString().equals("Task")) {
                holder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorAzure));
            } else if (holder.oppProActivityTypeTextView.getText().toString().equals("Meeting")) {
                holder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_meetings_background));
                holder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorLightishBlue));
            } else if (holder.oppProActivityTypeTextView.getText().toString().equals("Proposal")) {
                holder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_proposal_background));
                holder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorSquash));
            } else if (holder.oppProActivityTypeTextView.getText().toString().equals("Call")) {
                holder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_calls_background));
                holder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorAzure));
            }

            // A null activity type is not "Task", so its badge stays, as with the text view
            // checks above.
            if("Task".equals(ungrouped == null ? groupList.getOppProActivityType() : ungrouped.getOppProActivityType())){
                holder.oppProActivityType.setVisibility(View.GONE);
                holder.oppProActivityTypeTextView.setVisibility(View.GONE);

            }
        } else {
            holder.oppProActivityType.setVisibility(View.GONE);
            holder.oppProActivityTypeTextView.setVisibility(View.GONE);
        }

    }

    /**
     * A null row or a row with neither effort nor start date returns false. A zero effort sum
     * counts as no effort.
     */
    private boolean checkIndicatorEffortAndStartDate(GroupList groupList) {
        boolean addEffort = false;
        if (groupList != null) {
            if (groupList.getEffortSum() != null && groupList.getEffortSum().intValue() != 0) {
                addEffort = true;
            } else if (groupList.getActivityStartDate() != null) {
                addEffort = true;
            }
        }
        return addEffort;
    }

    /**
     * Marks every row sharing the group's name as collapsed and re-binds each one. The header
     * itself is handled explicitly after the loop, in case its name differs.
     */
    private void collapseItems(GroupList pGroup) {
        for (GroupList groupList : refurbishedList) {
            if (groupList.getGroupName().equals(pGroup.getGroupName())) {
                groupList.setExpanded(false);
                notifyItemChanged(refurbishedList.indexOf(groupList));
            }
        }
        pGroup.setExpanded(false);
        notifyItemChanged(refurbishedList.indexOf(pGroup));

    }

    /**
     * Marks every row sharing the group's name as expanded and re-binds each one. The scroll two
     * seconds later is tied to groupType 0.
     */
    private void expandItems(GroupList pGroup, int pIndex) {
        for (GroupList groupList : refurbishedList) {
            if (groupList.getGroupName().equals(pGroup.getGroupName())) {
                groupList.setExpanded(true);
                notifyItemChanged(refurbishedList.indexOf(groupList));
            }
        }
        pGroup.setExpanded(true);
        notifyItemChanged(refurbishedList.indexOf(pGroup));
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (groupType == 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(pIndex, 10);
            }
        }, 2000);

    }

    //back log view
    private void setUpBackLogListView(RecyclerItemViewHolder viewHolder, int position) {

        // Backlog rows start with all swipe backgrounds and the date, status and assigner
        // containers hidden. The rest of binding can turn them back on.
        viewHolder.viewBackgroundMinimizedLeft.setVisibility(View.GONE);
        viewHolder.viewBackgroundMinimizedRight.setVisibility(View.GONE);
        viewHolder.viewBackgroundLeft.setVisibility(View.GONE);
        viewHolder.viewBackgroundRight.setVisibility(View.GONE);

        viewHolder.dueDateContainer.setVisibility(View.GONE);
        viewHolder.statusContainer.setVisibility(View.GONE);
        viewHolder.assignedByContainer.setVisibility(View.GONE);
        boolean ifAppTypeIsIndicator;
        if (groupType == 0) {
            ifAppTypeIsIndicator = responseResultSuccess.getUngrouped().get(position).getAppType() == 2;
        } else {
            ifAppTypeIsIndicator = refurbishedList.get(position).getAppType() == 2;
        }
        if (ifAppTypeIsIndicator && viewType != 1 && responseResultSuccess.getUngrouped().size() >= 3000000) {
            viewHolder.statusContainer.setVisibility(View.VISIBLE);
            if (position == responseResultSuccess.getUngrouped().size() - 3) {
                viewHolder.assignedByContainer.setVisibility(View.GONE);
                viewHolder.description.setText(R.string.team_weekly_sync);
                viewHolder.oppProActivityType.setVisibility(View.VISIBLE);
                viewHolder.scoreTextView.setVisibility(View.GONE);
                viewHolder.progressBarBackground.setVisibility(View.INVISIBLE);
                viewHolder.status.setText(R.string.planned);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                viewHolder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_calls_background));
                viewHolder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorAzure));

            } else if (position == responseResultSuccess.getUngrouped().size() - 2) {
                viewHolder.assignedByContainer.setVisibility(View.GONE);
                viewHolder.description.setText(R.string.team_weekly_meeting);
                viewHolder.oppProActivityType.setVisibility(View.VISIBLE);
                viewHolder.scoreTextView.setVisibility(View.GONE);
                viewHolder.progressBarBackground.setVisibility(View.INVISIBLE);
                viewHolder.status.setText(R.string.closed);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));
                viewHolder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_meetings_background));
                viewHolder.oppProActivityTypeTextView.setText(R.string.meeting);
                viewHolder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorLightishBlue));

            } else if (position == responseResultSuccess.getUngrouped().size() - 1) {
                viewHolder.assignedByContainer.setVisibility(View.GONE);
                viewHolder.description.setText(R.string.brand_awareness_strategy_to_support_north_eastern_sales);
                viewHolder.overdueLeftTextView.setVisibility(View.GONE);
                viewHolder.oppProActivityType.setVisibility(View.VISIBLE);
                viewHolder.scoreTextView.setVisibility(View.GONE);
                viewHolder.progressBarBackground.setVisibility(View.INVISIBLE);
                viewHolder.status.setText(R.string.planned);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                viewHolder.oppProActivityType.setBackground(ContextCompat.getDrawable(context, R.drawable.activities_opp_pro_proposal_background));
                viewHolder.oppProActivityTypeTextView.setText(R.string.proposal);
                viewHolder.oppProActivityTypeTextView.setTextColor(context.getResources().getColor(R.color.colorSquash));
            }
        }
        // Tags follow the same source rule as the app type above: the ungrouped list for groupType
        // 0, refurbishedList otherwise.
        if (groupType == 0 && responseResultSuccess.getUngrouped().size() > 0)
            addTags(responseResultSuccess.getUngrouped().get(position).getTagList(), viewHolder);
        else if (groupType != 0)
            addTags(refurbishedList.get(position).getTagList(), viewHolder);

    }

    private void addTags(List<ActivityTag> tagList, RecyclerItemViewHolder viewHolder) {
        // Chips from the row this holder showed before are removed first. The container stays
        // visible even when the tag list is empty.
        viewHolder.chipContainer.removeAllViews();
        viewHolder.chipContainer.setVisibility(View.VISIBLE);
        if (tagList != null && tagList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (ActivityTag activityTag : tagList) {
                // Each tag gets its own chip view inflated into the flow layout, with no icon, 12
                // dp text and a fixed grey colour.
                LinearLayout chipView = (LinearLayout) inflater.inflate(R.layout.platform_chip_view, viewHolder.chipContainer, false);
                ((TextView) chipView.findViewById(R.id.text)).setText(activityTag.getTag());
                ((TextView) chipView.findViewById(R.id.text)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                ((TextView) chipView.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ((TextView) chipView.findViewById(R.id.text)).setTextColor(Color.parseColor("#9c9da6"));
                viewHolder.chipContainer.addView(chipView);
            }
        }
    }

    /**
     * Assignee status 1 reads not started or in progress depending on whether effort or a start
     * date exists. Status 2 reads declined, and any other value reads pending.
     */
    private void setStatue(TextView pTextView, int pStatus, boolean addedEffortAndStartDate) {
        if (pStatus == 1) {
            if (!addedEffortAndStartDate) {
                pTextView.setText(context.getResources().getString(R.string.not_started));
            } else
                pTextView.setText(context.getResources().getString(R.string.in_progress));
            pTextView.setTextColor(context.getResources().getColor(R.color.C8795b1));

        } else if (pStatus == 2) {
            pTextView.setText(context.getResources().getString(R.string.declined));
            pTextView.setTextColor(context.getResources().getColor(R.color.Ceb487f));

        } else {
            pTextView.setText(context.getResources().getString(R.string.pending));
            pTextView.setTextColor(context.getResources().getColor(R.color.C8795b1));
        }
    }

    /**
     * Animate Score Card Count
     *
     * @param score
     * @param lineProgress
     * @param showScore
     */
    public void animateScoreCardCount(Integer score, final TextView lineProgress, LinearLayout currentBackground, TextView showScore) {
        // The bar's weight grows from 0 to the score over 50 ms, so its width ends proportional to
        // the score within its parent layout.
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(0, score);
        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, lineProgress.getLayoutParams().height, (float) animation.getAnimatedValue());
            lineProgress.setLayoutParams(linearLayoutParams);
            lineProgress.requestLayout();
        });
        animator.setEvaluator(new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                // Each step is rounded to a whole number. At fraction 0.5 toward a score of 73 the
                // value is 36.5, which becomes 37.
                return Float.valueOf(Math.round(startValue.floatValue() + (endValue.floatValue() - startValue.floatValue()) * fraction));
            }
        });
        animator.setDuration(50);
        animator.start();

        GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();

        // A score from 0 to 50 shows red, 51 to 69 orange, and anything else, including negatives
        // and 70 or more, green. A score of 60 reads "60%" in orange.
        if (score >= 0 && score <= 50) {
            ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.Red));
            showScore.setText(String.format(context.getResources().getConfiguration().locale,
                    "%d%s", score, context.getResources().getString(R.string.percent)));

            showScore.setTextColor(context.getResources().getColor(R.color.Red));

        } else if (score > 50 && score < 70) {
            ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.Orange));
            showScore.setTextColor(context.getResources().getColor(R.color.Orange));
            showScore.setText(String.format(context.getResources().getConfiguration().locale,
                    "%d%s", score, context.getResources().getString(R.string.percent)));

        } else {
            currentProgressBackground.setColor(context.getResources().getColor(R.color.GreenWithOpacity));
            ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.colorApple));
            showScore.setTextColor(context.getResources().getColor(R.color.colorApple));
            showScore.setText(String.format(context.getResources().getConfiguration().locale,
                    "%d%s", score, context.getResources().getString(R.string.percent)));

        }
        currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));

    }

    @Override
    public int getItemCount() {
        // Weekly mode counts weeks whatever groupType is. Otherwise the ungrouped list or
        // refurbishedList gives the count, and a null or empty list gives 0.
        int size = 0;
        if (groupType == 0) {
            if (viewType == 1) {
                return commitmentByWeekModel.getWeeks().size();
            }
            if (responseResultSuccess != null && responseResultSuccess.getUngrouped() != null && !responseResultSuccess.getUngrouped().isEmpty())
                size = responseResultSuccess.getUngrouped().size();
        } else {
            if (viewType == 1) {
                return commitmentByWeekModel.getWeeks().size();
            }
            if (refurbishedList != null && !refurbishedList.isEmpty()) {
                size = refurbishedList.size();
            }
        }
        return size;
    }

    public List<UnGrouped> getArrayList() {
        // Returns the adapter's live list, so a caller's changes to it affect the rows shown once
        // the adapter is notified.
        return responseResultSuccess.getUngrouped();
    }

    /**
     * Replaces the response and grouping mode, rebuilds refurbishedList (fetching when
     * pExpendedAtFirstTime is set), then refreshes every row.
     */
    public void setRefreshList(ResponseResultSuccess pResponseResultSuccess, int pGroupType, Group pGroup,
                               boolean pExpendedAtFirstTime) {
        groupType = pGroupType;
        responseResultSuccess = pResponseResultSuccess;
        setUpRefurbishedList(pResponseResultSuccess, pGroup, pExpendedAtFirstTime);
        notifyDataSetChanged();

    }

    /**
     * Appends the new weeks to the existing model instead of replacing it, so
     * commitmentByWeekModel must already be set.
     */
    public void setRefreshList(CommitmentByWeekModel arrayList, int pGroupType) {
        groupType = pGroupType;
        commitmentByWeekModel.getWeeks().addAll(arrayList.getWeeks());
        notifyDataSetChanged();

    }

    /**
     * Drives two animators over 1.5 s: a float one that grows the bar weight to the score, and an
     * integer one that redraws status, colours and percentage text on each frame. monetary, target
     * and isInValid are not read.
     */
    public void animateCount(GroupList groupList, Integer appType, boolean isReassigned, boolean isRejected, BigDecimal monetary, BigDecimal target, int status, final int score, final TextView lineProgress, LinearLayout currentBackground, TextView showScore, final TextView txtStatus, boolean isInValid, CardView ivCurrentTarget) {

        ValueAnimator animator = new ValueAnimator();
        // Integer values from 0 to the score, rounded by the evaluator set below, give the
        // whole-number percentage shown on each frame.
        animator.setObjectValues(0, score);

        ValueAnimator value = new ValueAnimator();
        value.setFloatValues(0, score);
        value.addUpdateListener(animation -> {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, lineProgress.getLayoutParams().height, (float) animation.getAnimatedValue());
            lineProgress.setLayoutParams(linearLayoutParams);
            lineProgress.requestLayout();
        });
        value.setEvaluator(new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return Float.valueOf(Math.round(startValue.floatValue() + (endValue.floatValue() - startValue.floatValue()) * fraction));
            }
        });
        value.setDuration(1500);
        value.start();

        animator.addUpdateListener(animation -> {
            // On each frame the first matching state wins: reassigned, accepted assignee with a
            // score, pending assignee, rejected, open, done (2), cancelled (4), then the fallback.
            // Only the open, done and accepted-assignee states keep the bar visible.
            if (isReassigned) {
                GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                currentBackground.setVisibility(View.GONE);
                lineProgress.setVisibility(View.GONE);
                showScore.setVisibility(View.GONE);
                currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                txtStatus.setText(context.getResources().getString(R.string.reassigned));
                ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.Ceb487f));
                showScore.setVisibility(View.GONE);
                showScore.setText(String.format(context.getResources().getConfiguration().locale,
                        "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                showScore.setTextColor(context.getResources().getColor(R.color.Ceb487f));
            } else if (appType == 0 && groupList.getAssigneeStatus() != null
                    && groupList.getAssigneeStatus() == 1 && status == 1 && score != -1) {

                GradientDrawable currentBG = (GradientDrawable) currentBackground.getBackground();
                currentBG.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                txtStatus.setText(context.getResources().getString(R.string.in_progress));
                currentBackground.setVisibility(View.VISIBLE);
                lineProgress.setVisibility(View.VISIBLE);
                showScore.setVisibility(View.VISIBLE);
                ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.C00AEEF));
                showScore.setText(String.format(context.getResources().getConfiguration().locale,
                        "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                showScore.setTextColor(context.getResources().getColor(R.color.C00AEEF));

            } else if (appType == 0 && groupList.getAssigneeStatus() != null && status == 1) {
                setStatue(txtStatus, groupList.getAssigneeStatus(), checkIndicatorEffortAndStartDate(groupList));
                currentBackground.setVisibility(View.GONE);
                lineProgress.setVisibility(View.GONE);
                showScore.setVisibility(View.GONE);
            } else {
                if (isRejected) {
                    GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                    currentBackground.setVisibility(View.GONE);
                    lineProgress.setVisibility(View.GONE);
                    showScore.setVisibility(View.GONE);
                    currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    txtStatus.setText(context.getResources().getString(R.string.rejected));
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.Ceb487f));
                    showScore.setVisibility(View.GONE);
                    showScore.setText(String.format(context.getResources().getConfiguration().locale,
                            "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                    showScore.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                } else if (status != 2 && status != 4) {
                    GradientDrawable currentBG = (GradientDrawable) currentBackground.getBackground();
                    currentBG.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    txtStatus.setText(context.getResources().getString(R.string.in_progress));
                    currentBackground.setVisibility(View.VISIBLE);
                    lineProgress.setVisibility(View.VISIBLE);
                    showScore.setVisibility(View.VISIBLE);
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.C00AEEF));
                    showScore.setText(String.format(context.getResources().getConfiguration().locale,
                            "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                    showScore.setTextColor(context.getResources().getColor(R.color.C00AEEF));
                } else if (status == 2) {
                    GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                    currentBackground.setVisibility(View.VISIBLE);
                    lineProgress.setVisibility(View.VISIBLE);
                    currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    showScore.setVisibility(View.VISIBLE);
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.gray));
                    showScore.setText(String.format(context.getResources().getConfiguration().locale,
                            "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                    showScore.setTextColor(context.getResources().getColor(R.color.gray));
                    txtStatus.setText(context.getResources().getString(R.string.done_));

                } else if (status == 4) {
                    GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                    currentBackground.setVisibility(View.GONE);
                    lineProgress.setVisibility(View.GONE);
                    showScore.setVisibility(View.GONE);
                    currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    txtStatus.setText(context.getResources().getString(R.string.cancelled));
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.Ceb487f));

                    showScore.setVisibility(View.GONE);
                    showScore.setText(String.format(context.getResources().getConfiguration().locale,
                            "%d%s", animation.getAnimatedValue(), context.getResources().getString(R.string.percent)));
                    showScore.setTextColor(context.getResources().getColor(R.color.Ceb487f));

                } else {

                    // The fallback collapses the bar to weight 0 and shows not started, planned
                    // for app type 2, or the assignee status label.
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, lineProgress.getLayoutParams().height, 0);
                    lineProgress.setLayoutParams(linearLayoutParams);
                    lineProgress.requestLayout();

                    GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                    currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.C8795b1));
                    showScore.setVisibility(View.GONE);
                    currentBackground.setVisibility(View.GONE);
                    if (appType != 2) {
                        if (appType == 0 && groupList.getAssigneeStatus() != null) {
                            setStatue(txtStatus, groupList.getAssigneeStatus(), checkIndicatorEffortAndStartDate(groupList));

                        } else {
                            txtStatus.setTextColor(context.getResources().getColor(R.color.C8795b1));
                            txtStatus.setText(context.getResources().getString(R.string.not_started));
                        }
                    } else {
                        txtStatus.setTextColor(context.getResources().getColor(R.color.colorazure));
                        txtStatus.setText(R.string.planned);
                    }
                }
            }
            // This check runs on every animation frame, so the marker placement is queued again
            // while the bar stays visible.
            if (currentBackground.getVisibility() == View.VISIBLE) {
                // place the current-target marker once the progress bar has been laid out
                captureGlobalLayout(currentBackground, () -> {
                    int progressWidth = currentBackground.getWidth();
                    float progressStartPoint = currentBackground.getTranslationX();
                    ivCurrentTarget.setVisibility(View.GONE);
                    // Without a start date and target, the current-target marker stays hidden.
                    if (groupList.getObtainedActivityStartDate() != null && groupList.getTargetValue() != null) {
                        float currentTarget = groupList.getTargetValue().floatValue();
                        ivCurrentTarget.setVisibility(View.VISIBLE);
                        // Before the due date, the target is prorated by elapsed days. Target 100
                        // over 40 days with 10 days spent gives round(100 × 10 / 40) = 25, placing
                        // the marker a quarter along the bar.
                        if (groupList.getDueDate() != null && Calendar.getInstance().getTime().before(groupList.getDueDate())) {
                            long totalDays = DateTimeUtils.daysBetween(groupList.getObtainedActivityStartDate(), groupList.getDueDate());
                            long spendDays = DateTimeUtils.daysBetween(groupList.getObtainedActivityStartDate(), Calendar.getInstance().getTime());
                            currentTarget = Math.round(currentTarget * spendDays * 1.0 / totalDays);
                        }
                        float left;
                        // A prorated target above the full target caps at the bar's end. The
                        // marker is then shifted left by its own width so it stays inside the bar.
                        if (currentTarget > groupList.getTargetValue().floatValue()) {
                            left = 1f;
                        } else {
                            left = currentTarget / groupList.getTargetValue().floatValue();
                        }
                        int width = progressWidth;
                        float translation = width * left + progressStartPoint;
                        int finalWidth = left == 1f ? -ivCurrentTarget.getWidth() : 0;
                        ivCurrentTarget.setTranslationX(translation + finalWidth);
                        ivCurrentTarget.setVisibility(View.VISIBLE);
                        Resources resources = context.getResources();
                        ((GradientDrawable) lineProgress.getBackground()).setColor(resources.getColor(score >= currentTarget ? R.color.colorPrimaryDark : R.color.lipstick_colorPrimaryDark));
                        showScore.setTextColor(context.getResources().getColor(score >= currentTarget ? R.color.colorPrimaryDark : R.color.lipstick_colorPrimaryDark));

                    }
                });
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {

            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);

            }
        });

        animator.setDuration(1500);

        animator.start();
    }

    /**
     * Holds the views of one row layout. It serves as a draggable holder for the drag library,
     * exposes swipe layers through ItemViewHolderInterface, and routes every row click through
     * onClick.
     */
    public class RecyclerItemViewHolder extends AbstractDraggableItemViewHolder implements View.OnClickListener, ItemViewHolderInterface, ItemTouchHelperViewHolder {

        public LinearLayout measureIndicatorSeparatorView;
        FlowLayout chipContainer;
        FrameLayout layoutContent;
        public LinearLayout layoutIcons;
        RelativeLayout layoutParentProgress;
        CardView ivStopper;
        CardView ivCurrentTarget;
        public CardView listViewTypeCardView;
        public CardView graphicalViewTypeCardView;
        ImageView scoreCardGroupArrowImageView;
        TextView signedApprovedRejectedTextView;
        LinearLayout titleFrameLayout;
        TextView titleWeekTextView;
        TextView boardLabelTextView;
        TextView inProgressCountTextView;
        TextView doneCountTextView;
        TextView canceledCountTextView;
        TextView notStartedCountTextView;
        LineChart lineChartView;
        public CardView viewForeground;
        ImageView icComplete, rightImageView;
        private final ImageView groupArrow;
        TextView groupName;
        TextView assignedBy;
        TextView assignedByLabel;
        LinearLayoutCompat oppProActivityType;
        AppCompatTextView oppProActivityTypeTextView;
        public LinearLayout lvGroupHeader;
        public LinearLayout lvProject;
        public LinearLayout layoutStatusUnit;

        TextView graphicalOverDueCount;
        TextView graphicalActivitiesCount;
        TextView graphicalEffortsCount;

        TextView requestNameTextView;
        TextView requestNumberTextView;
        public LinearLayout graphicalOverDueContainer;
        public LinearLayout graphicalEffortsContainer;
        public LinearLayout graphicalActivitiesContainer;

        private final ImageView unfollowImageView;
        ImageView threeDots;

        public CardView viewIndicator;
        public LinearLayout statusContainer;
        public LinearLayout effortsContainer;
        public LinearLayout statisticsLinearLayout;
        public LinearLayout viewBackgroundLeft;
        public LinearLayout viewBackgroundRight;
        public LinearLayout viewBackgroundMinimizedLeft;
        public LinearLayout viewBackgroundMinimizedRight;

        LinearLayout requestNameContainer;
        LinearLayout requestNumberContainer;
        LinearLayout assignedByContainer;
        public LinearLayout dueDateContainer;
        LinearLayout progressBarBackground;
        TextView lineProgress;
        TextView parentName;
        TextView description;
        TextView overdueLeftTextView;
        TextView effortsLabel;
        TextView effortsValue;
        TextView dueDateLabel;
        TextView dueDateValue;
        TextView cutOffLabel;
        TextView cuttOffValue;
        TextView leftTextView;
        TextView rightTextView;
        ImageView leftImageView;

        TextView statusSecond;
        TextView status_unit_text_view;
        TextView status_unit_value_text_view;
        TextView status;
        TextView scoreTextView;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            chipContainer = itemView.findViewById(R.id.chip_container);
            layoutContent = itemView.findViewById(R.id.layoutContent);
            layoutIcons = itemView.findViewById(R.id.layoutIcons);
            layoutParentProgress = itemView.findViewById(R.id.layoutParentProgress);
            ivStopper = itemView.findViewById(R.id.ivStopper);
            ivCurrentTarget = itemView.findViewById(R.id.ivCurrentTarget);
            // The target marker starts hidden, and only animateCount's layout pass shows it.
            ivCurrentTarget.setVisibility(View.GONE);

            listViewTypeCardView = itemView.findViewById(R.id.list_view_type_card_view);
            graphicalViewTypeCardView = itemView.findViewById(R.id.graphical_view_type_card_view);
            scoreCardGroupArrowImageView = itemView.findViewById(R.id.arrow_score_card_group_image_view);
            signedApprovedRejectedTextView = itemView.findViewById(R.id.signed_approved_rejected_text_view);

            titleFrameLayout = itemView.findViewById(R.id.title_frame_layout);
            titleWeekTextView = itemView.findViewById(R.id.title_week_text_view);

            boardLabelTextView = itemView.findViewById(R.id.board_label_text_view);
            inProgressCountTextView = itemView.findViewById(R.id.in_progress_count_text_view);
            doneCountTextView = itemView.findViewById(R.id.done_count_text_view);
            canceledCountTextView = itemView.findViewById(R.id.cancelled_count_text_view);
            notStartedCountTextView = itemView.findViewById(R.id.not_started_count_text_view);
            lineChartView = itemView.findViewById(R.id.chart_by_week_container);

            // The foreground layer and listViewTypeCardView are the same card, so margin changes
            // applied to one in binding are applied to the same view.
            viewForeground = itemView.findViewById(R.id.list_view_type_card_view);
            groupArrow = itemView.findViewById(R.id.ivGroupArrow);
            groupName = itemView.findViewById(R.id.tvGroupName);

            assignedBy = itemView.findViewById(R.id.assigned_by_text_view);
            assignedByLabel = itemView.findViewById(R.id.assigned_by_label);
            oppProActivityType = itemView.findViewById(R.id.opp_pro_activity_type_linear_layout_compat);
            oppProActivityTypeTextView = itemView.findViewById(R.id.opp_pro_type_app_compat_text_view);

            lvGroupHeader = itemView.findViewById(R.id.lvGroupHeader);
            // lvProject is the container of the line that parentName fills, while description is
            // the title text view. The field names don't follow the layout ids.
            lvProject = itemView.findViewById(R.id.description_text_view_container);

            layoutStatusUnit = itemView.findViewById(R.id.layoutUnit);
            graphicalOverDueCount = itemView.findViewById(R.id.overdue_by_weeks_text_view);
            graphicalActivitiesCount = itemView.findViewById(R.id.activities_by_weeks_text_view);
            graphicalEffortsCount = itemView.findViewById(R.id.efforts_by_weeks_text_view);

            requestNameTextView = itemView.findViewById(R.id.request_name_text_view);
            requestNumberTextView = itemView.findViewById(R.id.request_number_text_view);
            graphicalOverDueContainer = itemView.findViewById(R.id.overdue_by_week_container);
            graphicalEffortsContainer = itemView.findViewById(R.id.efforts_by_week_container);
            graphicalActivitiesContainer = itemView.findViewById(R.id.activities_by_week_container);

            unfollowImageView = itemView.findViewById(R.id.un_follow_image_view);
            unfollowImageView.setVisibility(View.GONE);

            threeDots = itemView.findViewById(R.id.three_dots);

            viewIndicator = itemView.findViewById(R.id.viewIndicator);
            statusContainer = itemView.findViewById(R.id.status_container);
            effortsContainer = itemView.findViewById(R.id.efforts_container);
            effortsContainer.setVisibility(View.GONE);

            statisticsLinearLayout = itemView.findViewById(R.id.statistics_linear_layout);
            statisticsLinearLayout.setVisibility(View.GONE);

            viewBackgroundLeft = itemView.findViewById(R.id.view_background_left);
            viewBackgroundRight = itemView.findViewById(R.id.view_background_right);

            viewBackgroundMinimizedLeft = itemView.findViewById(R.id.view_background_minimized_left);
            viewBackgroundMinimizedRight = itemView.findViewById(R.id.view_background_minimized_right);

            requestNameContainer = itemView.findViewById(R.id.request_name_container);
            requestNumberContainer = itemView.findViewById(R.id.request_number_container);
            assignedByContainer = itemView.findViewById(R.id.assigned_by_container);
            dueDateContainer = itemView.findViewById(R.id.due_date_container);

            progressBarBackground = itemView.findViewById(R.id.line_progress_background);
            lineProgress = itemView.findViewById(R.id.lineProgress);
            parentName = itemView.findViewById(R.id.description_text_view);
            description = itemView.findViewById(R.id.title_text_view);

            overdueLeftTextView = itemView.findViewById(R.id.overdue_left_text_view);
            effortsLabel = itemView.findViewById(R.id.efforts_label_text_view);
            effortsValue = itemView.findViewById(R.id.efforts_value_text_view);
            dueDateLabel = itemView.findViewById(R.id.due_date_label_text_view);
            dueDateValue = itemView.findViewById(R.id.due_date_value_text_view);

            cutOffLabel = itemView.findViewById(R.id.cut_off_date_label_text_view);
            cuttOffValue = itemView.findViewById(R.id.cut_off_date_value_text_view);

            leftTextView = itemView.findViewById(R.id.left_text_view);
            rightTextView = itemView.findViewById(R.id.right_text_view);
            leftImageView = itemView.findViewById(R.id.left_image_view);
            icComplete = itemView.findViewById(R.id.icComplete);
            rightImageView = itemView.findViewById(R.id.right_image_view);

            statusSecond = itemView.findViewById(R.id.status_second_text_view);
            status_unit_text_view = itemView.findViewById(R.id.unit_label_text_view);
            status_unit_value_text_view = itemView.findViewById(R.id.unit_value_text_view);
            status = itemView.findViewById(R.id.status_text_view);
            scoreTextView = itemView.findViewById(R.id.score_text_view);

            // These labels and backgrounds are set once when the holder is created, from adapter
            // state at that moment. Following screens re-set them on every bind to match each
            // row's status.
            if (IndicatorsStemexListRecyclerAdapter.this.isFromBackLog) {
                viewBackgroundLeft.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_mine));
                viewBackgroundRight.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_back_log));
                leftTextView.setText(R.string.do_today);
                rightTextView.setText(R.string.plan);
                leftImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_navbar_add_white));
                rightImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_event_time_white));
                icComplete.setVisibility(View.GONE);

            } else if (followingInnerScreenActivity != null || activitesFollowingFragment != null) {
                viewBackgroundLeft.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_mine));
                viewBackgroundRight.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_back_log));
                icComplete.setVisibility(View.GONE);

                leftTextView.setText(R.string.approve);
                rightTextView.setText(R.string.reject);

                rightImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_close_));
            }

            lineChartView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // The row is looked up when the menu is clicked, so the layout position at that moment
            // decides which item is unlinked.
            threeDots.setOnClickListener(v -> setupMenu(responseResultSuccess.getUngrouped().get(getLayoutPosition()), getLayoutPosition()));
        }

        /**
         * Every item of the inflated menu unlinks the row through the score-card activity, which
         * receives the row and its position.
         */
        private void setupMenu(UnGrouped unGrouped, int layoutPosition) {
            Context wrapper;
            wrapper = new ContextThemeWrapper(threeDots.getContext(), R.style.myPopupMenu);
            PopupMenu menu = new PopupMenu(wrapper,threeDots);
            MenuInflater menuInflater = menu.getMenuInflater();
            menuInflater.inflate(R.menu.project_unlink_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                scoreCardKeyResultsActivity.unlinkProject(unGrouped, layoutPosition);
                return true;
            });
            menu.show();
        }
        @Override
        public void onClick(View v) {
            // Score-card screens open activity or measure details. Weekly mode toggles headers or
            // opens that week's activities. Every other host opens activity details, each with its
            // own request code so the host can tell results apart.
            if (scoreCardKeyResultsActivity != null) {
                if (scoreCardEntityType == 1 || scoreCardEntityType == 3) {
                    Intent intent = new Intent(scoreCardKeyResultsActivity, ActivityDetailsActivity.class);
                    int type;
                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                        intent.putExtra("StemexObject", unGroupedModel);
                        type = responseResultSuccess.getUngrouped().get(getLayoutPosition()).getType();
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());
                        intent.putExtra("indicatorId", groupList.getId() + "");
                        intent.putExtra("appType", groupList.getAppType());
                        type = refurbishedList.get(getLayoutPosition()).getType();
                    }

                    intent.putExtra("currentBoard", currentBoard);
                    intent.putExtra("isFromScoreCard", true);
                    intent.putExtra("isFromBackLog", false);
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("scoreCardEntityType", scoreCardEntityType);

                    // Type 1 rows, the ones bound with the linked label, open nothing on click.
                    if (type != 1) {
                        scoreCardKeyResultsActivity.startActivityForResult(intent, 1215);
                    }
                } else if (scoreCardEntityType == 2) {
                    Intent intent = new Intent(scoreCardKeyResultsActivity, MeasuresDetailActivity.class);

                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());

                        // In ungrouped mode a group row opens the key point detail screen for its
                        // id. In grouped mode a non-measure row does nothing.
                        if (!unGroupedModel.isMeasureRow()) {
                            Intent intentSr = KeyPointDetailActivity.Companion.getStartIntent(context, unGroupedModel.getId());
                            scoreCardKeyResultsActivity.startActivityForResult(intentSr, 10);
                            return;
                        }

                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                        intent.putExtra("StemexObject", unGroupedModel);
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());

                        if (!groupList.isMeasureRow()) {
                            return;
                        }

                        intent.putExtra("indicatorId", groupList.getId() + "");
                        intent.putExtra("appType", groupList.getAppType());
                    }

                    intent.putExtra("currentBoard", currentBoard);
                    intent.putExtra("isFromScoreCard", true);
                    intent.putExtra("isFromBackLog", false);
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("scoreCardEntityType", scoreCardEntityType);
                    scoreCardKeyResultsActivity.startActivityForResult(intent, 1215);
                }
            } else if (isFromGraphicalView) {
                Week week = commitmentByWeekModel.getWeeks().get(getLayoutPosition());

                if (week.isHeader()) {
                    // The row after a header holds that week's details
                    Week nestedRowWeek = commitmentByWeekModel.getWeeks().get(getLayoutPosition() + 1);

                    // A header's toggle also flips the row right after it and copies the week name
                    // there. A header therefore must never be the last row.
                    if (week.isExpanded()) {
                        week.setExpanded(false);
                        nestedRowWeek.setExpanded(false);
                    } else {
                        week.setExpanded(true);
                        nestedRowWeek.setExpanded(true);
                        nestedRowWeek.setWeekName(week.getWeekName());
                    }

                    // A full refresh re-runs setUpWeekData for every row, which shows or hides the
                    // detail card following the new expanded flags.
                    notifyDataSetChanged();
                } else if (activitesMineListFragment != null) {
                    Intent intent = new Intent(activitesMineListFragment.getActivity(), ActivitiesByWeekActivity.class);
                    intent.putExtra("dueDate", week.getWeekEndDate());
                    intent.putExtra("startDate", week.getWeekStartDate());
                    intent.putExtra("groupName", week.getWeekName());
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("responseResultSuccess", responseResultSuccess);
                    activitesMineListFragment.startActivityForResult(intent, 1214);
                } else if (followingInnerScreenActivity != null) {
                    Intent intent = new Intent(followingInnerScreenActivity, ActivitiesByWeekActivity.class);
                    intent.putExtra("dueDate", week.getWeekEndDate());
                    intent.putExtra("startDate", week.getWeekStartDate());
                    intent.putExtra("groupName", week.getWeekName());
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("responseResultSuccess", responseResultSuccess);
                    intent.putExtra("isFromUser", true);
                    intent.putExtra("userAppType", userAppType);
                    intent.putExtra("userId", userId);
                    followingInnerScreenActivity.startActivityForResult(intent, 1214);
                }
            } else {
                if (activitesMineListFragment != null) {
                    Intent intent = new Intent(activitesMineListFragment.getActivity(), ActivityDetailsActivity.class);

                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        // App type 3 rows open with the EPM task id and parent project id instead
                        // of their own id.
                        if (unGroupedModel.getAppType() == 3) {
                            intent.putExtra("indicatorId", unGroupedModel.getEpmInfo().getTaskId());
                        } else {
                            intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        }
                        intent.putExtra("appType", unGroupedModel.getAppType());
                        if (unGroupedModel.getAppType() == 3) {
                            intent.putExtra("parentProjectId", unGroupedModel.getEpmInfo().getParentProjectId());
                        }
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());
                        if (groupList.getAppType() == 3) {
                            intent.putExtra("indicatorId", groupList.getEpmInfo().getTaskId());
                        } else {
                            intent.putExtra("indicatorId", groupList.getId() + "");
                        }
                        intent.putExtra("appType", groupList.getAppType());
                        if (groupList.getAppType() == 3) {
                            intent.putExtra("parentProjectId", groupList.getEpmInfo().getParentProjectId());
                        }
                    }

                    intent.putExtra("isFromMine", true);
                    intent.putExtra("isFromFollowing", false);
                    intent.putExtra("engProModel", engProResponseModel);
                    activitesMineListFragment.startActivityForResult(intent, 1217);
                } else if (activitesBackLogListFragment != null) {
                    Intent intent = new Intent(activitesBackLogListFragment.getActivity(), ActivityDetailsActivity.class);

                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());
                        intent.putExtra("indicatorId", groupList.getId() + "");
                        intent.putExtra("appType", groupList.getAppType());
                    }

                    intent.putExtra("isFromFollowing", false);
                    intent.putExtra("isFromBackLog", true);
                    intent.putExtra("engProModel", engProResponseModel);
                    activitesBackLogListFragment.startActivityForResult(intent, 1215);
                } else if (followingInnerScreenActivity != null) {
                    Intent intent = new Intent(followingInnerScreenActivity, ActivityDetailsActivity.class);

                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());
                        intent.putExtra("indicatorId", groupList.getId() + "");
                        intent.putExtra("appType", groupList.getAppType());
                    }

                    intent.putExtra("isFromFollowing", true);
                    intent.putExtra("engProModel", engProResponseModel);
                    followingInnerScreenActivity.startActivityForResult(intent, 1197);
                } else if (activitesFollowingFragment != null) {
                    Intent intent = new Intent(activitesFollowingFragment.getActivity(), ActivityDetailsActivity.class);
                    // This branch reads refurbishedList whatever groupType is, so it needs grouped
                    // mode to have built the list.
                    GroupList groupList = refurbishedList.get(getLayoutPosition());
                    intent.putExtra("indicatorId", groupList.getId() + "");
                    intent.putExtra("appType", groupList.getAppType());
                    intent.putExtra("isFromFollowing", true);
                    intent.putExtra("engProModel", engProResponseModel);
                    // The result goes to the parent fragment, which receives it under this request
                    // code.
                    activitesFollowingFragment.getParentFragment().startActivityForResult(intent, 1197);
                } else if (activitiesByWeekActivity != null) {
                    Intent intent = new Intent(activitiesByWeekActivity, ActivityDetailsActivity.class);
                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                    } else {
                        GroupList groupList = refurbishedList.get(getLayoutPosition());
                        intent.putExtra("indicatorId", groupList.getId() + "");
                        intent.putExtra("appType", groupList.getAppType());
                    }
                    intent.putExtra("engProModel", engProResponseModel);
                    // The weekly screen passes along whether it was opened for a followed user,
                    // while still marking the row as from mine.
                    intent.putExtra("isFromFollowing", isFromUser);
                    intent.putExtra("isFromMine", true);
                    activitiesByWeekActivity.startActivityForResult(intent, 1197);
                }
            }
        }

        @Override
        public View getForegroundView() {
            // The swipe foreground is the list card itself. The four getters below return the
            // backgrounds revealed behind it in normal and minimized sizes.
            return viewForeground;
        }

        @Override
        public View getBackgroundViewLeft() {
            return viewBackgroundLeft;
        }

        @Override
        public View getBackgroundViewRight() {
            return viewBackgroundRight;
        }

        @Override
        public View getBackgroundViewMinimizedLeft() {
            return viewBackgroundMinimizedLeft;
        }

        @Override
        public View getBackgroundViewMinimizedRight() {
            return viewBackgroundMinimizedRight;
        }

        @Override
        public void onItemSelected() {
            // Grey marks the row while it is selected for dragging, and onItemClear restores a
            // transparent background.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Binds one weekly row. Headers hide everything, and detail rows show the date range, non-zero
     * counts and a line chart of per-indicator counts while expanded.
     */
    private void setUpWeekData(RecyclerItemViewHolder recyclerItemViewHolder, CommitmentByWeekModel commitmentByWeekModel, final int pos) {
        final Week week=commitmentByWeekModel.getWeeks().get(pos);
        // Header rows end up fully hidden, so their only visible effect is the expansion of the
        // detail row after them, toggled in onClick.
        if(week.isHeader()){

            if (pos == 0) {
                recyclerItemViewHolder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._1sdp), 0, 0);
            } else {
                recyclerItemViewHolder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._9sdp), 0, 0);
            }
            if (week.isExpanded()) {
                recyclerItemViewHolder.groupArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
            } else {
                recyclerItemViewHolder.groupArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_down));
            }
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.groupName.setText("");
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.GONE);
            recyclerItemViewHolder.groupArrow.setVisibility(View.GONE);
            recyclerItemViewHolder.listViewTypeCardView.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.GONE);

        }else{
            if (week.isExpanded()) {
                recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.VISIBLE);
            } else {
                recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.GONE);
            }
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.GONE);
            recyclerItemViewHolder.listViewTypeCardView.setVisibility(View.GONE);
            try {
                // A week whose dates fail conversion logs the error and keeps whatever title the
                // recycled holder showed before.
                recyclerItemViewHolder.titleWeekTextView.setText(String.format("%s%s%s", FormatsUtil.getInstance().utcToLocalConverterMonth(week.getWeekStartDate()), " - ", FormatsUtil.getInstance().utcToLocalConverterMonth(week.getWeekEndDate())));
            }catch (Exception e){
                Log.d("IndicatorsStemexListRec", "setUpWeekData: "+e.getMessage());
            }
            recyclerItemViewHolder.graphicalOverDueContainer.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalEffortsContainer.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalActivitiesContainer.setVisibility(View.GONE);
            // Each of the overdue, effort and activity counts appears only when it is non-null and
            // non-zero.
            if(week.getOverdueCount()!=null && week.getOverdueCount()!=0) {
                recyclerItemViewHolder.graphicalOverDueContainer.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.graphicalOverDueCount.setText(String.format( "%d" , week.getOverdueCount()));
            }
            if(week.getEffortSum()!=null && week.getEffortSum()!=0) {
                recyclerItemViewHolder.graphicalEffortsContainer.setVisibility(View.VISIBLE);
                // The effort sum is minutes, so 95 becomes effortsFormat(1, 35).
                recyclerItemViewHolder.graphicalEffortsCount.setText( "" + FormatsUtil.getInstance().effortsFormat(week.getEffortSum() / 60, week.getEffortSum() % 60, context));
            }
            if(week.getIndicatorCount()!=null && week.getIndicatorCount()!=0) {
                recyclerItemViewHolder.graphicalActivitiesContainer.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.graphicalActivitiesCount.setText(String.format( "%d", week.getIndicatorCount()));
            }
            if(week.getIndicators()!=null && week.getIndicators().size()>0) {
                //chart
                ArrayList<Entry> values = new ArrayList<>();

                for (int i = 0; i < week.getIndicators().size(); i++) {

                    // Point i is the i-th indicator's count, so the x axis is the indicator order,
                    // not a date.
                    values.add(new Entry(i, week.getIndicators().get(i).getCount()));
                }

                LineChart chart = recyclerItemViewHolder.lineChartView;

                chart.setDrawGridBackground(false);

                chart.setHighlightPerTapEnabled(true);

                chart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(activitesMineListFragment!=null) {
                            Intent myIntent = new Intent(activitesMineListFragment.getActivity(), ActivitiesByWeekActivity.class);
                            myIntent.putExtra("dueDate", week.getWeekEndDate());
                            myIntent.putExtra("startDate", week.getWeekStartDate());
                            myIntent.putExtra("groupName", week.getWeekName());
                            myIntent.putExtra("engProModel", engProResponseModel);
                            myIntent.putExtra("responseResultSuccess", responseResultSuccess);

                            activitesMineListFragment.startActivityForResult(myIntent,1214);
                        }else{
                            if(followingInnerScreenActivity!=null){
                                Intent myIntent = new Intent(followingInnerScreenActivity, ActivitiesByWeekActivity.class);
                                myIntent.putExtra("dueDate", week.getWeekEndDate());
                                myIntent.putExtra("startDate", week.getWeekStartDate());
                                myIntent.putExtra("groupName", week.getWeekName());
                                myIntent.putExtra("engProModel", engProResponseModel);
                                myIntent.putExtra("responseResultSuccess", responseResultSuccess);
                                myIntent.putExtra("isFromUser", true);

                                myIntent.putExtra("userAppType", userAppType);
                                myIntent.putExtra("userId", userId);

                                followingInnerScreenActivity.startActivityForResult(myIntent,1214);
                            }
                        }
                    }
                });
                // A recycled holder's chart already has a data set, so only its values are
                // swapped. The styling and animation below run only the first time.
                if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                    LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    set1.setValues(values);
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();

                } else {

                    LineDataSet lineDataSet = new LineDataSet(values, "");
                    lineDataSet.setDrawIcons(true);

                    lineDataSet.enableDashedLine(10f, 5f, 0f);

                    lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
                    lineDataSet.setColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setValueTextColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setLineWidth(1.5f);
                    lineDataSet.setValueTextSize(12f);
                    lineDataSet.setDrawFilled(false);
                    lineDataSet.setFormLineWidth(1f);
                    // The dashed main line enabled above is switched off again, so only the
                    // highlight line keeps its dash.
                    lineDataSet.disableDashedLine();

                    lineDataSet.setDrawCircles(true);
                    lineDataSet.setCircleRadius(2f);
                    lineDataSet.setCircleColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setCircleColorHole(context.getResources().getColor(R.color.colorazure));

                    lineDataSet.setFormSize(0f);

                    lineDataSet.setCubicIntensity(0.1f);

                    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                    lineDataSet.setDrawHorizontalHighlightIndicator(false);
                    lineDataSet.setDrawVerticalHighlightIndicator(false);
                    lineDataSet.setValueFormatter(new IntValueFormatter());
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(lineDataSet);

                    LineData data = new LineData(dataSets);

                    chart.setData(data);
                    // The axes are disabled after the data is set, leaving just the line, points
                    // and value labels.
                    chart.animateX(1500, Easing.EasingOption.EaseInOutQuart);

                    chart.getAxisRight().setEnabled(false);
                    chart.getAxisLeft().setEnabled(false);
                    chart.getXAxis().setEnabled(false);

                    chart.setDescription(null);
                    chart.invalidate();
                }

            }
        }
    }

    /**
     * Returns how long ago inputDate was: in years from 365 days, in months from 30 days,
     * otherwise in whole days. The result is a float for the caller's one-decimal format.
     */
    public float timeSinceMySpaceNumber(Date inputDate) {

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dateFormat1.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        dateFormat2.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat3.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        dateFormat4.setTimeZone(TimeZone.getDefault());

        String input_date = null;
        try {
            // The date is formatted and parsed back with the same pattern, which drops
            // milliseconds. Later patterns are tried only if this one threw, as a null date makes
            // it do.
            input_date = dateFormat1.format(inputDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (input_date == null)
            try {
                input_date = dateFormat2.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (input_date == null)
            try {
                input_date = dateFormat3.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (input_date == null)
            try {
                input_date = dateFormat4.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // each format is tried in turn until one parses
        Date d = null;
        try {
            d = dateFormat1.parse(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d == null)
            try {
                d = dateFormat2.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        if (d == null)
            try {
                d = dateFormat3.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        if (d == null)
            try {
                d = dateFormat4.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        //difference between the milli timestamps
        long diff = System.currentTimeMillis() - d.getTime();

        //get seconds
        float seconds = Math.abs(diff / 1000);

        //get minutes
        float minutes = Math.abs(seconds / 60f);

        //get hours
        float hours = Math.abs(minutes / 60f);

        //get days
        float days = Math.abs(hours / 24f);

        // 400 days gives 400 / 365 ≈ 1.1 years and 45 days gives 1.5 months. 10.9 days truncates
        // to 10, and under one day gives 0.
        if (days >= 365) {
            days = days / 365f;
            days = Math.abs(days);
          return  days;
        } else if (days >= 30) {

            days = days / 30f;
            days = Math.abs(days);

            return  days;
        } else {

           return (int) days;
        }

    }
    /**
     * Picks the unit label that goes with timeSinceMySpaceNumber's figure: 10 days gives the days
     * label, 45 days (1.5 months) the months label, and 400 days (about 1.1 years) the years
     * label.
     */
    public String timeSinceMySpaceCalendar(Date inputDate,Context context) {

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dateFormat1.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        dateFormat2.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat3.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        dateFormat4.setTimeZone(TimeZone.getDefault());

        String input_date = null;
        try {
            input_date = dateFormat1.format(inputDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (input_date == null)
            try {
                input_date = dateFormat2.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (input_date == null)
            try {
                input_date = dateFormat3.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (input_date == null)
            try {
                input_date = dateFormat4.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // each format is tried in turn until one parses
        Date d = null;
        try {
            d = dateFormat1.parse(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d == null)
            try {
                d = dateFormat2.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        if (d == null)
            try {
                d = dateFormat3.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        if (d == null)
            try {
                d = dateFormat4.parse(input_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        //difference between the milli timestamps
        long diff = System.currentTimeMillis() - d.getTime();

        //get seconds
        float seconds = Math.abs(diff / 1000);

        //get minutes
        float minutes = seconds / 60f;

        //get hours
        float hours = minutes / 60f;

        //get days
        float days = hours / 24f;

        String daysText;
        // All three branches give the same days label, which is used whenever the gap is under 30
        // days.
        if (days < 365 && days >= 1) {
            if (days == 1) {
                daysText = String.format(context.getResources().getString(R.string.days_));
            } else {
                daysText = String.format(context.getResources().getString(R.string.days_));
            }
        } else {
            daysText = String.format(context.getResources().getString( R.string.days_) );
        }

        float months = Math.abs(days / 30f);
        String monthsText;
        // An exact value of 1 selects the singular label, and any other value from 1 up selects
        // the plural.
        if (months < 365 && months >= 1) {
            if (months == 1) {
                monthsText = String.format(context.getResources().getString(R.string.month));
            } else {
                monthsText = String.format(context.getResources().getString( R.string.months));
            }
        } else {
            monthsText = daysText;
        }

        float years = Math.abs(months / 12f);
        if (years < 100 && years >= 1) {
            if (years == 1) {
                return  String.format(context.getResources().getString(R.string.year));
            } else {
                return  String.format(context.getResources().getString(R.string.years));
            }
        }
        return monthsText;
    }

    /**
     * Expands the week that ends soonest after yesterday, along with the header row before it, and
     * scrolls the following screen to it. When no week ends after yesterday, the first week is
     * expanded and the list scrolls to its end.
     */
    private void sortListByDate(ArrayList<Week> items) {

        // Yesterday at the current clock time. A week ending today parses to today's midnight,
        // which is later, while a week ending yesterday parses to yesterday's midnight, which is
        // earlier.
        Date yesterdayDate = new Date(System.currentTimeMillis()-1*24*60*60*1000);
        NavigableSet<Date> dateArrayGroups=new TreeSet<Date>();
        // End dates are compared after conversion to local day strings, so only the day counts. A
        // string that doesn't match the pattern fails to parse and is logged.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);

        for(Week item: items) {
            Date d = null;
            if(item.isHeader()){
                //not add dates of groups
            }else {
                String date = FormatsUtil.getInstance().utcToLocalConverter(item.getWeekEndDate());

                try {
                    d = sdf.parse(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dateArrayGroups.add(d);
            }
        }

        // higher returns the smallest date strictly after yesterday. With weeks ending 3 days ago,
        // in 2 days and in 9 days, it picks the one in 2 days.
        Date higherDate = dateArrayGroups.higher( yesterdayDate );

        for(Week item: items) {
            if(item.isHeader()){
                //not add dates of groups
            }else{

                if(higherDate == null){
                    // Each detail row is expected to have its header just before it, so a detail
                    // row at index 0 would fail here.
                    items.get(items.indexOf(item)-1).setExpanded(true);
                    item.setExpanded(true);
                    item.setWeekName(items.get(items.indexOf(item)-1).getWeekName());
                    notifyDataSetChanged();

                    if(activitesMineListFragment==null){
                        if(followingInnerScreenActivity!=null){
                            followingInnerScreenActivity.recyclerView.scrollToPosition(items.size()-1);
                        }
                    }
                    break;
                } else{
                    String date = FormatsUtil.getInstance().utcToLocalConverter(item.getWeekEndDate());
                    Date d1 = null;
                    try {
                         d1 = sdf.parse(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(d1.compareTo(higherDate) == 0){
                        // With more than four rows after the match, the row is scrolled near the
                        // top with a 75 px offset and then nudged 50 px back 50 ms later.
                        // Otherwise the list simply scrolls to its last row.
                        if((items.size()-1)-items.indexOf(item) > 4){
                            items.get(items.indexOf(item)-1).setExpanded(true);
                            item.setExpanded(true);
                            item.setWeekName(items.get(items.indexOf(item)-1).getWeekName());
                            notifyDataSetChanged();
                            if(activitesMineListFragment==null){
                                if(followingInnerScreenActivity!=null){

                                    ((LinearLayoutManager) followingInnerScreenActivity.recyclerView.getLayoutManager())
                                            .scrollToPositionWithOffset( items.indexOf(item), 75);
                                }
                            }
                            if(items.indexOf(item)>0 ){
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if(activitesMineListFragment==null){
                                            if(followingInnerScreenActivity!=null){
                                                followingInnerScreenActivity.recyclerView.scrollBy(0, -50);
                                            }
                                        }
                                    }
                                }, 50);
                            }
                        }else{
                            items.get(items.indexOf(item)-1).setExpanded(true);
                            item.setExpanded(true);
                            item.setWeekName(items.get(items.indexOf(item)-1).getWeekName());
                            notifyDataSetChanged();
                            if(activitesMineListFragment==null){
                                if(followingInnerScreenActivity!=null){
                                    followingInnerScreenActivity.recyclerView.scrollToPosition(items.size()-1);
                                }
                            }
                            break;
                        }
                        // Only one week is expanded, so the loop stops at the first match whatever
                        // branch ran.
                        break;
                    }

                }

            }
        }

    }

    /**
     * New rows are appended to the ungrouped list only, so in grouped mode they don't show until
     * refurbishedList is rebuilt.
     */
    public void loadMore(ArrayList<UnGrouped> addItems) {
        responseResultSuccess.getUngrouped().addAll(addItems);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {

        // Removes from the ungrouped list only, and notifies the single removal so neighbouring
        // rows animate into place.
        responseResultSuccess.getUngrouped().remove(position);

        notifyItemRemoved(position);
    }

    public void setRequestsType(int  requestsType) {

    }
    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, and binding switches its sections on and off instead.
        return 1;
    }

    public void setRequestsCount(int requestsCount) {
    }

    public interface AdapterListener {
        public void onRowClicked(int position, UnGrouped indicator);
        public void onRowClicked(int position, IndicatorInWeekViewModel indicator);
    }
}
