package com.lormetra.indicators.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.MeasuresDetailActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.IndicatorInWeekViewModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.fragments.ActivitesBackLogListFragment;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.interfaces.ItemTouchHelperViewHolder;
import com.lormetra.indicators.interfaces.ItemViewHolderInterface;
import com.lormetra.indicators.scoreboard.activities.KeyPointDetailActivity;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import java.util.List;

public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {

    public List<GroupList> refurbishedList = null;
    CommitmentByWeekModel commitmentByWeekModel;
    private Context context;
    private ActivitiesByWeekActivity activitiesByWeekActivity;
    private ActivitesFollowingFragment activitesFollowingFragment;
    private ActivitesMineListFragment activitesMineListFragment;
    private ActivitesBackLogListFragment activitesBackLogListFragment;
    private FollowingInnerScreenActivity followingInnerScreenActivity;
    private boolean isFromGraphicalView = false;
    private Board currentBoard;
    private int groupType;
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;
    private int scoreCardEntityType = -1;

    private boolean isFromUser = false;
    private ResponseResultSuccess responseResultSuccess;
    private EngProResponseModel engProResponseModel;

    private Integer userAppType;
    private Integer userId;

    /**
     * Row view holder supporting drag and swipe; clicks are handled here and routed by the
     * adapter's host fields.
     */
    public class RecyclerItemViewHolder extends AbstractDraggableItemViewHolder implements View.OnClickListener, ItemViewHolderInterface, ItemTouchHelperViewHolder {
        public CardView viewForeground;
        public LinearLayout viewBackgroundLeft;
        public LinearLayout viewBackgroundRight;
        public LinearLayout viewBackgroundMinimizedLeft;
        public LinearLayout viewBackgroundMinimizedRight;
        @Override
        public void onClick(View v) {
            // Routing depends on which host is non-null, checked in a fixed order: the score card
            // activity wins over every other flag, then isFromGraphicalView, then each fragment or
            // activity in turn. If no host is set, a click does nothing.
            if (scoreCardKeyResultsActivity != null) {
                // Entity types 1 and 3 open activity details, type 2 opens measure details; any
                // other value ignores the click.
                if (scoreCardEntityType == 1 || scoreCardEntityType == 3) {
                    Intent intent = new Intent(scoreCardKeyResultsActivity, ActivityDetailsActivity.class);
                    int type;
                    // groupType 0 means rows come from responseResultSuccess's ungrouped list; any
                    // other value reads refurbishedList, so the matching source must be non-null
                    // and aligned with layout positions.
                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());
                        // The id is sent as a String by appending an empty string, so the receiver
                        // must read it as a String extra.
                        intent.putExtra("indicatorId", unGroupedModel.getId() + "");
                        intent.putExtra("appType", unGroupedModel.getAppType());
                        intent.putExtra("StemexObject", unGroupedModel);
                        // Only the ungrouped branch passes the full row object as "StemexObject";
                        // the grouped branch sends just id and app type.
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

                    // Rows of type 1 are not opened from the score card, although the intent is
                    // still built.
                    if (type != 1) {
                        scoreCardKeyResultsActivity.startActivityForResult(intent, 1215);
                    }
                } else if (scoreCardEntityType == 2) {
                    Intent intent = new Intent(scoreCardKeyResultsActivity, MeasuresDetailActivity.class);

                    if (groupType == 0) {
                        UnGrouped unGroupedModel = responseResultSuccess.getUngrouped().get(getLayoutPosition());

                        // In the ungrouped list, a row that is not a measure row opens the key
                        // point screen instead, with request code 10, and skips the measure
                        // details launch.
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

                        // In the grouped list, a non-measure row is ignored rather than sent to
                        // the key point screen.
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
                // In graphical view each row is a Week from commitmentByWeekModel, indexed by
                // layout position rather than by refurbishedList or the ungrouped list.
                Week week = commitmentByWeekModel.getWeeks().get(getLayoutPosition());

                if (week.isHeader()) {
                    // The row after a header holds that week's details
                    Week nestedRowWeek = commitmentByWeekModel.getWeeks().get(getLayoutPosition() + 1);

                    // Header and nested row are toggled together so they stay in the same expanded
                    // state; the week name is copied down only when expanding.
                    if (week.isExpanded()) {
                        week.setExpanded(false);
                        nestedRowWeek.setExpanded(false);
                    } else {
                        week.setExpanded(true);
                        nestedRowWeek.setExpanded(true);
                        nestedRowWeek.setWeekName(week.getWeekName());
                    }

                    // A full refresh is used because both the header and the nested row change at
                    // once.
                    notifyDataSetChanged();
                } else if (activitesMineListFragment != null) {
                    Intent intent = new Intent(activitesMineListFragment.getActivity(), ActivitiesByWeekActivity.class);
                    intent.putExtra("dueDate", week.getWeekEndDate());
                    intent.putExtra("startDate", week.getWeekStartDate());
                    intent.putExtra("groupName", week.getWeekName());
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("responseResultSuccess", responseResultSuccess);
                    // Request code 1214 is used for opening a week's activity list; detail screens
                    // use 1215, 1217 or 1197 by host.
                    activitesMineListFragment.startActivityForResult(intent, 1214);
                } else if (followingInnerScreenActivity != null) {
                    Intent intent = new Intent(followingInnerScreenActivity, ActivitiesByWeekActivity.class);
                    intent.putExtra("dueDate", week.getWeekEndDate());
                    intent.putExtra("startDate", week.getWeekStartDate());
                    intent.putExtra("groupName", week.getWeekName());
                    intent.putExtra("engProModel", engProResponseModel);
                    intent.putExtra("responseResultSuccess", responseResultSuccess);
                    // Only the following inner screen passes the user's app type and id along with
                    // the week.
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
                        // App type 3 rows send the task id from their epm info instead of the row
                        // id, and also send the parent project id; getEpmInfo must be non-null for
                        // them.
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
                        // Same app type 3 rule as the ungrouped branch, applied to grouped rows.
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
                    // This host always reads refurbishedList, ignoring groupType, so that list
                    // must be set whenever the following fragment is the host.
                    GroupList groupList = refurbishedList.get(getLayoutPosition());
                    intent.putExtra("indicatorId", groupList.getId() + "");
                    intent.putExtra("appType", groupList.getAppType());
                    intent.putExtra("isFromFollowing", true);
                    intent.putExtra("engProModel", engProResponseModel);
                    // The result is delivered to the parent fragment, so this fragment must be
                    // nested inside one or getParentFragment returns null.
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
                    // The "following" flag here mirrors isFromUser rather than being fixed, unlike
                    // the other hosts.
                    intent.putExtra("isFromFollowing", isFromUser);
                    intent.putExtra("isFromMine", true);
                    activitiesByWeekActivity.startActivityForResult(intent, 1197);
                }
            }
        }

        public RecyclerItemViewHolder(View v) {
            super(v);
            // The whole row is the click target; swipe layers are looked up below and may be null
            // if the layout lacks those ids.
            v.setOnClickListener(this);

            //FOR SWIPE
            viewForeground = v.findViewById(R.id.cardViewFront);
            viewBackgroundLeft = v.findViewById(R.id.viewBackgroundLeftArchive);
            viewBackgroundRight = v.findViewById(R.id.viewBackgroundRightArchive);
            viewBackgroundMinimizedLeft = v.findViewById(R.id.viewBackgroundMinimizedLeft);
            viewBackgroundMinimizedRight = v.findViewById(R.id.viewBackgroundMinimizedRight);
        }

        @Override
        public View getForegroundView() {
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
            // Highlight while the row is being dragged; onItemClear resets to a transparent
            // background.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Zero is a fully transparent color, removing the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Row click callbacks, one for ungrouped indicators and one for indicators shown inside a
     * week.
     */
    public interface AdapterListener {
        public void onRowClicked(int position, UnGrouped indicator);
        public void onRowClicked(int position, IndicatorInWeekViewModel indicator);
    }

    /**
     * Reports a drag reorder with old and new positions and the id of the moved item.
     */
    public interface ReOrderExpectationCallback {

         void reOrderExpectation(int sKRKEOldPosition, int sKRKENewPosition, int sKRId);

    }
}
