/*
 * Presents a date-range calendar in a bottom sheet and reports the chosen range to a
 * caller-supplied Handler. The caller creates the dialog with newInstance, registers a Handler
 * with SetHandler and shows it. onCreateView wires the calendar listener, which stores the start
 * and end dates as year-month-day strings in shared fields. The OK button reads those fields,
 * sends one Message whose obj is the start and end joined by an underscore, and dismisses the
 * sheet. Close and Cancel dismiss without sending anything.
 */
package com.lormetra.exceedersprojectslib.projectfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;

import java.util.Calendar;

public class ProjectDateRangeFragmentDialog extends SuperBottomSheetFragment  {
    /**
     * Both are null until the calendar reports a selection. end_date is cleared again whenever a
     * new first date is picked.
     */
    String start_date, end_date;
    Handler mHandler;
    ViewHolder holder;
    String type = "Default";
    Activity bContext;

    /**
     * The arguments bundle is empty. Nothing is read back from it.
     */
    public static ProjectDateRangeFragmentDialog newInstance() {
        ProjectDateRangeFragmentDialog fragment = new ProjectDateRangeFragmentDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        getArguments();
    }
    /**
     * Must be called before OK is pressed. With no handler, OK just dismisses and sends nothing.
     */
    public void SetHandler(Handler mHandler)
    {
        this.mHandler=mHandler;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View MainView = inflater.inflate(R.layout.fragment_projects_dates_selection, container, false);
        holder = new ViewHolder(MainView);
        // The offset is passed straight to DateRangeCalendarView, which decides its meaning.
        holder.calendar_view.setWeekOffset(1);
        Calendar currentCalendar = Calendar.getInstance();
        // The calendar opens on the month containing the current device time.
        holder.calendar_view.setCurrentMonth(currentCalendar);
        holder.calendar_view.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {
                // Calendar.MONTH is zero-based, so January (0) becomes 1 before AddZero formats
                // it. The day of month is used as is, so each part is joined with hyphens after
                // the year.
                start_date = startDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));
                // a new selection discards the end of the previous range
                end_date = null;

            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                start_date = startDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(startDate.get(Calendar.DAY_OF_MONTH));
                // Built the same way as start_date, so both strings share one format and the OK
                // handler can join them directly.
                end_date = endDate.get(Calendar.YEAR) + "-" + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.MONTH) + 1) + "-" + ProjectsShared.getInstance().AddZero(endDate.get(Calendar.DAY_OF_MONTH));
            }
        });

        return MainView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public float getDim() {
        return super.getDim();
    }

    @Override
    public int getBackgroundColor() {
        return super.getBackgroundColor();
    }

    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public float getCornerRadius() {
        return super.getCornerRadius();
    }

    @Override
    public boolean isSheetAlwaysExpanded() {
        return super.isSheetAlwaysExpanded();
    }

    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return super.isSheetCancelableOnTouchOutside();
    }


    @Override
    public int getPeekHeight() {
        // Fixed peek height instead of the library default. The other overrides above only return
        // the superclass values.
        return 1300;
    }

    //holder class for all views of this dialog
    class ViewHolder {
        ImageButton close_button;
        DateRangeCalendarView calendar_view;
        TextView title;
        Button ok_btn, cancel_btn;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.title);
            close_button = v.findViewById(R.id.close_button);
            // Close and Cancel both dismiss without touching mHandler, so the caller gets no
            // message on cancellation.
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            calendar_view = v.findViewById(R.id.calendar_view);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn=v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the handler path is guarded. A missing handler skips validation and
                    // goes straight to dismiss.
                    if(mHandler!=null)
                    {
                        // With only a first date picked, end_date is null, so this check keeps the
                        // sheet open until a second date completes the range.
                        if(start_date==null || start_date.length()==0 || end_date==null || end_date.length()==0)
                        {
                            // keep the sheet open until a full range is picked
                            return;
                        }else {
                            Message msg=new Message();
                            // For example, a start of 2020-01-05 and an end of 2020-01-09 produce
                            // "2020-01-05_2020-01-09". The receiver has to split on the
                            // underscore.
                            msg.obj=start_date+"_"+end_date;
                            mHandler.sendMessage(msg);
                        }

                    }
                    // Reached after a successful send or when there is no handler. The early
                    // return above is the only path that keeps the sheet open.
                    dismiss();
                }
            });
        }

    }


}
