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

/**
 * RecyclerView adapter shared by several screens (score card, mine, following, backlog, by-week,
 * activities); each constructor fills only the host field it needs, so the code tells screens
 * apart by which host field is non-null.
 */
public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {
    private static final String TAG = "IndicatorsStemexListRec";
    private static final int TYPE_ITEM = 1;
    private final RecyclerView recyclerView;
    private ResponseResultSuccess responseResultSuccess;
    private int groupType;
    private Board currentBoard;
    private Context context;
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;
    private int scoreCardEntityType = -1;
    private boolean isFromBackLog = false, isFirstTime, isSharedContainer;
    private boolean isFromGraphicalView = false;
    private boolean isFromUser = false;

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

    public IndicatorsStemexListRecyclerAdapter(EngProResponseModel engProResponseModel, ActivitesFollowingFragment activitesFollowingFragment, ResponseResultSuccess responseResultSuccess, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper, Group group, boolean isFirstTime) {
        isFromBackLog = false;
        this.engProResponseModel = engProResponseModel;
        this.activitesFollowingFragment = activitesFollowingFragment;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, group, isFirstTime);
        }
    }

    public IndicatorsStemexListRecyclerAdapter(ReOrderExpectationCallback reOrderExpectationCallback, EngProResponseModel engProResponseModel, ActivitesBackLogListFragment backLogListFragment, ResponseResultSuccess responseResultSuccess, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper) {
        this.engProResponseModel = engProResponseModel;
        this.activitesBackLogListFragment = backLogListFragment;
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        this.responseResultSuccess = responseResultSuccess;
        this.groupType = groupType;
        this.preferencesHelper = preferencesHelper;
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, null, false);
        }
        isFromBackLog = true;
        // Backlog mode keeps stable ids so rows can be dragged and moved. isFromBackLog is set
        // only after setUpRefurbishedList has run.
        shouldShowMinimizedView = new int[5000];
        for (int i = 0; i < 5000; i++) {
            shouldShowMinimizedView[i] = 0;
        }
    }

    private ActivitesBackLogListFragment activitesBackLogListFragment;
    private ActivitesMineListFragment activitesMineListFragment;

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
        shouldShowMinimizedView = new int[5000];
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, null, true);
        }
        for (int i = 0; i < 5000; i++) {
            shouldShowMinimizedView[i] = 0;
        }

    }

    private Integer userId;
    private Integer userAppType;
    private FollowingInnerScreenActivity followingInnerScreenActivity;

    public IndicatorsStemexListRecyclerAdapter(Integer userAppType, Integer userId, EngProResponseModel engProResponseModel, FollowingInnerScreenActivity amPropertyFragmentContainer, int viewType, ResponseResultSuccess responseResultSuccess, CommitmentByWeekModel commitmentByWeekModel, int groupType, RecyclerView recyclerView, IndicatorPreference preferencesHelper, Group group, boolean isFirstTime, boolean isSharedContainer) {
        isFromBackLog = false;
        this.isSharedContainer = isSharedContainer;
        this.viewType = viewType;
        if (viewType == 1) {
            // In graphical view the weeks are sorted after a 500 ms delay on a Handler created on
            // the constructing thread, so the first bind may see them unsorted.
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

    public IndicatorsStemexListRecyclerAdapter(IndicatorPreference preferencesHelper, EngProResponseModel engProResponseModel, ActivitiesByWeekActivity activitiesByWeekActivity, RecyclerView recyclerView, ResponseResultSuccess responseResultSuccess, ArrayList<Week> weeksPersistentArrayList, boolean isFromUser) {
        isFromBackLog = false;
        this.isFromUser = isFromUser;
        this.engProResponseModel = engProResponseModel;
        this.activitiesByWeekActivity = activitiesByWeekActivity;
        this.recyclerView = recyclerView;
        this.responseResultSuccess = responseResultSuccess;
        this.preferencesHelper = preferencesHelper;
        this.weeksArrayList = weeksPersistentArrayList;
        // groupType is never assigned in this constructor, so it keeps the value 0 and the
        // refurbished list is not built.
        if (groupType != 0) {
            setUpRefurbishedList(responseResultSuccess, null, false);
        }
    }

    private ActivitiesByWeekActivity activitiesByWeekActivity;
    private IndicatorPreference preferencesHelper;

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

    CommitmentByWeekModel commitmentByWeekModel;


    public boolean isCameForSubApplications() {
        return isCameForSubApplications;
    }

    public void setCameForSubApplications(boolean cameForSubApplications) {
        isCameForSubApplications = cameForSubApplications;
    }

    private boolean isCameForSubApplications = false;

    private OnStartDragListener mDragStartListener = null;

    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    public void getMoveItem(int fromPosition, int toPosition, ReOrderExpectationCallback reOrderExpectationCallback) {
        GroupList item;
        // Moving an item means removing and re-inserting it in the backing list before notifying,
        // so the data and the displayed order stay in step. With groupType 0 the source is the
        // ungrouped list, otherwise the flattened refurbishedList.
        item = groupType == 0 ? responseResultSuccess.getUngrouped().remove(fromPosition) : refurbishedList.remove(fromPosition);
        if (groupType == 0) {
            responseResultSuccess.getUngrouped().add(toPosition, (UnGrouped) item);
        } else {
            refurbishedList.add(toPosition, item);
        }

        // Neighbour ids default to -1 when there is no item above or below. For example, moving to
        // position 0 leaves previousExpected at -1, and moving to the last position leaves
        // expectedId at -1.
        int expectedId = -1, previousExpected = -1;
        // An out-of-range index throws here and is swallowed, which is how the -1 default survives
        // at the list ends.
        try {
            previousExpected = groupType == 0 ? responseResultSuccess.getUngrouped().get(toPosition - 1).getId() : refurbishedList.get(toPosition - 1).getId();
        } catch (Exception ignored) {
        }
        try {
            expectedId = groupType == 0 ? responseResultSuccess.getUngrouped().get(toPosition + 1).getId() : refurbishedList.get(toPosition + 1).getId();
        } catch (Exception ignored) {

        }
        // The callback receives the moved item's id first, then the ids of the items now above and
        // below it.
        reOrderExpectationCallback.reOrderExpectation(item.getId(), previousExpected, expectedId);
        // notifyItemMoved is sent only after the list has changed, so the positions it reports
        // match the data.
        notifyItemMoved(fromPosition, toPosition);

    }


    /**
     * Receives the moved item id and the ids of its new neighbours; either neighbour may be -1 at
     * the list ends.
     */
    public interface ReOrderExpectationCallback {

        void reOrderExpectation(int expectedId, int previousExpected, int expectedIdNext);
    }


    @Override
    public long getItemId(int position) {
        // Stable ids come from the item id only in ungrouped mode; grouped mode uses position + 1,
        // so a grouped row's id follows its position rather than its content.
        return groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getId() : position + 1;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_indicator_stemex_back_log_row, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    /**
     * The array is static, so every adapter instance shares it, and each backlog, mine or
     * activities constructor resets it. It has a fixed size of 5000, so any index of 5000 or more
     * is out of range.
     */
    public static int[] shouldShowMinimizedView;
    private int viewType = -1;

    /**
     * Runs the listener once, after the next global layout. The wrapper removes itself before
     * calling through, so later layouts do not fire it again. If the observer is already dead, the
     * call is posted to the view instead so it still runs once.
     */
    public static void captureGlobalLayout(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The observer is fetched again because the one captured at registration may
                    // since have been replaced or stopped being alive.
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                        listener.onGlobalLayout();
                    }
                }
            });
        } else {
            view.post(listener::onGlobalLayout);
        }
    }


    /**
     * Flattened grouped list: each group contributes a header row, followed by its item rows only
     * when that group matches pGroup. It stays null when groupType is 0.
     */
    public List<GroupList> refurbishedList = null;

    /**
     * Rebuilds refurbishedList from the response's groups and, on a first load, asks the hosting
     * screen to fetch page 1 for one group.
     */
    private void setUpRefurbishedList(ResponseResultSuccess responseResultSuccessModel, Group pGroup, boolean isFirstTime) {
        if (groupType != 0) {
            refurbishedList = new ArrayList<>();
            if (responseResultSuccessModel != null && responseResultSuccessModel.getGroups() != null && !responseResultSuccessModel.getGroups().isEmpty()) {
                for (Group group : responseResultSuccessModel.getGroups()) {
                    List<GroupList> list = group.getGroupList();
                    // Groups with a null item list are skipped entirely, header included.
                    if (list == null) {
                        continue;
                    }
                    boolean mIsExpanded = false;
                    if (pGroup != null) {
                        // The header is marked expanded only when its name equals the selected
                        // group's name; with no selection, every header is collapsed.
                        mIsExpanded = pGroup.getGroupName().equals(group.getGroupName());
                    }
                    // Start and end dates are formatted with the API date format, and a null date
                    // stays null instead of being formatted.
                    GroupList groupItem = new GroupList(group.getGroupName(), group.getGroupCount(), true, mIsExpanded, group.getId(), group.getStartDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(group.getStartDate()), group.getEndDate() == null ? null : FormatsUtil.getInstance().getApiFormatDate().format(group.getEndDate()), group.getSubType());
                    refurbishedList.add(groupItem);
                    for (GroupList items : list) {


                        // Items are added only under the selected group, and they take that
                        // group's name so they stay linked to their header.
                        if (pGroup != null && pGroup.getGroupName().equals(items.getGroupName())) {
                            items.setExpanded(true);
                            items.setGroupName(group.getGroupName());
                            refurbishedList.add(items);
                        }
                    }

                }
            }

            // The fetch happens only on a first load, and it resets the host's page index to 1 so
            // paging starts over. The first matching non-null host wins, in the order mine,
            // following inner screen, backlog, following.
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
                    // With no selected group, the first group of the response is used. If the
                    // groups are null or empty, the exception is swallowed and the fetch goes
                    // ahead with a null group.
                    Group group = null;
                    try {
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
}
