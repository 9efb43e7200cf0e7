/*
 * Lets the user pick a start date on a range calendar and then a time of day, and reports the
 * combined timestamp through a Handler. SetHandler must follow onCreateSheetContentView because it
 * configures views held by holder; it wires the calendar listener, so that once a first date is
 * tapped with a handler present, the calendar is swapped for the time picker. Three week buttons
 * instead derive an end date from the chosen start and redraw the range through SetDates. OK joins
 * start_date with the picker's hour and minute and posts the result, tagged with the title, as one
 * Message. State passes between callbacks through the start_date and end_date fields.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

import java.util.Calendar;

public class DateAndTimeSelectionFragmentBottomSheet extends BaseBottomSheet {

    /**
     * Null until onCreateSheetContentView runs, and every method and listener here reaches the
     * views through it.
     */
    ViewHolder holder;
    Activity bContext;
    Handler mHandler;
    /**
     * Built as year-month-day strings. start_date gains a time suffix when OK is pressed.
     */
    String start_date,end_date;
    String type = "Default";
    /**
     * Shown as the sheet title and appended after an underscore to the posted payload.
     */
    String title_heading;

    public DateAndTimeSelectionFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public DateAndTimeSelectionFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;
    }

    @Override
    public final View onCreateSheetContentView(Context context) {
        final View v = LayoutInflater.from(context).inflate(R.layout.fragment_dates_time_selection, this, false);
        holder = new ViewHolder(v);
        return v;
    }

    /**
     * Clears any highlighted range, then selects the span between the two parsed strings. The week
     * buttons call it with values already suffixed with T00:00:00Z.
     */
    public void SetDates(String start, String end) {
        holder.calendar_view.resetAllSelectedViews();
        holder.calendar_view.setSelectedDateRange(ProjectsShared.getInstance().parseStringToTime(null,start), ProjectsShared.getInstance().parseStringToTime(null,end));
    }

    /**
     * show_dates is not read here, and sel_date becomes both the visible title and the payload
     * tag. Calling this again replaces the handler and the calendar listener.
     */
    public void SetHandler(Handler hand,boolean show_dates,String sel_date) {
        mHandler = hand;
        title_heading = sel_date;

        // The week offset and the starting month (the current one) are set again on each call.
        holder.calendar_view.setWeekOffset(1);
        Calendar calendar = Calendar.getInstance();
        holder.calendar_view.setCurrentMonth(calendar);

        holder.title.setText(title_heading);

        // The date summary stays hidden until a first date is tapped.
        holder.dates.setVisibility(View.GONE);
        holder.calendar_view.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {

                // Calendar.MONTH is zero-based, so a March selection reads 2, and the +1 turns it
                // into month 3 before AddZero formats it.
                start_date = startDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));
                end_date = endDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.DAY_OF_MONTH));

                // Both ends get a midnight UTC time so that getDisplayDateTime receives a full
                // timestamp string.
                String dd = ProjectsShared.getInstance().getDisplayDateTime(start_date + "T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date + "T00:00:00Z",false);
                holder.dates.setText(dd);
            }

            @Override
            public void onFirstDateSelected(Calendar startDate) {

                start_date = startDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));
                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date + "T00:00:00Z",false));
                holder.dates.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    if (start_date == null || start_date.length() == 0) {
                        return;
                    }
                    holder.calendar_view.setVisibility(View.GONE);
                    holder.timePicker_.setVisibility(View.VISIBLE);
                    holder.title.setText("Select Time");
                }
            }
        });
    }

    /**
     * Caches every view from the inflated layout and attaches all click listeners once, at
     * inflation.
     */
    class ViewHolder {
        DateRangeCalendarView calendar_view;
        TimePicker timePicker_;
        Button ok_btn,cancel_btn;
        TextView title,dates,week1,week2,week3;
        View top_shadow_layout;
        LinearLayout buttons_row,date_ranges_view,date_ranges_selection;
        public ViewHolder(View v) {

            timePicker_ = v.findViewById(R.id.timePicker_);
            timePicker_.setIs24HourView(false); // used to display time in AM/PM mode

            top_shadow_layout = v.findViewById(R.id.top_shadow_layout);
            buttons_row = v.findViewById(R.id.buttons_row);
            date_ranges_view = v.findViewById(R.id.date_ranges_view);
            date_ranges_selection = v.findViewById(R.id.date_ranges_selection);
            title = v.findViewById(R.id.title);
            dates = v.findViewById(R.id.dates);
            week1 = v.findViewById(R.id.week1);

            // Each week button returns early without a start date and marks itself selected and
            // the other two unselected. It then asks ProjectsShared for an end date from
            // start_date and a count (6, 13 or 20 here). If a non-empty value comes back, it
            // stores it in end_date, updates the summary text and redraws the calendar range.
            week1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (start_date == null || start_date.length() == 0) {
                        return;
                    }
                    try {
                        // week2 and week3 are read only when the button is clicked, after the
                        // constructor has assigned them, so setting this listener before those
                        // lookups works.
                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week2.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week3.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week1.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week1.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date != null && start_date.length() > 0) {
                            String week = ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date + "T00:00:00Z",6);
                            if (week != null && week.length() > 0) {
                                end_date = week;
                                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date + "T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date + "T00:00:00Z",false));
                                SetDates(start_date + "T00:00:00Z",week + "T00:00:00Z");
                            }
                        }
                    }
                    catch (Exception ex){
                        // Any exception while restyling or computing the range is caught and shown
                        // in a message box rather than propagating out of the click.
                        ProjectsShared.getInstance().messageBox("Someting went wrong",bContext);
                    }
                }
            });
            week2 = v.findViewById(R.id.week2);

            week2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (start_date == null || start_date.length() == 0) {
                        return;
                    }
                    try {
                        week1.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week1.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week3.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week2.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date != null && start_date.length() > 0) {
                            // Same flow as week1, with a count of 13.
                            String week = ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date,13);
                            if (week != null && week.length() > 0) {
                                end_date = week;
                                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date + "T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date + "T00:00:00Z",false));

                                SetDates(start_date + "T00:00:00Z",week + "T00:00:00Z");
                            }
                        }
                    }
                    catch (Exception ex){
                        ProjectsShared.getInstance().messageBox("Someting went wrong",bContext);
                    }
                }
            });

            week3 = v.findViewById(R.id.week3);

            week3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (start_date == null || start_date.length() == 0) {
                        return;
                    }
                    try {
                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week2.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week1.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week1.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week3.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date != null && start_date.length() > 0) {
                            // Same flow as week1, with a count of 20.
                            String week = ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date,20);
                            if (week != null && week.length() > 0) {
                                end_date = week;
                                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date + "T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date + "T00:00:00Z",false));
                                SetDates(start_date + "T00:00:00Z",week + "T00:00:00Z");
                            }
                        }
                    }
                    catch (Exception ex){
                        ProjectsShared.getInstance().messageBox("Someting went wrong",bContext);
                    }
                }
            });

            calendar_view = v.findViewById(R.id.calendar_view);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);

            // Cancel closes the sheet without posting anything.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no handler, OK simply closes. With a handler but no chosen date, it
                    // returns before dismiss, so the sheet stays open.
                    if(mHandler != null){

                        if (start_date == null || start_date.length() == 0) {
                            return;
                        }
                        int hour,min;
                        // getHour and getMinute arrived in API 23, and older devices fall back to
                        // getCurrentHour and getCurrentMinute. Both report the hour on a 24-hour
                        // scale even though the picker displays AM/PM.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                            hour = timePicker_.getHour();
                            min = timePicker_.getMinute();
                        } else{
                            hour = timePicker_.getCurrentHour();
                            min = timePicker_.getCurrentMinute();
                        }

                        // The time is appended to start_date in place: hour and minute pass
                        // through AddZero and are joined as T, hour, colon, minute and ":00Z".
                        start_date = start_date + "T" +  ProjectsShared.getInstance().AddZero(hour) + ":" +  ProjectsShared.getInstance().AddZero(min)+ ":00Z";

                        Message m = new Message();
                        // The receiver gets one string: the timestamp, an underscore, then the
                        // heading given to SetHandler. The timestamp holds only digits, dashes, T,
                        // colons and Z, so the first underscore always separates the two parts.
                        m.obj = start_date + "_" + title_heading;
                        mHandler.sendMessage(m);
                    }
                    // Runs whether or not a handler was set, so each successful OK both posts at
                    // most one Message and closes the sheet.
                    dismiss();
                }
            });
        }
    }
}
