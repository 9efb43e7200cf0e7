/*
 * Seeds a group with the Technadopt add-on, an admin owner, a member, a product owned by the owner
 * and morning meeting hours on every weekday but today's. As the member, the test opens the
 * product, contacts the owner and takes the first slot. It types a two-digit phone number, which
 * is refused with no event stored, then schedules with a full number. It then checks the single
 * calendar event's subject, agenda, 15-minute duration and start: tomorrow at 09:00 local time,
 * written in UTC.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingActivity;
import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingDetailsActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.others.SuccessMessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A member contacts a product's owner from the details and schedules a meeting in a free slot
 * of the owner's calendar; a bad phone number is refused first. The event reaches the owner's calendar.
 */
public class ScheduleMeetingTest extends AppCase {

    @Test
    public void scheduleAMeetingWithTheOwner() {
        String group = server.createGroup("Science Fair");
        server.setConfigGroup(group, null);
        // The add-on's address lies under the test server's base URL, so the app's calls for it
        // reach that server.
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-3"));
        String owner = server.addUser("Nour", "Farah", "US", "+1", "2025550200", "nour#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Karim", "Jaber", "US", "+1", "2025550201", "karim#2024"), "Member");
        String product = server.addProduct("Weather Station", "Measures wind and rain", "Climate", owner);
        // Today is the owner's day off, so the calendar moves on to the next working day (whose slots do not depend on the hour now).
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        // Only today's weekday is left out, so tomorrow is always the first offered day; the start
        // time asserted at the end relies on this.
        server.offerMeetings(product, group, "09:00", "12:00", Stream.of(DayOfWeek.values()).filter(d -> d != today)
                .map(d -> d.name().toLowerCase(Locale.ROOT)).toArray(String[]::new));

        ProductsListTest.openProducts(run, "2025550201", "karim#2024", "Science Fair");
        run.tap(run.waitFor("the product", () -> run.row("Weather Station")));
        run.await(ProductDetailScreen.class);
        // Waits for the representative title to read "Member" before Contact owner is tapped.
        run.until("the owner's profile", () -> "Member".equals(run.text(R.id.tvProductRepresentativeTitle)));
        run.click(R.id.btnContactOwner);
        run.clickText(null, "Schedule meeting");

        run.await(ScheduleMeetingActivity.class);
        RecyclerView slots = (RecyclerView) run.view(R.id.recyclerView);
        // Polls until the list has laid out its first row, the 09:00 slot.
        View slot = run.waitFor("a free slot", () -> slots.getChildAt(0));
        String time = ((TextView) slot.findViewById(R.id.tvTimeSlot)).getText().toString();
        assertEquals("09:00 AM - 09:15 AM", time);
        // 09:00 to 12:00 in slots of 15 minutes: 12 slots, the last one ending at noon, not the afternoon after it
        assertEquals(12, slots.getAdapter().getItemCount());
        run.tap(slot);
        run.screen("Slots");
        run.click(R.id.btnNext);

        run.await(ScheduleMeetingDetailsActivity.class);
        // Checks the whole joined list of screen texts, so the slot string may sit inside a longer
        // text.
        run.until("the slot", () -> run.texts().toString().contains(time));
        run.type(R.id.etMobileNumber, "12").type(R.id.etAgenda, "School kits for our club");
        run.click(R.id.btnSchedule);
        run.until("the phone number refused", () -> run.texts().contains(run.string(R.string.invalidnumber)));
        // A refused number must not reach the server: the owner's calendar is still empty.
        assertTrue(server.calendarEvents(owner).isEmpty());

        run.type(R.id.etMobileNumber, "+12025550201").screen("Meeting");
        run.click(R.id.btnSchedule);
        run.await(SuccessMessageActivity.class);
        run.screen("Scheduled");
        List<JsonObject> events = server.calendarEvents(owner);
        assertEquals(1, events.size());
        assertEquals("Weather Station", events.get(0).get("Subject").getAsString());
        assertEquals("School kits for our club", events.get(0).get("Agenda").getAsString());
        assertEquals("15", events.get(0).get("DurationMins").getAsString());
        // Converts tomorrow's 09:00 in the device zone to UTC with no offset suffix; in a UTC+2
        // zone, for example, it becomes 07:00:00 on the same date.
        String tomorrowAtNine = LocalDate.now().plusDays(1).atTime(9, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        assertEquals(tomorrowAtNine, events.get(0).get("StartDateTime").getAsString());
    }
}
