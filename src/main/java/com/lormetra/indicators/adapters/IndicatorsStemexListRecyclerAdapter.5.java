package com.lormetra.indicators.adapters;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel;
import com.lormetra.indicators.data.models.CommitmentByWeek.Week;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.interfaces.ItemTouchHelperViewHolder;
import com.lormetra.indicators.interfaces.ItemViewHolderInterface;
import com.lormetra.indicators.utils.FormatsUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TimeZone;
import java.util.TreeSet;

public class IndicatorsStemexListRecyclerAdapter extends RecyclerView.Adapter<IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder> {

    private final RecyclerView recyclerView;
    private Context context;
    private ActivitesMineListFragment activitesMineListFragment;
    private EngProResponseModel engProResponseModel;
    private ResponseResultSuccess responseResultSuccess;
    private FollowingInnerScreenActivity followingInnerScreenActivity;
    private Integer userAppType;
    private Integer userId;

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

    }

    /**
     * Binds one row of the weekly commitments list. A header row ends up fully hidden, while a
     * week row shows its date range, its non-zero counters and a line chart of its indicators.
     */
    private void setUpWeekData(RecyclerItemViewHolder recyclerItemViewHolder, CommitmentByWeekModel commitmentByWeekModel, final int pos) {
        final Week week=commitmentByWeekModel.getWeeks().get(pos);
        if(week.isHeader()){

            // The first header gets a smaller top padding than later headers, so the list does not
            // open with a large gap.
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
            // The header is made visible and then hidden again a few lines below, so for header
            // rows the hidden state is the one that stays.
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.groupName.setText("");
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.GONE);
            recyclerItemViewHolder.groupArrow.setVisibility(View.GONE);
            recyclerItemViewHolder.listViewTypeCardView.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.GONE);

        }else{
            // A week's chart card is shown only when the week is expanded. sortListByDate sets
            // that flag on the week it picks.
            if (week.isExpanded()) {
                recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.VISIBLE);
            } else {
                recyclerItemViewHolder.graphicalViewTypeCardView.setVisibility(View.GONE);
            }
            recyclerItemViewHolder.lvGroupHeader.setVisibility(View.GONE);
            recyclerItemViewHolder.listViewTypeCardView.setVisibility(View.GONE);
            try {
                // Any failure while converting the start or end date is only logged. The title
                // then keeps whatever text the recycled holder last had.
                recyclerItemViewHolder.titleWeekTextView.setText(String.format("%s%s%s", FormatsUtil.getInstance().utcToLocalConverterMonth(week.getWeekStartDate()), " - ", FormatsUtil.getInstance().utcToLocalConverterMonth(week.getWeekEndDate())));
            }catch (Exception e){
                Log.d("IndicatorsStemexListRec", "setUpWeekData: "+e.getMessage());
            }
            // All three counter containers are hidden first because holders are recycled. Each one
            // is shown again only when its value is non-null and non-zero.
            recyclerItemViewHolder.graphicalOverDueContainer.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalEffortsContainer.setVisibility(View.GONE);
            recyclerItemViewHolder.graphicalActivitiesContainer.setVisibility(View.GONE);
            if(week.getOverdueCount()!=null && week.getOverdueCount()!=0) {
                recyclerItemViewHolder.graphicalOverDueContainer.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.graphicalOverDueCount.setText(String.format( "%d" , week.getOverdueCount()));
            }
            if(week.getEffortSum()!=null && week.getEffortSum()!=0) {
                recyclerItemViewHolder.graphicalEffortsContainer.setVisibility(View.VISIBLE);
                // The effort sum is split into whole units of 60 and a remainder, so 135 gives 2
                // and 15.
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

                    // The x value is the position in the list, not a date. Five indicators are
                    // plotted at x = 0 to 4, with y being each indicator's count.
                    values.add(new Entry(i, week.getIndicators().get(i).getCount()));
                }

                LineChart chart = recyclerItemViewHolder.lineChartView;

                chart.setDrawGridBackground(false);

                chart.setHighlightPerTapEnabled(true);

                // Tapping the chart opens that week's activities. The fragment is preferred when
                // it is set; otherwise the following screen is used and also passes the user
                // fields. Both paths use request code 1214, so results are handled the same way.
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
                // A recycled holder already has a data set on its chart. Only its values are
                // swapped here, so the styling, animation and axis setup below run just once per
                // chart view.
                if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                    LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    set1.setValues(values);
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();

                } else {

                    LineDataSet lineDataSet = new LineDataSet(values, "");
                    lineDataSet.setDrawIcons(true);

                    // The dashed line is disabled again further down, so the line is drawn solid.
                    // Only the dashed highlight setting stays in effect.
                    lineDataSet.enableDashedLine(10f, 5f, 0f);

                    lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
                    lineDataSet.setColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setValueTextColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setLineWidth(1.5f);
                    lineDataSet.setValueTextSize(12f);
                    lineDataSet.setDrawFilled(false);
                    lineDataSet.setFormLineWidth(1f);
                    lineDataSet.disableDashedLine();

                    lineDataSet.setDrawCircles(true);
                    lineDataSet.setCircleRadius(2f);
                    lineDataSet.setCircleColor(context.getResources().getColor(R.color.colorazure));
                    lineDataSet.setCircleColorHole(context.getResources().getColor(R.color.colorazure));

                    // A form size of 0 keeps this unlabeled set from taking space in the legend.
                    lineDataSet.setFormSize(0f);

                    lineDataSet.setCubicIntensity(0.1f);

                    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                    lineDataSet.setDrawHorizontalHighlightIndicator(false);
                    lineDataSet.setDrawVerticalHighlightIndicator(false);
                    // Counts are shown as whole numbers above each point.
                    lineDataSet.setValueFormatter(new IntValueFormatter());
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(lineDataSet);


                    LineData data = new LineData(dataSets);

                    chart.setData(data);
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
     * Returns how long ago the date was, as a number in the largest unit that fits. The unit is
     * years at 365 days or more, 30-day months at 30 days or more, and whole days otherwise. For
     * example, 400 days gives about 1.096, 45 days gives 1.5, and 10.7 days gives 10. The result
     * pairs with the unit label from timeSinceMySpaceCalendar.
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
            // Formatting and then parsing with the same pattern drops the milliseconds from the
            // date.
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
            // If every pattern fails, d stays null and the subtraction below throws.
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


        if (days >= 365) {
            days = days / 365f;
            days = Math.abs(days);
          return  days;
        } else if (days >= 30) {

            days = days / 30f;
            days = Math.abs(days);


            return  days;
        } else {

           // Below 30 days the value is truncated to whole days rather than kept fractional.
           return (int) days;
        }

    }
    /**
     * Returns only the unit label for the elapsed time: year(s) when the span is 1 to under 100
     * years, month(s) when it is at least one 30-day month, and the days label otherwise. For
     * example, 45 days gives months of 1.5, so the plural months label is returned. The thresholds
     * match timeSinceMySpaceNumber closely enough that the two are shown together.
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


        // Every branch here resolves to the same days label.
        String daysText;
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
                // The singular label is used only when the value is exactly 1.0, which the float
                // division rarely produces.
                return  String.format(context.getResources().getString(R.string.year));
            } else {
                return  String.format(context.getResources().getString(R.string.years));
            }
        }
        return monthsText;
    }


    /**
     * Picks the week to open on. It takes the earliest week ending after this moment 24 hours ago,
     * expands it and its preceding header, copies the header's name onto the week, and scrolls to
     * it. If no week ends that late, the first week row is expanded instead and the list scrolls
     * to its end.
     */
    private void sortListByDate(ArrayList<Week> items) {

        Date yesterdayDate = new Date(System.currentTimeMillis()-1*24*60*60*1000);
        NavigableSet<Date> dateArrayGroups=new TreeSet<Date>();
        // End dates are compared at day precision in the device locale, so times within a day do
        // not matter.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);

        for(Week item: items) {
            Date d = null;
            if(item.isHeader()){
                //not add dates of groups
            }else {
                String date = FormatsUtil.getInstance().utcToLocalConverter(item.getWeekEndDate());

                try {
                    // If parsing fails, null is added to the set. A TreeSet of dates does not
                    // accept null, so this would throw there.
                    d = sdf.parse(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dateArrayGroups.add(d);
            }
        }



        // Parsed days are at midnight and yesterdayDate carries the current time. So a week ending
        // today still counts as later than yesterday.
        Date higherDate = dateArrayGroups.higher( yesterdayDate );


        for(Week item: items) {
            if(item.isHeader()){
                //not add dates of groups
            }else{

                if(higherDate == null){
                    // This assumes every week row is directly preceded by its header. A week at
                    // index 0 would make this lookup use index -1.
                    items.get(items.indexOf(item)-1).setExpanded(true);
                    item.setExpanded(true);
                    item.setWeekName(items.get(items.indexOf(item)-1).getWeekName());
                    // The view is refreshed before scrolling so the expanded rows are laid out.
                    notifyDataSetChanged();

                    // Scrolling happens only on the following screen, because only that host
                    // exposes its RecyclerView here.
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
                        // When more than four rows follow the chosen week, it is scrolled near the
                        // top with a 75px offset. Otherwise the list is scrolled to its end, since
                        // the week is already close to the bottom.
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
                                // After the positioned scroll has taken effect, the list is nudged
                                // 50px back after 50ms so the header above the week stays in view.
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
                        // Only the first week matching the chosen day is expanded.
                        break;
                    }

                }

            }
        }

    }


    /**
     * Appends to the shared ungrouped list. A full refresh is used because the inserted range is
     * not reported.
     */
    public void loadMore(ArrayList<UnGrouped> addItems) {
        responseResultSuccess.getUngrouped().addAll(addItems);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {

        // The item is removed from the backing list before the removal is announced, so the
        // adapter's count already matches when the animation runs.
        responseResultSuccess.getUngrouped().remove(position);

        notifyItemRemoved(position);
    }



    public void setRequestsType(int  requestsType) {

    }
    @Override
    public int getItemViewType(int position) {

        // All rows share one view type, and setUpWeekData switches the layout by toggling
        // visibility instead.
        return 1;
    }

    public void setRequestsCount(int requestsCount) {
    }
}
