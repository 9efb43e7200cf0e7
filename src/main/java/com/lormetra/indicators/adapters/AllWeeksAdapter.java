/*
 * Displays a horizontal set of week cards in a RecyclerView, each labelled with a weekday name
 * chosen by its position (0 = Sunday … 6 = Saturday) and the week's start day number. Selection
 * lives in two places: each Week's own selected flag and the adapter's selected index. A tap
 * toggles the tapped week, clears the others, hands the whole list to onWeekSelect and redraws
 * every card. The display flags change how onBindViewHolder styles cards, so their setters should
 * be called before binding.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AllWeeksAdapter extends RecyclerView.Adapter<com.lormetra.indicators.adapters.AllWeeksAdapter.WeekViewHolder> {
    private final Date date;
    private final ArrayList<Week> weeks;
    /**
     * Highest position already animated; starting at -1 lets position 0 animate on first bind.
     */
    private int lastPosition = -1;
    /**
     * Index of the highlighted card, or -1 for none; in indicator mode it drives the highlight
     * instead of each Week's flag.
     */
    int selected = -1;
    public OnWeekSelect onWeekSelect;
    public OnDayWeekSelect onDayWeekSelect;
    boolean showDayDate = true;

    boolean showCurrentDayIndecator = true;
    boolean changeableDays = true;

    public void setOnDayWeekSelect(OnDayWeekSelect onDayWeekSelect) {
        this.onDayWeekSelect = onDayWeekSelect;
    }

    /**
     * Maps 0..11 (Calendar.JANUARY is 0) to the full month name in the default locale, e.g. 0
     * gives "January" in English; any other value returns "wrong".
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

    /**
     * Empties the list in place, and that list is the same object passed to the constructor, so
     * the caller's list is cleared too.
     */
    public void clear() {
        if (weeks != null) {
            weeks.clear();
        }
        notifyDataSetChanged();

    }

    public void addAll(ArrayList<Week> weeks) {
        this.weeks.addAll(weeks);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, not a copy. With fromDashbaord, the first week whose
     * start date has today's day of year gets both the selected index and its own flag; the break
     * stops after one match, and with no match nothing is selected.
     */
    public AllWeeksAdapter(boolean fromDashbaord, ArrayList<Week> weeks, Date date, OnWeekSelect onWeekSelect) {
        this.date = date;
        this.weeks = weeks;
        this.onWeekSelect = onWeekSelect;
        setHasStableIds(true);

        if (fromDashbaord) {
            for (int i = 0; i < weeks.size(); i++) {
                if (getIndexOfCurrentWeekDay(weeks.get(i).getStartDate()) == 0) {
                    this.selected = i;
                    this.weeks.get(i).setSelected(true);
                    break;
                }

            }

        }


    }

    public com.lormetra.indicators.adapters.AllWeeksAdapter.WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_weeks_single_row, parent, false);
        return new com.lormetra.indicators.adapters.AllWeeksAdapter.WeekViewHolder(view, parent.getContext());
    }

    public ArrayList<Week> getWeeks() {
        return weeks;
    }

    /**
     * return 1 future
     * return 0 current
     * return -1 past
     */
    private int getIndexOfCurrentWeekDay(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

        Calendar currentDayCalendar = Calendar.getInstance();
        int dayOfYear = currentDayCalendar.get(Calendar.DAY_OF_YEAR);

        if (currentDay == dayOfYear)
            return 0;

        else if (calendar.after(currentDayCalendar))
            return 1;
        return -1;

    }

    @Override
    public void onBindViewHolder(final com.lormetra.indicators.adapters.AllWeeksAdapter.WeekViewHolder holder, final int position) {

        // The listener captures position at bind time; every tap calls notifyDataSetChanged, which
        // rebinds all cards and keeps that captured value current.
        holder.cardView.setOnClickListener(v -> {
            Week w = weeks.get(position);
            // Deselects every other week and flips the tapped one, so tapping the already selected
            // week leaves none selected.
            for (Week element : weeks) {
                if (element.isSelected() && !element.equals(w)) {
                    element.setSelected(false);
                }
                if (element.equals(w)) {
                    w.setSelected(!w.isSelected());
                }

            }

            onWeekSelect.onWeekSelect(weeks);
            // With changeableDays false, the Week flags still change but the selected index keeps
            // its last value, so indicator-mode highlighting does not follow taps.
            if (changeableDays)
                selected = w.isSelected() ? position : -1;
            notifyDataSetChanged();

        });
        // Outside indicator mode, a selected week gets a visible marker and primary-coloured
        // label; every other case resets both, which matters because views are recycled.
        if (showCurrentDayIndecator || !weeks.get(position).isSelected()) {
            holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.gray));
            holder.showHideView.setVisibility(View.INVISIBLE);
        } else {
            holder.showHideView.setVisibility(View.VISIBLE);
            holder.weekAboveTextView.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
        }


        if (showDayDate)
            holder.weekBelowTextView.setVisibility(View.VISIBLE);
        else
            holder.weekBelowTextView.setVisibility(View.GONE);


        // Indicator mode overrides the step above: it hides the marker and the day number even
        // when showDayDate is true, and colours the card from the selected index.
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


        holder.weekBelowTextView.setText(String.format("%d", weeks.get(position).getStartDay()));


        // The label comes from the position, not from the week's date, and positions past 6 keep
        // whatever label the recycled view last had.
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

    /**
     * This setter and its neighbours do not call notifyDataSetChanged, so a change shows only when
     * cards are next bound.
     */
    public void setShowIndecator(boolean showCurrentDayIndecator) {
        this.showCurrentDayIndecator = showCurrentDayIndecator;
    }

    public void setChangeableDays(boolean changeableDays) {
        this.changeableDays = changeableDays;
    }

    /**
     * Because lastPosition only grows and nothing resets it, not even clear(), each position
     * slides in at most once; scrolling back up does not replay it.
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

    class WeekViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView weekAboveTextView;
        TextView weekBelowTextView;
        View showHideView;

        public WeekViewHolder(View view, Context context) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            weekAboveTextView = view.findViewById(R.id.week_above_text_view);
            weekBelowTextView = view.findViewById(R.id.week_below_text_view);
            showHideView = view.findViewById(R.id.show_hide_view);


        }
    }

    public interface OnDayWeekSelect {
        public void onWeekSelect(Week week);
    }

    public interface OnWeekSelect {
        /**
         * Receives the whole list after every tap; the listener must look for the week whose
         * isSelected() is true, and may find none after a deselecting tap.
         */
        public void onWeekSelect(ArrayList<Week> weeks);
    }


}
