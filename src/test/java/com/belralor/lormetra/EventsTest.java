/*
 * Drives the app's events tab against the fake server. Each test seeds a group, users and one
 * future event through `server`, then uses `run` to launch, log in, choose the group and reach the
 * main tabs. The first test opens the event's details, taps the share icon on an attendee's row,
 * and checks both the card-share request the server recorded and the icon's new drawable. The
 * second test deletes the event on the server and fires the list's refresh listener, expecting the
 * event to leave the list.
 */
package com.belralor.lormetra;

import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.events.EventsDetailsActivity;
import com.belralor.lormetra.features.main.events.EventsListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** The events tab lists the user's coming events; one opens in its details screen, where the user's card is shared with an attendee by e-mail. */
public class EventsTest extends AppCase {

    @Test
    public void listAndOpenAnEvent() {
        String group = server.createGroup("Science Fair");
        String me = server.addUser("Nour", "Khalil", "US", "+1", "2025550150", "nour#2024");
        server.setMembership(group, me, "Member");
        server.setEmail(me, "nour@fair.example");
        String judge = server.addUser("Sami", "Haddad", "US", "+1", "2025550151", "sami#2024");
        server.setMembership(group, judge, "Member");
        server.setEmail(judge, "sami@fair.example");
        // A time truncated to the hour prints without seconds, so T14:00 becomes T14:00:00 here to
        // give the server a full seconds field; two days ahead keeps the event in the coming list.
        String start = LocalDateTime.now().plusDays(2).truncatedTo(ChronoUnit.HOURS).toString() + ":00";
        // The second user passed is the attendee whose row is later shared to.
        server.addEvent(me, judge, "Judges briefing", "Scoring rules and timing", start, 45);
        run.launch();
        run.logIn("2025550150", "nour#2024");
        run.chooseGroup("Science Fair");
        run.await(MainTabsActivity.class);
        // The tab is reached by clicking its label text inside the bottom navigation, not by its
        // item id.
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_events));
        run.until("the event", () -> run.texts().contains("Judges briefing"));
        run.screen("Events");
        run.clickText(null, "Judges briefing");
        EventsDetailsActivity details = run.await(EventsDetailsActivity.class);
        // The agenda is read from the details activity's own content view.
        run.until("the agenda", () -> AppRun.texts(details.findViewById(android.R.id.content)).contains("Scoring rules and timing"));
        run.screen("EventDetails");

        // The attendee's row appears only after the details load, so it is waited for before its
        // share icon is tapped.
        run.tap(run.waitFor("the judge's row", () -> run.row("Sami Haddad")).findViewById(R.id.ivshare));
        run.until("the card shared", () -> !server.cardEmailShares().isEmpty());
        JsonObject shared = server.cardEmailShares().get(0);
        // The shared card is identified by the group's id, and the recipient is the attendee's
        // e-mail.
        assertEquals(group, shared.getAsJsonArray("CardInstanceIds").get(0).getAsString());
        assertEquals("sami@fair.example", shared.getAsJsonArray("EmailAddresses").get(0).getAsString());
        assertEquals("Judges briefing", shared.getAsJsonObject("event").get("Title").getAsString());
        // The row is looked up again for the drawable check because a redraw can briefly remove
        // it; a grey filled forward arrow marks the row as shared.
        run.until("the row shown shared", () -> run.row("Sami Haddad") != null // null while the row is redrawn
                && shadowOf(((ImageView) run.row("Sami Haddad").findViewById(R.id.ivshare)).getDrawable()).getCreatedFromResId() == R.drawable.forwardarrowsharegreyfiled);
        run.screen("EventShared");
    }

    @Test
    public void aRefreshWithNoEventsLeftEmptiesTheList() throws Exception {
        String group = server.createGroup("Chess Club");
        String me = server.addUser("Rana", "Aziz", "US", "+1", "2025550152", "rana#2024");
        server.setMembership(group, me, "Member");
        String start = LocalDateTime.now().plusDays(3).truncatedTo(ChronoUnit.HOURS).toString() + ":00";
        String event = server.addEvent(me, "Openings workshop", "Sicilian lines", start, 60);
        run.launch();
        run.logIn("2025550152", "rana#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_events));
        run.until("the event", () -> run.texts().contains("Openings workshop"));
        run.settle(); // the tab's own loads are answered, and the refresh asks a second later than they did

        // The event is removed only after the first load has shown it, so only the refresh can
        // empty the list.
        server.removeEvent(event);
        // the user pulls the list down to refresh it
        SwipeRefreshLayout refresh = run.awaitFragment(EventsListFragment.class).getView().findViewById(R.id.swipeRefreshView);
        // The listener is read from the layout's private field and called directly, standing in
        // for the pull-down gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        run.until("the event gone", () -> !run.texts().contains("Openings workshop"));
        run.screen("EventsEmptied");
    }
}
