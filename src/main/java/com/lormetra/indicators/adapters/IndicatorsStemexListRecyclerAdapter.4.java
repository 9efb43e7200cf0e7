package com.lormetra.indicators.adapters;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.ActivityTag;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.Group;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter that shows either an ungrouped list, a grouped list or a list of weeks. groupType 0
 * reads rows from responseResultSuccess.getUngrouped(); any other groupType reads them from
 * refurbishedList. viewType 1 switches both modes to the weeks of commitmentByWeekModel.
 */
public class IndicatorsStemexListRecyclerAdapter
        extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {

    private final RecyclerView recyclerView;
    public List<GroupList> refurbishedList = null;
    private ResponseResultSuccess responseResultSuccess;
    private int groupType;
    private Context context;
    private int viewType = -1;
    CommitmentByWeekModel commitmentByWeekModel;


    /**
     * True when the row has a non-zero effort sum, or failing that, an activity start date. A null
     * groupList, or a zero or null effort with no start date, gives false. setStatue uses this to
     * choose between "not started" and "in progress".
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
     * Every row that shares pGroup's group name is collapsed and redrawn, not just the tapped one.
     * Names are compared with equals, so getGroupName() must not be null on any row in
     * refurbishedList.
     */
    private void collapseItems(GroupList pGroup) {
        for (GroupList groupList : refurbishedList) {
            if (groupList.getGroupName().equals(pGroup.getGroupName())) {
                groupList.setExpanded(false);
                notifyItemChanged(refurbishedList.indexOf(groupList));
            }
        }
        pGroup.setExpanded(false);
        // pGroup is redrawn again at its own index. If it is not in the list, indexOf returns -1.
        notifyItemChanged(refurbishedList.indexOf(pGroup));

    }

    /**
     * Mirror of collapseItems. Every row with the same group name is marked expanded before the
     * optional scroll.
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
        // The scroll is posted two seconds later, so the redraws from notifyItemChanged have
        // settled first. The Handler binds to the current thread's looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // groupType is read when the delayed action runs, not when it is posted. If
            // setRefreshList changes the mode within those two seconds, the scroll may not happen.
            if (groupType == 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Puts row pIndex 10 pixels below the top edge. This assumes the RecyclerView uses
                // a LinearLayoutManager, otherwise the cast fails.
                layoutManager.scrollToPositionWithOffset(pIndex, 10);
            }
        }, 2000);

    }


    //back log view
    private void setUpBackLogListView(RecyclerItemViewHolder viewHolder, int position) {

        // Views are recycled, so every optional part is hidden first and then shown again only
        // where this row needs it.
        viewHolder.viewBackgroundMinimizedLeft.setVisibility(View.GONE);
        viewHolder.viewBackgroundMinimizedRight.setVisibility(View.GONE);
        viewHolder.viewBackgroundLeft.setVisibility(View.GONE);
        viewHolder.viewBackgroundRight.setVisibility(View.GONE);

        viewHolder.dueDateContainer.setVisibility(View.GONE);
        viewHolder.statusContainer.setVisibility(View.GONE);
        viewHolder.assignedByContainer.setVisibility(View.GONE);
        boolean ifAppTypeIsIndicator;
        // The app-type lookup follows the same source rule as getItemCount: the ungrouped list for
        // groupType 0, refurbishedList otherwise.
        if (groupType == 0) {
            ifAppTypeIsIndicator = responseResultSuccess.getUngrouped().get(position).getAppType() == 2;
        } else {
            ifAppTypeIsIndicator = refurbishedList.get(position).getAppType() == 2;
        }
        // The three fixed rows below apply only to app type 2 outside the weeks view, and only
        // when the ungrouped list has at least 3000000 entries. They are keyed to the last three
        // positions of that list.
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
        // Tags always come from the ungrouped list at this position, whatever groupType is. The
        // size check only protects an empty list; a position beyond its end still throws.
        if (responseResultSuccess.getUngrouped().size() > 0)
            addTags(responseResultSuccess.getUngrouped().get(position).getTagList(), viewHolder);

    }

    private void addTags(List<ActivityTag> tagList, RecyclerItemViewHolder viewHolder) {
        // Old chips are removed first, because a recycled holder would otherwise keep the tags of
        // its previous row. The container stays visible even when there are no tags.
        viewHolder.chipContainer.removeAllViews();
        viewHolder.chipContainer.setVisibility(View.VISIBLE);
        if (tagList != null && tagList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (ActivityTag activityTag : tagList) {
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
     * Status 1 shows "not started" or "in progress", depending on addedEffortAndStartDate. Status
     * 2 shows "declined". Any other value, including 0 and negatives, shows "pending".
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
        // The bar grows through its LinearLayout weight from 0 to score. Its width share is score
        // relative to the parent's other weights.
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
                // The value is rounded, so the weight moves in whole steps. For example, fraction
                // 0.37 toward 80 gives 29.6, which becomes 30.
                return Float.valueOf(Math.round(startValue.floatValue() + (endValue.floatValue() - startValue.floatValue()) * fraction));
            }
        });
        // 50 ms makes the growth almost instant, unlike the 1500 ms used in animateCount.
        animator.setDuration(50);
        animator.start();

        GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();

        // Bands: 0–50 is red, 51–69 is orange, and everything else is green, including negative
        // scores and anything from 70 up. The score must not be null, since it is unboxed here.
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
        // This runs after every branch, so the track color set here is the one left on
        // currentBackground, even in the green branch.
        currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));


    }

    @Override
    public int getItemCount() {
        // The weeks view returns early in both modes. It requires commitmentByWeekModel to be set,
        // while the list modes treat a null or empty list as zero rows.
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

    /**
     * Returns the ungrouped list itself, so changes made through it change what the adapter shows.
     */
    public List<UnGrouped> getArrayList() {
        return responseResultSuccess.getUngrouped();
    }


    /**
     * groupType and the response are stored before the grouped list is rebuilt, so the rebuild and
     * the full refresh both see the new mode.
     */
    public void setRefreshList(ResponseResultSuccess pResponseResultSuccess, int pGroupType, Group pGroup,
                               boolean pExpendedAtFirstTime) {
        groupType = pGroupType;
        responseResultSuccess = pResponseResultSuccess;
        setUpRefurbishedList(pResponseResultSuccess, pGroup, pExpendedAtFirstTime);
        notifyDataSetChanged();

    }

    public void setRefreshList(CommitmentByWeekModel arrayList, int pGroupType) {
        groupType = pGroupType;
        // Appends the incoming weeks to the ones already held instead of replacing them, so
        // calling this twice with the same data doubles the rows. commitmentByWeekModel must
        // already be non-null.
        commitmentByWeekModel.getWeeks().addAll(arrayList.getWeeks());
        notifyDataSetChanged();

    }

    /**
     * Drives two 1500 ms animations. One is a float animator that widens lineProgress by weight.
     * The other is an integer animator whose listener sets the status text, colors and visibility
     * on every frame. Branches are tried in this order: reassigned, then an in-progress indicator
     * with a valid score, then another indicator with status 1, then rejected, then other
     * statuses, then done (2), then cancelled (4).
     */
    public void animateCount(GroupList groupList, Integer appType, boolean isReassigned, boolean isRejected, BigDecimal monetary, BigDecimal target, int status, final int score, final TextView lineProgress, LinearLayout currentBackground, TextView showScore, final TextView txtStatus, boolean isInValid, CardView ivCurrentTarget) {

        // setObjectValues needs the custom evaluator set further down. Without it, ValueAnimator
        // cannot interpolate the Integer values.
        ValueAnimator animator = new ValueAnimator();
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
            // The reassigned state wins over every status and hides the whole bar. The score text
            // is still updated, but it is never shown.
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

                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, lineProgress.getLayoutParams().height, 0);
                    lineProgress.setLayoutParams(linearLayoutParams);
                    lineProgress.requestLayout();

                    GradientDrawable currentProgressBackground = (GradientDrawable) currentBackground.getBackground();
                    currentProgressBackground.setColor(context.getResources().getColor(R.color.Cf2f2f2));
                    ((GradientDrawable) lineProgress.getBackground()).setColor(context.getResources().getColor(R.color.C8795b1));
                    showScore.setVisibility(View.GONE);
                    currentBackground.setVisibility(View.GONE);
                    // App type 2 always reads "planned". App type 0 with an assignee status defers
                    // to setStatue. Anything else reads "not started".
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
            // The target marker is placed only when the track is visible. This check runs on every
            // animation frame, so captureGlobalLayout is requested once per frame.
            if (currentBackground.getVisibility() == View.VISIBLE) {
                // place the current-target marker once the progress bar has been laid out
                captureGlobalLayout(currentBackground, () -> {
                    // Width and translation are read inside the layout callback. Before layout,
                    // getWidth() returns 0.
                    int progressWidth = currentBackground.getWidth();
                    float progressStartPoint = currentBackground.getTranslationX();
                    ivCurrentTarget.setVisibility(View.GONE);
                    if (groupList.getObtainedActivityStartDate() != null && groupList.getTargetValue() != null) {
                        float currentTarget = groupList.getTargetValue().floatValue();
                        ivCurrentTarget.setVisibility(View.VISIBLE);
                        // Before the due date, the target is scaled to the share of days elapsed
                        // since the start. For example, a target of 100 with 4 of 10 days gone
                        // gives 40. On or after the due date, the full target is used.
                        if (groupList.getDueDate() != null && Calendar.getInstance().getTime().before(groupList.getDueDate())) {
                            long totalDays = DateTimeUtils.daysBetween(groupList.getObtainedActivityStartDate(), groupList.getDueDate());
                            long spendDays = DateTimeUtils.daysBetween(groupList.getObtainedActivityStartDate(), Calendar.getInstance().getTime());
                            // This divides by totalDays. If the start and due dates fall on the
                            // same day, the long division by zero turns into a double infinity or
                            // NaN, not an exception.
                            currentTarget = Math.round(currentTarget * spendDays * 1.0 / totalDays);
                        }
                        float left;
                        // The marker's position is capped at the end of the track. With a target
                        // of 100 and a current target of 40, left is 0.4, so on a 200 px track the
                        // marker sits at 80 px plus the track's own translation.
                        if (currentTarget > groupList.getTargetValue().floatValue()) {
                            left = 1f;
                        } else {
                            left = currentTarget / groupList.getTargetValue().floatValue();
                        }
                        int width = progressWidth;
                        float translation = width * left + progressStartPoint;
                        // At the cap, the marker is moved back by its own width so it stays inside
                        // the track.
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
                // Rounds to whole numbers, so the %d format in the listener always gets an
                // Integer.
                return Math.round(startValue + (endValue - startValue) * fraction);

            }
        });


        animator.setDuration(1500);

        animator.start();
    }


}
