/*
 * Shows a list of Week items as a row of day cards, labelling positions 0 to 6 with the Sunday to
 * Saturday string resources and showing each item's start day number below the label. A click on a
 * card clears the selected flag on every other item and flips it on the clicked one. It then
 * passes the whole list to the OnWeekSelect callback, stores the clicked position in `selected`
 * when changeableDays is true, and rebinds every row. The three display flags decide the styling
 * in onBindViewHolder, so set them before the list is bound. When built for the dashboard, the
 * constructor preselects the first week whose start date falls on today's day of the year.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek.Week;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AllWeeksAdapter extends RecyclerView.Adapter<AllWeeksAdapter.WeekViewHolder> {
    /**
     * Holds the caller's list itself, since the constructor stores the reference, so clear,
     * addAll, the click handler and the caller all work on one shared list.
     */
    private final ArrayList<Week> weeks;
    private final Date date;
    /**
     * Called on every card click, after the selected flags have been updated.
     */
    public OnWeekSelect onWeekSelect;
     public OnDayWeekSelect onDayWeekSelect;
     /**
      * Position of the highlighted card, or -1 when none; onBindViewHolder reads it only while
      * showCurrentDayIndecator is true.
      */
     int selected = -1;
    boolean showCurrentDayIndecator = true;
    boolean showDayDate = true;
    boolean changeableDays= true;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    public AllWeeksAdapter(boolean isFromDashbaord, ArrayList<Week> weeks, Date date, OnWeekSelect onWeekSelect) {
        this.date = date;
        this.weeks = weeks;
        this.onWeekSelect = onWeekSelect;
        setHasStableIds(true);
        /*getting selected date*/
        if (isFromDashbaord) {
            for (int i = 0; i < weeks.size(); i++) {
                // A result of 0 means the start date has the same day of the year as now, so the
                // loop stops at the first such week.
                if (getIndexOfCurrentWeekDay(weeks.get(i).getStartDate()) == 0) {
                    selected = i;
                    // Marks the model as well as the index, so the first click on this card turns
                    // it off instead of on.
                    this.weeks.get(i).setSelected(true);
                    break;
                }
            }

        }


    }

    /**
     * Maps 0 to 11 onto month names in the default locale, so 1 gives the locale's name for
     * February; any other value, including 12 and -1, returns "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    public void clear() {
        if (weeks != null) weeks.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Week> list) {
        weeks.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_weeks_single_row, parent, false), parent.getContext());
    }

    public ArrayList<Week> getWeeks() {
        return weeks;
    }

    public void  setOnDayWeekSelect(OnDayWeekSelect  onWeekSelect) {
        this.onDayWeekSelect = onWeekSelect;
    }


    /**
     * Returns 0 when the date's DAY_OF_YEAR matches the current one, even though the years may
     * differ. Otherwise it returns 1 if the date is after this instant and -1 if not. A date later
     * today still returns 0, because the day check runs first.
     */
    private int getIndexOfCurrentWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            return 0;
        } else return calendar.after(Calendar.getInstance()) ? 1 : -1;

    }

    @Override
    public void onBindViewHolder(final WeekViewHolder holder, final int position) {
        // The position captured here stays usable because every change in this adapter ends in
        // notifyDataSetChanged, which rebinds every row with fresh positions.
        holder.cardView.setOnClickListener(v -> {
            Week selectedDate = weeks.get(position);

                // With A selected and B clicked, A is cleared and B becomes selected; clicking B
                // again turns it off and leaves nothing selected.
                for (Week week : weeks) {
                    if (week.isSelected()) {
                        if (!week.equals(selectedDate)) week.setSelected(false);
                    }
                    if (week.equals(selectedDate)) week.setSelected(!week.isSelected());
                }
            onWeekSelect.onWeekSelect(weeks);
            // When days are not changeable, `selected` keeps its old value, so the indicator
            // highlight stays put even though the model flags have changed.
            if(changeableDays) {
                selected = selectedDate.isSelected() ? position : -1;
            }
            notifyDataSetChanged();
        });

        // Without the indicator, the highlight follows the model's isSelected flag. In indicator
        // mode this branch always falls to the else, and the block further down then overrides it.
        if (!showCurrentDayIndecator && weeks.get(position).isSelected()) {
            holder.showHideView.setVisibility(View.VISIBLE);
            holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));


        } else{
            holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.gray));
            holder.showHideView.setVisibility(View.INVISIBLE);}


        if (showDayDate)
            holder.weekBelowTextView.setVisibility(View.VISIBLE);
        else
            holder.weekBelowTextView.setVisibility(View.GONE);


        // Indicator mode hides the day number whatever showDayDate says, and highlights only the
        // row at `selected`.
        if (showCurrentDayIndecator) {
            holder.showHideView.setVisibility(View.INVISIBLE);
            holder.weekBelowTextView.setVisibility(View.GONE);
            if (selected == position) {
                holder.cardView.setCardBackgroundColor(holder.itemView.getResources().getColor(R.color.colorHover));
                holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                holder.weekBelowTextView.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));

            } else {
                holder.cardView.setCardBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
                holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.gray));
                holder.weekBelowTextView.setTextColor(holder.itemView.getResources().getColor(R.color.gray));

            }
        }
        // Uses %d, so getStartDay must return an integer type; the digits follow the default
        // locale.
        holder.weekBelowTextView.setText(String.format("%d", weeks.get(position).getStartDay()));
        // The label comes from the position alone, not from the item's date; rows at positions
        // above 6 get no new label here.
        switch (position) {
            case 0:
                holder.weekAboveTextView.setText(R.string.sun);
                break;
            case 1:
                holder.weekAboveTextView.setText(R.string.mon);
                break;
            case 2:
                holder.weekAboveTextView.setText(R.string.tue);
                break;
            case 3:
                holder.weekAboveTextView.setText(R.string.wed);
                break;
            case 4:
                holder.weekAboveTextView.setText(R.string.thu);
                break;
            case 5:
                holder.weekAboveTextView.setText(R.string.fri);
                break;
            case 6:
                holder.weekAboveTextView.setText(R.string.sat);
                break;
        }


        setAnimation(holder.itemView, position);

    }

    public int getSelected() {
        return selected;
    }


    public void setShowDayDate(boolean showDayDate) {
        this.showDayDate = showDayDate;
    }

    public void setShowIndecator(boolean showIndecator) {
        this.showCurrentDayIndecator = showIndecator;
    }

    public void setChangeableDays(boolean changeableDays) {
        this.changeableDays = changeableDays;
    }

    /**
     * Slides a row in from the left only the first time a higher position is bound. For example,
     * once positions 0 to 6 are shown, lastPosition is 6, so the rebind after a click does not
     * animate them again.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return weeks.size();
    }

    public interface OnWeekSelect {
        void onWeekSelect(ArrayList<Week> weeks);
    }
    public  interface OnDayWeekSelect{
        void onWeekSelect(Week week);
    }

    /**
     * Looks up the four views once per holder; the all_weeks_single_row layout must contain every
     * one of these ids.
     */
    class WeekViewHolder extends RecyclerView.ViewHolder {
        TextView weekAboveTextView;
        TextView weekBelowTextView;
        CardView cardView;
        View showHideView;
        public WeekViewHolder(View itemView, final Context mContext) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            weekAboveTextView = itemView.findViewById(R.id.week_above_text_view);
            weekBelowTextView = itemView.findViewById(R.id.week_below_text_view);
            showHideView = itemView.findViewById(R.id.show_hide_view);

        }
    }
}
