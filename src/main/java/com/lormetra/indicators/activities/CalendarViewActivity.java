/*
 * Builds a list of the 24 whole hours of one day and returns the hour the user taps. onCreate
 * reads the day from the "dayDate" extra, falling back to today, and makes one Calendar per hour
 * by cloning that day. SlotsAdapter shows each Calendar as "h:mm a". A row click calls selectSlot,
 * which adds one hour to make the end time, puts both times in the result Intent and finishes.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.utils.FormatsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the hours of the day passed as "dayDate" (API day format) and returns the tapped hour as
 * "startTime" and "endTime" (one hour later), both "h:mm a", with RESULT_OK.
 */
public class CalendarViewActivity extends BaseActivity {

    RecyclerView rvItems;
    TextView tvToolbarTitle;
    ImageButton ibToolbarBack;
    ImageButton ibToolbarRight;

    /**
     * Inclusive bounds of the loop in onCreate, so it makes 24 slots, from hour 0 (12:00 AM) to
     * hour 23 (11:00 PM).
     */
    private static final int FIRST_HOUR = 0;
    private static final int LAST_HOUR = 23;

    @Override
    public int layoutId() {
        return R.layout.activity_calendar_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.GONE);

        // Starts as the current moment, and its date is replaced only when "dayDate" parses.
        // Seconds and milliseconds are not reset in any slot, but the "h:mm a" and title formats
        // never show them.
        Calendar day = Calendar.getInstance();
        String dayDate = getIntent().getStringExtra("dayDate");
        if (dayDate != null) {
            try {
                // A null parse result and a ParseException both leave day at today, so the title
                // and slots then describe today.
                Date parsed = FormatsUtil.getInstance().getApiFormatDayDate().parse(dayDate);
                if (parsed != null) {
                    day.setTime(parsed);
                }
            } catch (ParseException ignored) {
                // Today is shown when the day cannot be read.
            }
        }
        tvToolbarTitle.setText(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(day.getTime()));

        List<Calendar> slots = new ArrayList<>();
        for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
            // Each slot is a clone. Setting the hour on day itself would put one shared Calendar
            // in the list 24 times, so every row would show 11:00 PM.
            Calendar slot = (Calendar) day.clone();
            slot.set(Calendar.HOUR_OF_DAY, hour);
            slot.set(Calendar.MINUTE, 0);
            slots.add(slot);
        }
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        rvItems.setAdapter(new SlotsAdapter(slots));
    }

    /**
     * The end is the start plus one hour, formatted the same way. For example, 9:00 AM gives 10:00
     * AM, and the 11:00 PM slot gives 12:00 AM of the next day, although only the time text is
     * returned.
     */
    private void selectSlot(Calendar start) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        Intent data = new Intent();
        data.putExtra("startTime", format.format(start.getTime()));
        data.putExtra("endTime", format.format(end.getTime()));
        // The result is set before finish so the caller receives it with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    private class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.SlotViewHolder> {
        /**
         * Holds the list that onCreate built, one entry per hour; getItemCount is its size.
         */
        private final List<Calendar> slots;

        SlotsAdapter(List<Calendar> slots) {
            this.slots = slots;
        }

        @NonNull
        @Override
        public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's one-line list row; SlotViewHolder reads its android.R.id.text1
            // TextView.
            return new SlotViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
            Calendar slot = slots.get(position);
            holder.text.setText(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(slot.getTime()));
            // The lambda captures the slot of this bind. When a recycled holder is rebound, its
            // listener is replaced, so a tap always returns the row's current hour.
            holder.itemView.setOnClickListener(v -> selectSlot(slot));
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }

        class SlotViewHolder extends RecyclerView.ViewHolder {
            final TextView text;

            SlotViewHolder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
