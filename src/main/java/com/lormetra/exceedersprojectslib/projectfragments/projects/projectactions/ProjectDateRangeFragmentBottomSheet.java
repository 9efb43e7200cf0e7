/*
 * Bottom sheet that lets the user pick either one date or a start and end date on a calendar, and
 * reports the choice to a caller-supplied Handler as a Message whose obj is an underscore-joined
 * string. onCreateSheetContentView inflates the layout and builds the ViewHolder, which wires the
 * week shortcut labels and the close, cancel and OK buttons. SetHandler and SetDates read holder,
 * so they can only run after that inflation. start_date and end_date are the state shared by the
 * calendar listener, the week labels and the OK button. In single mode the first tapped date is
 * sent and the sheet closes at once; in range mode the OK button sends the pair.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

import java.util.Calendar;

public class ProjectDateRangeFragmentBottomSheet extends BaseBottomSheet {
    /**
     * Year-month-day strings built by the calendar listener or the week labels, without a time
     * part; "T00:00:00Z" is appended wherever they are shown or fed back to the calendar.
     */
    String start_date;
    /**
     * Null after a first tap until a range or a week label completes it, which the OK button
     * checks before sending.
     */
    String end_date;
    /**
     * Shown in the header, placed after the date in single-date results, and compared with "Sprint
     * Duration" to decide whether date_ranges_selection is hidden.
     */
    String title;
    String type = "Default";
    ViewHolder holder;
    Handler mHandler;
    /**
     * Set by SetHandler; when true, the result is sent from the listener on the first tap and the
     * button row is hidden.
     */
    boolean isSignleDateSelection = false;
    /**
     * Activity that supplies resources for restyling the week labels and is the context for the
     * error message box.
     */
    Activity bContext;
    public ProjectDateRangeFragmentBottomSheet(final Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public ProjectDateRangeFragmentBottomSheet(final Activity context, final BaseConfig config) {
        super(context, config);
        bContext = context;
    }

    /**
     * Clears the calendar's highlight, then selects the range parsed from the two strings by
     * parseStringToTime with a null first argument. Every caller in this class passes dates with
     * the T00:00:00Z suffix.
     */
    public void SetDates(String start,String end){
            holder.calendar_view.resetAllSelectedViews();
            holder.calendar_view.setSelectedDateRange(ProjectsShared.getInstance().parseStringToTime(null, start), ProjectsShared.getInstance().parseStringToTime(null, end));
    }

    /**
     * Stores the callback, the mode and the title, then configures the calendar and installs the
     * selection listener. Both results go to this handler: "<date>_<title>" in single mode,
     * "<start>_<end>" from OK in range mode.
     */
    public void SetHandler(Handler handler,boolean isSignle,String ptitle){
        mHandler = handler;
        isSignleDateSelection = isSignle;
        title = ptitle;
        holder.calendar_view.setWeekOffset(1);
        // The calendar opens on the month that contains the current time.
        Calendar startMonth = Calendar.getInstance();
        holder.calendar_view.setCurrentMonth(startMonth);
        holder.title.setText(title);
        // Single mode needs no OK or cancel row, top shadow or dates label, because the pick is
        // sent straight from the listener.
        if(isSignleDateSelection){
            holder.buttons_row.setVisibility(View.GONE);
            holder.top_shadow_layout.setVisibility(View.GONE);
            holder.dates.setVisibility(View.GONE);
        }
        // In range mode the OK button is relabelled "Select".
        if(!isSignleDateSelection){
            holder.ok_btn.setText("Select");
        }

        holder.calendar_view.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {

                // A new first tap begins a new range, so the old end is dropped; otherwise OK
                // could send the new start with a stale end.
                end_date = null;

                // Calendar.MONTH is zero-based, hence the +1: a January date yields month 1 before
                // AddZero is applied.
                start_date = startDate.get(Calendar.YEAR) + "-"
                        + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-"
                        + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));



                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date+"T00:00:00Z",false));

                if(!isSignleDateSelection){
                    holder.date_ranges_view.setVisibility(View.VISIBLE);
                    // For the "Sprint Duration" title, date_ranges_selection is hidden while
                    // date_ranges_view is shown.
                    if(title.equals("Sprint Duration"))
                    holder.date_ranges_selection.setVisibility(View.GONE);
                }
                // Single mode sends the date right away and closes the sheet.
                if(isSignleDateSelection) {
                    if (mHandler != null) {
                        if(start_date == null || start_date.length() == 0){return;}
                        Message msg = new Message();
                        // The title takes the place that the end date holds in range results.
                        msg.obj = start_date+"_"+title;
                        mHandler.sendMessage(msg);

                    }
                    // Closes even when no handler is set or the date is empty.
                    dismiss();

                }
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {


                // Both ends are formatted like the first tap, with the month shifted from
                // zero-based, and overwrite any earlier pick.
                start_date = startDate.get(Calendar.YEAR) + "-"
                        + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-"
                        + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));

                end_date = endDate.get(Calendar.YEAR) + "-"
                        + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.MONTH) + 1) + "-"
                        + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.DAY_OF_MONTH));


                // The label shows both ends, each converted by getDisplayDateTime with false and
                // joined by " - ".
                holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date+"T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date+"T00:00:00Z",false));

                if(!isSignleDateSelection){
                holder.date_ranges_view.setVisibility(View.VISIBLE);
                    if(title.equals("Sprint Duration"))
                    holder.date_ranges_selection.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public final View onCreateSheetContentView(final Context context) {
        // The layout is inflated with attachToRoot false, and holder exists only after this method
        // has run.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_projects_dates_selection, this ,false);
        holder = new ViewHolder(contentView);
        return contentView;
    }

    /**
     * Looks up the sheet's views and attaches every click handler in one place, so the listeners
     * can read and write the outer sheet's fields directly.
     */
    class ViewHolder{
        TextView title,week1,week2,week3,dates;
        DateRangeCalendarView calendar_view;
        Button ok_btn,cancel_btn;
        LinearLayout buttons_row,date_ranges_view,date_ranges_selection;
        ImageButton close_button;
        View top_shadow_layout;

        public ViewHolder(final View view) {
            top_shadow_layout = view.findViewById(R.id.top_shadow_layout);
            buttons_row = view.findViewById(R.id.buttons_row);
            date_ranges_view = view.findViewById(R.id.date_ranges_view);
            date_ranges_selection = view.findViewById(R.id.date_ranges_selection);
            title = view.findViewById(R.id.title);
            dates= view.findViewById(R.id.dates);
            week1= view.findViewById(R.id.week1);
            week2= view.findViewById(R.id.week2);
            week3= view.findViewById(R.id.week3);
            // Shortcut label that sets the end to six weeks after the chosen start; week2 and
            // week3 follow the same steps with 13 and 20 weeks.
            week1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The labels do nothing until a start date has been picked.
                    if(start_date == null ){ return; }
                    try {

                        // Only the tapped label gets the selected background and white text, while
                        // the other two are reset. Any exception in this block shows a message box
                        // instead of crashing.
                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week2.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week3.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week1.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week1.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date == null || start_date.length() <= 0) {
                            return;
                        }

                        // The end date comes from GetStringDateByAddingWeeks, given the start and
                        // a week count.
                        String newDate= ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date+"T00:00:00Z", 6);

                        // If no date comes back, end_date keeps its previous value but the label
                        // stays highlighted.
                        if(newDate == null || newDate.length() <= 0) {return;}
                        end_date =newDate;


                        holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date+"T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date+"T00:00:00Z",false));

                        if(!isSignleDateSelection){
                            holder.date_ranges_view.setVisibility(View.VISIBLE);
                        }

                     String Start= start_date+"T00:00:00Z";
                     String End= end_date+"T00:00:00Z";
                     // Pushes the computed range back onto the calendar, so its highlight matches
                     // the label.
                     SetDates(Start,End);
                    }  catch (Exception ex){
                        ProjectsShared.getInstance().messageBox("Someting went wrong", bContext);
                    }

                }
            });
            week2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(start_date == null ){ return; }
                    try {

                        week1.setBackground(bContext.getResources().getDrawable( R.drawable.draw_bg_project_unselected_label));
                        week1.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable( R.drawable.draw_bg_project_unselected_label));
                        week3.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week2.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date == null || start_date.length() <= 0) {
                            return;
                        }

                        // Same steps as week1, with a span of 13 weeks.
                        String newDate= ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date, 13);

                        if(newDate == null || newDate.length() <= 0) {return;}
                        end_date =newDate;


                        holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date+"T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date+"T00:00:00Z",false));

                        if(!isSignleDateSelection){
                            holder.date_ranges_view.setVisibility(View.VISIBLE);
                        }

                        String Start= start_date+"T00:00:00Z";
                        String End= end_date+"T00:00:00Z";
                        SetDates(Start,End);

                    }  catch (Exception ex){
                        ProjectsShared.getInstance().messageBox("Someting went wrong", bContext);
                    }
                }
            });
            week3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(start_date == null ){ return; }
                    try {

                        week2.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week2.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week1.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
                        week1.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary));

                        week3.setBackground(bContext.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
                        week3.setTextColor(bContext.getResources().getColor(R.color.white));

                        if (start_date == null || start_date.length() <= 0) {
                            return;
                        }

                        // Same steps as week1, with a span of 20 weeks.
                        String newDate= ProjectsShared.getInstance().GetStringDateByAddingWeeks(start_date, 20);

                        if(newDate == null || newDate.length() <= 0) {return;}
                        end_date =newDate;


                        holder.dates.setText(ProjectsShared.getInstance().getDisplayDateTime(start_date+"T00:00:00Z",false) + " - " + ProjectsShared.getInstance().getDisplayDateTime(end_date+"T00:00:00Z",false));

                        if(!isSignleDateSelection){
                            holder.date_ranges_view.setVisibility(View.VISIBLE);
                        }

                        String Start= start_date+"T00:00:00Z";
                        String End= end_date+"T00:00:00Z";
                        SetDates(Start,End);

                    }  catch (Exception ex){
                        ProjectsShared.getInstance().messageBox("Someting went wrong", bContext);
                    }
                }
            });
            close_button= view.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            calendar_view = view.findViewById(R.id.calendar_view);
            ok_btn= view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Range-mode result. With a handler set, both dates must be non-empty, or the tap is
            // ignored and the sheet stays open. Without a handler, OK just closes the sheet.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHandler != null) {
                        if(start_date == null || start_date.length() == 0){return;}
                        if( end_date == null ||  end_date.length() == 0 ){return;}
                        Message msg = new Message();
                        // The obj is "<start>_<end>", both in year-month-day form.
                        msg.obj = start_date+"_"+end_date;
                        mHandler.sendMessage(msg);

                    }
                    dismiss();
                }
            });
        }
    }


}
