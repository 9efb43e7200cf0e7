package com.lormetra.indicators.adapters;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.fragments.ActivitiesFragment;
import com.lormetra.indicators.fragments.PlatformFragment;
import com.lormetra.indicators.interfaces.OnStartDragListener;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Binds one list of rows in two shapes: ungrouped rows from responseResultSuccess when groupType
 * is 0, and GroupList rows from refurbishedList otherwise. Which attached screen field is non-null
 * picks the extra UI applied on top of the shared row layout.
 */
public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * One int per adapter position, written by layout position in setSourceName. It must hold at
     * least as many entries as the adapter has rows, or that write goes out of bounds.
     */
    public static int[] shouldShowMinimizedView;
    private ResponseResultSuccess responseResultSuccess;
    private Context context;
    private int groupType;
    private int scoreCardEntityType = -1;
    private boolean isFromBackLog = false;
    private int viewType = -1;
    private OnStartDragListener mDragStartListener = null;
    private boolean isFirstTime;
    public List<GroupList> refurbishedList = null;
    private boolean isSharedContainer;
    private Board currentBoard;
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;
    private ActivitiesFragment activitiesFragment1;
    private ActivitesFollowingFragment activitesFollowingFragment;
    private FollowingInnerScreenActivity followingInnerScreenActivity;
    private ActivitiesByWeekActivity activitiesByWeekActivity;

    /**
     * Holders are recycled, so every view this method hides or shows on one path must be set again
     * on the others. A state left from the previous row would otherwise show on the new one.
     */
    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int position) {
        // Only Resources.NotFoundException is caught and logged. Any other exception thrown while
        // binding, such as an index or null error, still reaches the caller.
        try {
            // These two icons start hidden on every bind. Only the approved or rejected branches
            // below turn them back on.
            viewHolder.unfollowImageView.setVisibility(View.GONE);
            viewHolder.icComplete.setVisibility(View.GONE);

            if (mDragStartListener != null) {
                // Drag starts on the first touch-down instead of a long press.
                viewHolder.itemView.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(viewHolder);
                    }
                    // Returning false leaves the event unconsumed, so the row's own click handling
                    // still runs.
                    return false;
                });
            }

            // group type 0: ungrouped rows
            if (groupType == 0) {
                UnGrouped unGrouped = null;
                // In view type 1 no row object is read, so setUpViewsBasedOnGrouping receives null
                // and the item tag is not set.
                if(viewType != 1) {
                    unGrouped = responseResultSuccess.getUngrouped().get(position);

                    // Rows shown inside a following screen or fragment are marked as belonging to
                    // a user container. They also get the swipe backgrounds of that mode.
                    if (followingInnerScreenActivity != null || activitesFollowingFragment != null) {
                        unGrouped.setForUserContainer(true);
                        viewHolder.viewBackgroundLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_mine));
                        viewHolder.viewBackgroundRight.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_right_back_log));

                        // Status 2 or 4 gives the approve and reject swipe labels. Any other
                        // status gives the reminder and complete labels.
                        if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4) {
                            viewHolder.leftTextView.setText(R.string.approve);
                            viewHolder.rightTextView.setText(R.string.reject);
                        } else {
                            viewHolder.leftTextView.setText(R.string.send_reminder);
                            viewHolder.rightTextView.setText(R.string.complete_activity);
                        }
                    }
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

                        // Unlike the ungrouped branch, a null status here also counts as approve
                        // or reject.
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

                // Group type 2 always hides the project line. Other grouped rows show it only when
                // a parent board name is present or the app type is 3.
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

            // The chip container is shown only for backlog lists. Every other bind hides it
            // explicitly because holders are reused.
            if (isFromBackLog)
                setUpBackLogListView(viewHolder, position);
            else
                viewHolder.chipContainer.setVisibility(View.GONE);

            // Claims are read from whichever list matches groupType. totalClaims unboxes to int,
            // so a null total throws here.
            if (followingInnerScreenActivity != null && isSharedContainer) {
                Integer maxClaims = groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getMaxClaims() : refurbishedList.get(position).getMaxClaims();
                int totalClaims = groupType == 0 ? responseResultSuccess.getUngrouped().get(position).getTotalClaims() : refurbishedList.get(position).getTotalClaims();

                viewHolder.lvProject.setVisibility(View.GONE);
                viewHolder.statusContainer.setVisibility(View.GONE);
                viewHolder.statisticsLinearLayout.setVisibility(View.VISIBLE);

                if (responseResultSuccess.getUngrouped().get(position).getSharedStats() != null) {
                    viewHolder.notStartedCountTextView.setText(responseResultSuccess.getUngrouped().get(position).getSharedStats().getNotStartedCount() == null ? "0" : "" + responseResultSuccess.getUngrouped().get(position).getSharedStats().getNotStartedCount());
                    viewHolder.inProgressCountTextView.setText(responseResultSuccess.getUngrouped().get(position).getSharedStats().getStartedCount() == null ? "0" : "" + responseResultSuccess.getUngrouped().get(position).getSharedStats().getStartedCount());
                    viewHolder.canceledCountTextView.setText(responseResultSuccess.getUngrouped().get(position).getSharedStats().getCancelledCount() == null ? "0" : "" + responseResultSuccess.getUngrouped().get(position).getSharedStats().getCancelledCount());
                    viewHolder.doneCountTextView.setText(responseResultSuccess.getUngrouped().get(position).getSharedStats().getCompletedCount() == null ? "0" : "" +responseResultSuccess.getUngrouped().get(position).getSharedStats().getCompletedCount());
                }

                viewHolder.effortsContainer.setVisibility(View.VISIBLE);
                viewHolder.effortsLabel.setText(R.string.claimed);

                // The claimed text takes one of three forms. With 3 claimed and max 5 it reads
                // "3/5". With a null max it reads "3". With both values 0 it reads "0" instead of
                // "0/0".
                if (totalClaims == 0 && maxClaims != null && maxClaims == 0) {
                    viewHolder.effortsValue.setText("0");
                } else if (maxClaims == null) {
                    viewHolder.effortsValue.setText("" + totalClaims);
                } else {
                    viewHolder.effortsValue.setText(totalClaims + "/" + maxClaims);
                }
            }

            if (groupType == 0) {
                // The size check lets this bind skip the request number when the position lies
                // past the end of the ungrouped list.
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
                // In grouped mode, an empty or null list leaves the request number hidden.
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

            // Approval marks apply to a following screen that is not shared, to the by-week
            // screen, or to the following fragment with group type 1.
            if ((!isSharedContainer && followingInnerScreenActivity != null) || activitiesByWeekActivity != null || (activitesFollowingFragment != null && groupType == 1)) {
                if (groupType == 0) {
                    if(responseResultSuccess.getUngrouped().size() > position) {
                        // A rejected row that was not reassigned and has status 2 or 4 gets the
                        // signed icon plus a grey block icon. The approved case below gets a
                        // success icon instead.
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

                        // In the by-week screen efforts are shown in minutes. An effort sum of 135
                        // is passed as 2 hours and 15 minutes. A null or zero sum shows the "none"
                        // text.
                        if (activitiesByWeekActivity != null) {
                            viewHolder.effortsContainer.setVisibility(View.VISIBLE);
                            viewHolder.effortsLabel.setText(R.string.efforts);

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

            // Score card rows are read only from the ungrouped list. The size guard skips the
            // whole block for positions past its end.
            if (scoreCardKeyResultsActivity != null && responseResultSuccess.getUngrouped().size() > position) {
                if (responseResultSuccess.getUngrouped().get(position).getTitle() != null) {
                    viewHolder.description.setVisibility(View.VISIBLE);
                    viewHolder.description.setText(responseResultSuccess.getUngrouped().get(position).getTitle());
                }

                // Entity type 3 shows efforts, the link label and the signed marker, and hides the
                // status and due date rows.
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

                        // The three-dots menu is shown when the response allows action 1. If that
                        // action is absent, this branch never sets the view's visibility.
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

                    // Rows that are not approved also hide the approval icons and the signed text,
                    // so a reused holder shows no stale mark.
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
                    // Due and total target values are read whenever a target value is set. Both
                    // must then be non-null, or the format call throws.
                    if (responseResultSuccess.getUngrouped().get(position).getTargetValue() != null) {
                        viewHolder.lvProject.setVisibility(View.VISIBLE);

                        viewHolder.boardLabelTextView.setText(R.string.due_target);
                        viewHolder.boardLabelTextView.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                        viewHolder.parentName.setVisibility(View.VISIBLE);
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

                    if (responseResultSuccess.getUngrouped().get(position).getScoreNew() != null) {
                        viewHolder.ivStopper.setVisibility(View.VISIBLE);
                        // The stopper takes the bar's vertical offset. Its horizontal place can
                        // only be set after layout, once widths are known.
                        viewHolder.ivStopper.setTranslationY(viewHolder.lineProgress.getTranslationY());

                        viewHolder.scoreTextView.setVisibility(View.VISIBLE);
                        viewHolder.lineProgress.setVisibility(View.VISIBLE);
                        viewHolder.progressBarBackground.setVisibility(View.VISIBLE);
                        animateScoreCardCount(responseResultSuccess.getUngrouped().get(position).getScoreNew(), viewHolder.lineProgress, viewHolder.progressBarBackground, viewHolder.scoreTextView);

                        viewHolder.statusContainer.setVisibility(View.VISIBLE);
                        //calculate the ivStopper translationX, relatively with the parent layout
                        captureGlobalLayout(viewHolder.layoutParentProgress, () -> {
                            int maxWidth = viewHolder.layoutParentProgress.getWidth() - viewHolder.ivStopper.getWidth();
                            float translateValue = viewHolder.layoutParentProgress.getTranslationX();

                            // The ratio is rounded half-up to 2 places. A due target of 30 against
                            // a total of 120 gives 0.25, and with maxWidth 400 the stopper moves
                            // 100 px. A total whose int value is 0 or less gives no ratio.
                            BigDecimal percentage = responseResultSuccess.getUngrouped().get(position).getTotalTargetValue().intValue() > 0
                                    ? (responseResultSuccess.getUngrouped().get(position).getDueTargetValue()).divide((responseResultSuccess.getUngrouped().get(position).getTotalTargetValue()), 2, BigDecimal.ROUND_HALF_UP)
                                    : null;

                            // Without a ratio, the translation falls back to the parent's own X
                            // translation, because only "0 + translateValue" forms the else
                            // branch.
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

                    // A non-empty unit hides the unit row in this entity type. Only an empty or
                    // null unit shows it.
                    if (responseResultSuccess.getUngrouped().get(position).getUnit() != null && !responseResultSuccess.getUngrouped().get(position).getUnit().isEmpty()) {
                        viewHolder.layoutStatusUnit.setVisibility(View.GONE);
                    } else {
                        viewHolder.layoutStatusUnit.setVisibility(View.VISIBLE);
                        viewHolder.status_unit_text_view.setText(R.string.units);
                        viewHolder.status_unit_text_view.setMinWidth((int) context.getResources().getDimension(R.dimen.min_width_2));
                        viewHolder.status_unit_value_text_view.setText(responseResultSuccess.getUngrouped().get(position).getUnit());
                    }

                    // Rows without a positive group count hide every detail container, which
                    // leaves only the title and score.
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
                    viewHolder.layoutIcons.setVisibility(View.GONE);

                    if (responseResultSuccess.getUngrouped().get(position).getUnit() != null && !responseResultSuccess.getUngrouped().get(position).getUnit().isEmpty()) {
                        viewHolder.layoutStatusUnit.setVisibility(View.VISIBLE);
                        viewHolder.status_unit_text_view.setText(R.string.units);
                        viewHolder.status_unit_value_text_view.setText(responseResultSuccess.getUngrouped().get(position).getUnit());
                    } else {
                        viewHolder.layoutStatusUnit.setVisibility(View.GONE);
                    }


                    // Runs once for the whole adapter, on whichever row binds first. It always
                    // marks index 0 as expanded but loads measures for the row at this position,
                    // so the two match only when position 0 binds first.
                    if(isFirstTime) {
                        isFirstTime = false;
                        viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                        responseResultSuccess.getUngrouped().get(0).setExpanded(true);
                        scoreCardKeyResultsActivity.isLoadMore = false;
                        scoreCardKeyResultsActivity.getMeasuresData(true, responseResultSuccess.getUngrouped().get(position), responseResultSuccess.getUngrouped());
                    }

                    viewHolder.lvProject.setVisibility(View.GONE);
                    viewHolder.scoreCardGroupArrowImageView.setVisibility(View.VISIBLE);

                    // Group rows append their child count to the text already in the description
                    // view, for example "Sales (4)".
                    if (!responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                        viewHolder.listViewTypeCardView.setUseCompatPadding(false);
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

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    FrameLayout.LayoutParams cardViewLayoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    viewHolder.statusContainer.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._2sdp), 0, 0);
                    viewHolder.statusContainer.setLayoutParams(layoutParams);

                    // Measure rows show their target and owner. The arrow becomes a menu button
                    // that is visible only when the row is unsigned, not cut-off locked, allows
                    // action 5, and its cut-off date is still in the future.
                    if (responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                        viewHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusSecond.setVisibility(View.VISIBLE);
                        viewHolder.status.setText(R.string.target);

                        viewHolder.status.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf"));
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.C94959C));
                        viewHolder.statusSecond.setText(String.format("%s", FormatsUtil.getInstance().valuesFormat().format(new BigDecimal(responseResultSuccess.getUngrouped().get(position).getTargetValue().toPlainString()))));

                        viewHolder.assignedByContainer.setVisibility(View.GONE);
                        viewHolder.assignedByLabel.setText(R.string.owner);
                        // The owner must be non-null on measure rows, because both name parts are
                        // read without a check.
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

                        // A cut-off date equal to the current moment already counts as past, since
                        // only a strictly later date passes.
                        if (unGrouped.getCutOffDueDate() != null && !unGrouped.getCutOffDueDate().after(Calendar.getInstance().getTime()))
                            isPastCutOff = true;

                        boolean isAllow = !isSigned && !isLocked && allowCutOff && !isPastCutOff;
                        viewHolder.scoreCardGroupArrowImageView.setVisibility(isAllow ? View.VISIBLE : View.GONE);
                        viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_cards_menu));
                    } else {
                        Integer childCount = responseResultSuccess.getUngrouped().get(position).getGroupCount();

                        // The arrow is only ever made visible here. Nothing on this path hides it
                        // for a zero or null count.
                        if (childCount != null && childCount > 0)
                            viewHolder.scoreCardGroupArrowImageView.setVisibility(View.VISIBLE);

                            viewHolder.status.setVisibility(View.GONE);
                            viewHolder.statusSecond.setVisibility(View.GONE);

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

                    // The listener captures the position from bind time. Rows removed below change
                    // the positions, so it relies on notifyDataSetChanged rebinding the list.
                    viewHolder.scoreCardGroupArrowImageView.setOnClickListener(view -> {
                        if(responseResultSuccess.getUngrouped().get(position).isMeasureRow()) {
                            // Approved measure rows open no menu.
                            if(!responseResultSuccess.getUngrouped().get(position).isApproved())
                                scoreCardKeyResultsActivity.showMenu(viewHolder.scoreCardGroupArrowImageView, responseResultSuccess.getUngrouped().get(position));
                        } else {
                            Integer childCount = responseResultSuccess.getUngrouped().get(position).getGroupCount();
                            if(childCount != null && childCount > 0) {
                                if(responseResultSuccess.getUngrouped().get(position).isExpanded()) {
                                    viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_down));
                                    responseResultSuccess.getUngrouped().get(position).setExpanded(false);
                                    // Collapsing removes every measure row in the list, not only
                                    // the children of this group. This fits the model where only
                                    // one group is expanded at a time.
                                    Iterator<UnGrouped> iterator = responseResultSuccess.getUngrouped().iterator();

                                    while (iterator.hasNext()) {
                                        UnGrouped item = iterator.next();
                                        if(item.isMeasureRow()) {
                                            iterator.remove();
                                        }
                                    }
                                    // The structure changed, so the whole list is rebound.
                                    // Per-item notifications would not match the removed
                                    // positions.
                                    notifyDataSetChanged();
                                } else {
                                    viewHolder.scoreCardGroupArrowImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_arrow_up));
                                    responseResultSuccess.getUngrouped().get(position).setExpanded(true);

                                    // Expanding restarts paging from page 1. It then drops the
                                    // measure rows still in the list, including those of any other
                                    // open group.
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

            // The activities fragment always shows the status row, which overrides any hiding done
            // above.
            if (activitiesFragment1 != null) {
                viewHolder.statusContainer.setVisibility(View.VISIBLE);
                viewHolder.status.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With more than one source, this returns the first source's platform name followed by " +",
     * and only the trailing "+" is coloured. With one source it returns that source's object
     * label. An empty source list throws on get(0).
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
     * The label matches getRelevantSourceObjectName: a generic "linked to" text for several
     * sources, else the single source's object type label.
     */
    private String getRelevantSourceObjectLabel(GroupList groupList) {
        if (groupList.getSourcesList().size() > 1) {
            return context.getString(R.string.linked_to);
        } else {
            return groupList.getSourcesList().get(0).getSourceObjectTypeLabel();

        }
    }

    /**
     * Shows the project line with the source label and name. It also resets this row's minimized
     * flag to 0.
     */
    private void setSourceName(RecyclerItemViewHolder viewHolder, GroupList groupList) {
        viewHolder.parentName.setVisibility(View.VISIBLE);
        viewHolder.lvProject.setVisibility(View.VISIBLE);
        viewHolder.boardLabelTextView.setText(getRelevantSourceObjectLabel(groupList));
        viewHolder.parentName.setText(getRelevantSourceObjectName(groupList));

        // This uses the layout position, so it must be called while the holder is laid out at the
        // row being bound.
        shouldShowMinimizedView[viewHolder.getLayoutPosition()] = 0;
    }
}
