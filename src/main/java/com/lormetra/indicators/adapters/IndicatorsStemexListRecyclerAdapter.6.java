package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.interfaces.ItemTouchHelperViewHolder;
import com.lormetra.indicators.interfaces.ItemViewHolderInterface;
import com.github.mikephil.charting.charts.LineChart;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.nex3z.flowlayout.FlowLayout;

/**
 * List adapter for score-card / following items; each row is a RecyclerItemViewHolder whose swipe
 * backgrounds and labels depend on which screen created the adapter. Only the view holder is
 * defined here, so the adapter-level wiring is not described.
 */
public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    /**
     * Read once per holder in its constructor; changing it afterwards does not restyle holders
     * that already exist, only ones created later.
     */
    private boolean isFromBackLog = false;
    /**
     * Source of the row tapped through the three-dots button. The holder indexes its ungrouped
     * list by layout position, so the list order must match the displayed rows.
     */
    private ResponseResultSuccess responseResultSuccess;
    /**
     * Receives the unlink request from the popup menu. If it is null when a menu item is clicked,
     * the click throws.
     */
    private ScoreCardKeyResultsActivity scoreCardKeyResultsActivity;

    /**
     * A non-null value here or in followingInnerScreenActivity switches new holders to the
     * approve/reject swipe labels, unless isFromBackLog is set, which takes precedence.
     */
    private ActivitesFollowingFragment activitesFollowingFragment;
    private FollowingInnerScreenActivity followingInnerScreenActivity;

    /**
     * Row holder that binds every optional sub-view of the item layout once, so binding code can
     * toggle visibility without repeated lookups.
     */
    public class RecyclerItemViewHolder extends AbstractDraggableItemViewHolder implements View.OnClickListener, ItemViewHolderInterface,
            ItemTouchHelperViewHolder {

        FlowLayout chipContainer;
        FrameLayout layoutContent;
        public LinearLayout layoutIcons;
        RelativeLayout layoutParentProgress;

        CardView ivStopper;
        CardView ivCurrentTarget;

        public CardView listViewTypeCardView;
        /**
         * These two cards are alternative presentations of the same row; the list card also serves
         * as the swipe foreground.
         */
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

        /**
         * Same view as listViewTypeCardView (both look up list_view_type_card_view), exposed under
         * a second name for the swipe handling.
         */
        public CardView viewForeground;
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
        /**
         * icComplete is hidden in both the backlog and following configurations and stays in its
         * layout default otherwise.
         */
        ImageView icComplete, rightImageView;

        TextView statusSecond;
        TextView status_unit_text_view;
        TextView status_unit_value_text_view;
        TextView status;
        TextView scoreTextView;


        /**
         * Views that are looked up and then changed must exist in the inflated layout, or the call
         * on them throws a NullPointerException.
         */
        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            chipContainer = itemView.findViewById(R.id.chip_container);
            layoutContent = itemView.findViewById(R.id.layoutContent);
            layoutIcons = itemView.findViewById(R.id.layoutIcons);
            layoutParentProgress = itemView.findViewById(R.id.layoutParentProgress);
            ivStopper = itemView.findViewById(R.id.ivStopper);
            ivCurrentTarget = itemView.findViewById(R.id.ivCurrentTarget);
            // Hidden by default for every row; showing it is left to the binding code.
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

            viewForeground = itemView.findViewById(R.id.list_view_type_card_view);
            groupArrow = itemView.findViewById(R.id.ivGroupArrow);
            groupName = itemView.findViewById(R.id.tvGroupName);

            assignedBy = itemView.findViewById(R.id.assigned_by_text_view);
            assignedByLabel = itemView.findViewById(R.id.assigned_by_label);
            oppProActivityType = itemView.findViewById(R.id.opp_pro_activity_type_linear_layout_compat);
            oppProActivityTypeTextView = itemView.findViewById(R.id.opp_pro_type_app_compat_text_view);


            lvGroupHeader = itemView.findViewById(R.id.lvGroupHeader);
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
            // Hidden by default for every row, regardless of screen.
            unfollowImageView.setVisibility(View.GONE);

            threeDots = itemView.findViewById(R.id.three_dots);


            viewIndicator = itemView.findViewById(R.id.viewIndicator);
            statusContainer = itemView.findViewById(R.id.status_container);
            effortsContainer = itemView.findViewById(R.id.efforts_container);
            // The efforts and statistics sections start hidden; binding must show them explicitly
            // when used.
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

            // Only the swipe-background configuration is chosen here, once per holder. Since
            // RecyclerView recycles holders, the choice holds for the holder's whole lifetime and
            // is never re-evaluated at bind time.
            if (IndicatorsStemexListRecyclerAdapter.this.isFromBackLog) {
                // In the backlog configuration, swiping reveals "do today" on the left and "plan"
                // on the right.
                viewBackgroundLeft.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_mine));
                viewBackgroundRight.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_back_log));
                leftTextView.setText(R.string.do_today);
                rightTextView.setText(R.string.plan);
                leftImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_navbar_add_white));
                rightImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_event_time_white));
                icComplete.setVisibility(View.GONE);

            } else if (followingInnerScreenActivity != null || activitesFollowingFragment != null) {
                // Following screens reuse the backlog backgrounds but relabel the actions as
                // approve/reject; the left icon keeps its layout default.
                viewBackgroundLeft.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_mine));
                viewBackgroundRight.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.round_rect_right_back_log));
                icComplete.setVisibility(View.GONE);

                leftTextView.setText(R.string.approve);
                rightTextView.setText(R.string.reject);

                rightImageView.setBackground(ContextCompat.getDrawable(IndicatorsStemexListRecyclerAdapter.this.context, R.drawable.ic_close_));
            }

            // The chart consumes its own touches, so it needs the listener as well for a tap on it
            // to behave like a tap on the row.
            lineChartView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Position is read at click time, not at bind time, so it reflects later inserts and
            // removals. The same position is passed to the activity so it can remove the matching
            // row after unlinking.
            threeDots.setOnClickListener(v -> setupMenu(responseResultSuccess.getUngrouped().get(getLayoutPosition()), getLayoutPosition()));
        }

        /**
         * Shows the unlink popup anchored on the three-dots button. Every menu item triggers the
         * same unlink call, because the menu is handled without checking which item was chosen.
         */
        private void setupMenu(UnGrouped unGrouped, int layoutPosition) {
            Context wrapper;
            // Wrapping the context applies the popup style to the menu only, without changing the
            // row's theme.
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

    }
}
