package com.belralor.lormetra;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.events.EventsDetailsActivity;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** J11: the events tab lists the user's coming events; one opens in its details screen. */
public class EventsTest extends AppCase {

    @Test
    public void listAndOpenAnEvent() {
        String group = server.createGroup("Science Fair");
        String me = server.addUser("Nour", "Khalil", "US", "+1", "2025550150", "nour#2024");
        server.setMembership(group, me, "Member");
        String start = LocalDateTime.now().plusDays(2).truncatedTo(ChronoUnit.HOURS).toString() + ":00";
        server.addEvent(me, "Judges briefing", "Scoring rules and timing", start, 45);
        run.launch();
        run.logIn("2025550150", "nour#2024");
        run.chooseGroup("Science Fair");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_events));
        run.until("the event", () -> run.texts().contains("Judges briefing"));
        run.screen("Events");
        run.clickText(null, "Judges briefing");
        EventsDetailsActivity details = run.await(EventsDetailsActivity.class);
        run.until("the agenda", () -> AppRun.texts(details.findViewById(android.R.id.content)).contains("Scoring rules and timing"));
        run.screen("EventDetails");
    }
}
