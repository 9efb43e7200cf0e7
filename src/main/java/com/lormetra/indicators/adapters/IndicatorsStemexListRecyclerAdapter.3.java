package com.lormetra.indicators.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;
import com.lormetra.indicators.data.models.EpmInfo;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.fragments.ActivitesBackLogListFragment;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.ActivitiesFragment;
import com.lormetra.indicators.utils.FormatsUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter for activity/indicator rows; one method binds a row from either an ungrouped item or a
 * group-list entry, and the hosting screen is recognised by which of the fragment or activity
 * fields is non-null.
 */
public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private int groupType;
    private boolean isFromBackLog = false;
    private ArrayList<Week> weeksArrayList;
    private ResponseResultSuccess responseResultSuccess;
    private ActivitesBackLogListFragment activitesBackLogListFragment;
    private ActivitesFollowingFragment activitesFollowingFragment;
    private ActivitesMineListFragment activitesMineListFragment;
    private ActivitiesFragment activitiesFragment1;
    private FollowingInnerScreenActivity followingInnerScreenActivity;
    private ActivitiesByWeekActivity activitiesByWeekActivity;
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;


    /**
     * Static, so it is shared by every instance of this adapter; it is indexed by holder layout
     * position and must be sized to at least the item count before binding, or the backlog write
     * below throws.
     */
    public static int[] shouldShowMinimizedView;
    private IndicatorPreference preferencesHelper;
    CommitmentByWeekModel commitmentByWeekModel;
    private boolean isSharedContainer;

    /**
     * Binds one row. Exactly one of ungrouped or groupList is expected to be non-null; several
     * later steps dereference whichever is not null without checking, and the one at the app-type
     * check dereferences by groupType instead. viewType -1 and 0 show the list card, and any other
     * value is handed to setUpWeekData.
     */
    private void setUpViewsBasedOnGrouping(RecyclerItemViewHolder holder, UnGrouped ungrouped, GroupList groupList, int position, int viewType) {
        // The category line is shown only outside the score-card screen, for non-week rows, and
        // only for items that are not shared; type 0 reads "Activity" and any other type reads the
        // deliverable string.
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


        // groupType 0 means a flat list with no group headers; any other value means rows may be
        // headers or members of a collapsible group.
        if (groupType != 0) {
            if (groupList != null && groupList.isGroupHeader()) {
                // The first header gets a smaller top gap than later headers, so the list does not
                // open with a large empty band.
                if (position == 0) {
                    holder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._1sdp), 0, 0);
                } else {
                    holder.lvGroupHeader.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen._9sdp), 0, 0);
                }

                holder.lvGroupHeader.setVisibility(View.VISIBLE);
                holder.layoutContent.setVisibility(View.GONE);
                // Header text is name plus count, e.g. "Sales (4)".
                holder.groupName.setText(String.format("%s (%d)", groupList.getGroupName(), groupList.getGroupCount()));
                holder.listViewTypeCardView.setVisibility(View.GONE);
                holder.graphicalViewTypeCardView.setVisibility(View.GONE);


            } else {
                holder.layoutContent.setVisibility(View.VISIBLE);

                // The first pass sets visibility by header or content; the expanded/collapsed pass
                // below then overrides it, so the final state comes from that second block.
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

            // Expanded headers show the up arrow; expanded members show their content.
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
                        collapseItems(groupList);
                        if (activitesMineListFragment != null)
                            activitesMineListFragment.setLoadMore(true);


                    } else {


                        // Expanding resets the owning screen to page 1 with load-more off, then
                        // fetches only that group's items. Schedule dates are formatted in the API
                        // date format when present and sent as null when absent. Only the first
                        // non-null host in this chain is asked to fetch.
                        boolean isIndicator = false, buildPlan = false, q12DateRank = false;
                        if (activitesMineListFragment != null) {
                            activitesMineListFragment.setPageIndex(1);
                            activitesMineListFragment.setLoadMore(false);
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

        // Detail fields are filled only for flat rows, headers and members of expanded groups; a
        // member of a collapsed group returns here, since its content is hidden.
        if (groupType == 0 || groupList == null || groupList.isGroupHeader() || groupList.isExpanded()) {
            if (ungrouped != null || groupList != null) {
                // DUE DATE
                holder.dueDateValue.setVisibility(View.VISIBLE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                try {
                    // A missing due date hides both label and value instead of showing empty text.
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
                        // Effort is counted in minutes and split into hours and minutes, e.g. 135
                        // becomes 2 and 15. A zero or null total shows the "none" string.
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
        // The due-date container is hidden only on the by-week screen while one of its weeks is
        // selected.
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
            // -1 marks the case with no item; it then falls through to hiding the assigned-by
            // line.
            int appType = ungrouped == null ? (groupList == null ? -1 : groupList.getAppType()) : ungrouped.getAppType();

            if (appType != 1 && (ungrouped != null || groupList != null)) {

                // For app types other than 1, the creator is hidden when unknown or when it is the
                // logged-in user, so people do not see themselves listed as the assigner.
                if ((ungrouped == null ? groupList.getCreatedBy() == null : ungrouped.getCreatedBy() == null) || ((ungrouped == null ? groupList.getCreatedBy().getUserId() == (preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")) : ungrouped.getCreatedBy().getUserId() == (preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"))))) {
                    holder.assignedByContainer.setVisibility(View.GONE);
                } else {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(ungrouped == null ? groupList.getCreatedBy().getUserFirstName() + " " + groupList.getCreatedBy().getUserLastName() : ungrouped.getCreatedBy().getUserFirstName() + " " + ungrouped.getCreatedBy().getUserLastName());
                }

            } else if (appType == 1) {

                // For app type 1, a creator with user id -1 counts as having no creator.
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
            // A null or empty description hides the view, so no blank line is left.
            if (((ungrouped == null ? groupList.getDescription() : ungrouped.getDescription()) == null) || ((ungrouped == null ? groupList.getDescription() : ungrouped.getDescription()).isEmpty())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(ungrouped == null ? groupList.getDescription() : ungrouped.getDescription());
            }

        }


        // A row whose first source has an object id gets a source name; all other rows record
        // their minimized-view flag per position, and backlog rows are always minimized.
        if (ungrouped != null && ungrouped.getSourcesList() != null && ungrouped.getSourcesList().size() > 0 && ungrouped.getSourcesList().get(0).getSourceObjectId() != null) {
            setSourceName(holder, ungrouped);

        } else if (groupList != null && groupList.getSourcesList() != null && groupList.getSourcesList().size() > 0 && groupList.getSourcesList().get(0).getSourceObjectId() != null) {
            setSourceName(holder, groupList);

        } else {

            if (isFromBackLog) {
                shouldShowMinimizedView[holder.getLayoutPosition()] = 1;

            } else {
                // An out-of-range position here is swallowed; the backlog branch above has no such
                // guard.
                try {
                    shouldShowMinimizedView[holder.getLayoutPosition()] = 0;
                } catch (Exception e) {

                }
            }

            // App type 3 rows show the parent project from the EPM info and mark EPM as linked in
            // preferences. When the helper field is unset, the shared preference instance is used
            // instead. This assumes the EPM info is present.
            if ((ungrouped == null ? groupList.getAppType() : ungrouped.getAppType()) == 3) {
                if (activitesMineListFragment != null) {

                    if (preferencesHelper != null)
                        preferencesHelper.setEPMLinked(true);
                    else
                        com.lormetra.indicators.data.preferences.IndicatorPreference.Companion.getInstance().setEPMLinked(true);
                }
                holder.parentName.setVisibility(View.VISIBLE);
                holder.lvProject.setVisibility(View.VISIBLE);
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
        // Whether effort and a start date exist decides "not started" versus "in progress" for
        // items that have no score yet.
        boolean effortAndStartDate = ungrouped == null ? checkIndicatorEffortAndStartDate(groupList) : checkIndicatorEffortAndStartDate(ungrouped);

        boolean isReassigned = ungrouped == null ? groupList.isReassigned() : ungrouped.isReassigned();

        boolean isRejected = ungrouped == null ? groupList.isRejected() : ungrouped.isRejected();

        boolean isShared = ungrouped == null ? groupList.isShared() : ungrouped.isShared();

        Date dueDate = null;

        EpmInfo epmInfo = ungrouped == null ? groupList.getEpmInfo() : ungrouped.getEpmInfo();

        try {
            dueDate = ungrouped == null ? groupList.getDueDate() : ungrouped.getDueDate();

            // A null due date throws inside this try block; the catch only clears the overdue
            // text, so the view can stay in the visibility state left by an earlier binding.
            if (new Date().after(dueDate)) {

                // Status 2 is shown as done and 4 as cancelled elsewhere in this method, so
                // neither is ever marked overdue.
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
            // The elapsed amount is shown with at most one decimal plus its unit, e.g. " (1.5
            // weeks)"; a zero value hides the text.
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


        // This indexes the ungrouped list by adapter position, so it matches the bound item only
        // when the list is flat; it applies only on the activities fragment screen.
        if (responseResultSuccess.getUngrouped() != null) {
            if (responseResultSuccess.getUngrouped().size() > position && responseResultSuccess.getUngrouped().get(position).getAssignedBy() != null) {
                if (activitiesFragment1 != null) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);

                    holder.assignedByLabel.setText(R.string.assigned_by);
                    holder.assignedBy.setText(String.format("%s %s", responseResultSuccess.getUngrouped().get(position).getAssignedBy().getUserFirstName(), responseResultSuccess.getUngrouped().get(position).getAssignedBy().getUserLastName()));
                }
            }
        }


        // The status label is chosen by priority: reassigned, then app-type-specific progress,
        // then rejected, then unscored or scored, then done or cancelled. The first match wins, so
        // reordering the branches changes the labels shown.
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


            // Shared items override the chain above: status 5 shows "in progress" only when there
            // is no EPM info or its actual value is non-empty; anything else shows "not started".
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


        // Efforts are hidden first, then shown again only on the mine list, so a recycled holder
        // from that screen does not carry effort text into another one.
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
            // The score bar animates only for items that are not shared and whose EPM actual value
            // is absent, null or non-empty; an empty EPM actual hides the bar.
            if (!isShared && (epmInfo == null || ((epmInfo.getActual() != null && !epmInfo.getActual().isEmpty()) || epmInfo.getActual() == null))) {
                if (scoreCardKeyResultsActivity == null) {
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
                // Without a score the progress fill is reset to zero width with neutral colours,
                // then hidden, so a recycled holder does not show an earlier row's progress.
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


                // This repeats the status priority for unscored rows, except that done only sets
                // the colour and keeps the existing text.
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
                        holder.status.setTextColor(context.getResources().getColor(R.color.C33ba70));

                    } else if (status != null && status == 4) {
                        holder.status.setText(context.getResources().getString(R.string.cancelled));
                        holder.status.setTextColor(context.getResources().getColor(R.color.Ceb487f));
                    }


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


        // Opp-pro rows (app type 2, non-week views) replace the score with an activity-type badge
        // and map the external status text: "Completed" and "Sent" both read as done. The item is
        // picked by groupType here, not by which object is non-null.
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


            // Tasks and proposals keep the due-date layout, and the task badge is hidden. Other
            // types such as calls and meetings show the date in the project line and a
            // start-to-end time range, e.g. "09:00 AM - 09:30 AM".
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
                    holder.dueDateValue.setText(String.format("%s - %s", new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getObtainedOppProScheduleStartDate() : ungrouped.getObtainedOppProScheduleStartDate()), new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale).format(ungrouped == null ? groupList.getObtainedOppProScheduleEndDate() : ungrouped.getObtainedOppProScheduleEndDate())));
                } catch (Exception e) {
                    Log.d("IndicatorsStemexListRec", "setUpViewsBasedOnGrouping: " + e.getMessage());
                    holder.dueDateContainer.setVisibility(View.GONE);
                }
                holder.dueDateLabel.setText(R.string.label_time);


            }

            // The badge style comes from the displayed type text; a type not listed here keeps the
            // calls background set above.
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

            // This throws when the activity type is null; the earlier equals checks on the text
            // view do not.
            if((ungrouped == null ? groupList.getOppProActivityType() : ungrouped.getOppProActivityType()).equals("Task")){
                holder.oppProActivityType.setVisibility(View.GONE);
                holder.oppProActivityTypeTextView.setVisibility(View.GONE);

            }
        } else {
            holder.oppProActivityType.setVisibility(View.GONE);
            holder.oppProActivityTypeTextView.setVisibility(View.GONE);
        }


    }


}
