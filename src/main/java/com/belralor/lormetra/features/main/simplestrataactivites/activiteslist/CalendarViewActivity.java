/*
 * Builds 48 half-hour slots for one day, lists them, then asks the Graph calendarview endpoint for
 * that day's events using a token stored per group. Each event's start and end are parsed in their
 * own zones, and every slot the event overlaps is marked busy with its subject, dimmed and made
 * unclickable. Choosing a free slot ends the screen with the slot's times as result extras.
 * Without a stored token no request is made, and every slot stays free.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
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

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.MicrosoftResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.Value;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import butterknife.BindView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the day given in "dayDate" (yyyy-MM-dd) as half-hour slots, marking the slots taken by
 * events of the connected Microsoft calendar. Tapping a free slot returns it as "startTime" and
 * "endTime" in "h:mm a" form.
 */
public class CalendarViewActivity extends BaseActivity {

    /**
     * Slot length in minutes. 24 * 60 / 30 gives 48 slots, and the 8 AM scroll target is derived
     * from it.
     */
    private static final int SLOT_MINUTES = 30;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    /**
     * Holds local midnight of the shown day once onCreate has run. Slots and the request window
     * are built from clones of it, so it keeps that value.
     */
    private final Calendar day = Calendar.getInstance();
    private final List<Slot> slots = new ArrayList<>();
    /**
     * Uses the device's default locale, so the AM/PM text follows it; 14:30 formats as "2:30 PM".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    private SlotsAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_calendar_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.INVISIBLE);

        String dayDate = getIntent().getStringExtra("dayDate");
        if (dayDate != null) {
            try {
                day.setTime(FormatsUtil.getInstance().getApiFormatDayDate().parse(dayDate));
            } catch (ParseException ignored) {
                // Falls back to today.
            }
        }
        // A failed or missing parse leaves the current time here. Truncating to midnight makes
        // slot 0 start at 00:00, which index arithmetic such as the 8 AM scroll relies on.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        tvToolbarTitle.setText(FormatsUtil.getInstance().getTextViewFormatDate().format(day.getTime()));

        // minutes runs 0, 30, …, 1410, giving 48 slots, the last from 23:30 to the next midnight.
        // Each bound is cloned, so day itself stays at midnight.
        for (int minutes = 0; minutes < 24 * 60; minutes += SLOT_MINUTES) {
            Calendar start = (Calendar) day.clone();
            start.add(Calendar.MINUTE, minutes);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MINUTE, SLOT_MINUTES);
            slots.add(new Slot(start.getTime(), end.getTime()));
        }
        adapter = new SlotsAdapter();
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        rvItems.setAdapter(adapter);
        // Scroll to 8 AM, where a working day starts.
        rvItems.scrollToPosition(8 * 60 / SLOT_MINUTES);

        loadCalendarEvents();
    }

    private void loadCalendarEvents() {
        // The saved calendars map is keyed by the current group's Idenedi, so a group with no
        // saved entry gets no request.
        String token = SharedPrefsUtil.getPersistentSavedCalendars()
                .get(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
        if (token == null) {
            return;
        }
        // The window is sent in UTC. Local midnight at UTC+3 becomes 21:00 of the previous day, so
        // the request still covers the same 24 local hours, ending at the next local midnight.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        String url = "https://graph.microsoft.com/v1.0/me/calendarview?startdatetime=" + utc.format(day.getTime())
                + "&enddatetime=" + utc.format(end.getTime());
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().getCalendarEvents(url, "Bearer " + token), new Callback<MicrosoftResponseModel>() {
            @Override
            public void onResponse(Call<MicrosoftResponseModel> call, Response<MicrosoftResponseModel> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
                    markBusySlots(response.body().getValue());
                }
            }

            @Override
            public void onFailure(Call<MicrosoftResponseModel> call, Throwable t) {
                hideProgress();
            }
        });
    }

    private Date parseEventTime(String dateTime, String timeZone) {
        if (dateTime == null) {
            return null;
        }
        // Graph sends e.g. "2024-05-01T09:30:00.0000000" in the zone named beside it.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Each time is read in the zone named beside it. A null zone means UTC, and
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognize.
        f.setTimeZone(TimeZone.getTimeZone(timeZone == null ? "UTC" : timeZone));
        try {
            // Cutting to 19 characters drops the fractional seconds the pattern cannot match. An
            // unparsable string gives null, and the event is then skipped.
            return f.parse(dateTime.length() > 19 ? dateTime.substring(0, 19) : dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * An event overlaps a slot when the slot starts before the event ends and ends after it
     * starts. An event from 9:15 to 10:00 marks the 9:00 and 9:30 slots but not the 10:00 slot.
     * Events missing a bound are skipped, and a later event overwrites the subject of slots it
     * shares with an earlier one.
     */
    private void markBusySlots(List<Value> events) {
        for (Value event : events) {
            if (event.getStart() == null || event.getEnd() == null) {
                continue;
            }
            Date start = parseEventTime(event.getStart().getDateTime(), event.getStart().getTimeZone());
            Date end = parseEventTime(event.getEnd().getDateTime(), event.getEnd().getTimeZone());
            if (start == null || end == null) {
                continue;
            }
            for (Slot slot : slots) {
                if (slot.start.before(end) && slot.end.after(start)) {
                    // A null subject is stored as "" so the slot still counts as busy; only a null
                    // busyWith means the slot is free.
                    slot.busyWith = event.getSubject() == null ? "" : event.getSubject();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onSlotChosen(Slot slot) {
        Intent data = new Intent();
        data.putExtra("startTime", timeFormat.format(slot.start));
        // The 23:30 slot returns "11:30 PM" and "12:00 AM", so the end can read earlier than the
        // start.
        data.putExtra("endTime", timeFormat.format(slot.end));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private static class Slot {
        final Date start;
        final Date end;
        String busyWith;

        Slot(Date start, Date end) {
            this.start = start;
            this.end = end;
        }
    }

    private class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calendar_time_slot, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Slot slot = slots.get(position);
            holder.time.setText(timeFormat.format(slot.start));
            // Both branches set text, alpha and listener, because a recycled holder may still
            // carry the other state from an earlier row.
            if (slot.busyWith != null) {
                holder.event.setText(slot.busyWith);
                holder.itemView.setAlpha(0.5f);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.event.setText("");
                holder.itemView.setAlpha(1f);
                holder.itemView.setOnClickListener(v -> onSlotChosen(slot));
            }
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView time;
            final TextView event;

            ViewHolder(View itemView) {
                super(itemView);
                time = itemView.findViewById(R.id.tvSlotTime);
                event = itemView.findViewById(R.id.tvSlotEvent);
            }
        }
    }
}
