package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.activities.ScheduleBackLogActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** IndicatorConfig signs in to SimpleStrata (HTTPS stand-in) and hands the activities tab the module's listing: mine, following, backlog (which lists the backlog activities, keeps the order a drag gives them, and plans one from its planning screen, after which it is in Mine); the settings button opens the linked systems. */
public class IndicatorsTest extends AppCase {

    @Test
    public void moduleListingFromIndicatorConfig() {
        String group = server.createGroup("Debate Society");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String rana = server.addUser("Rana", "Aziz", "US", "+1", "2025550199", "rana#2024");
        String karim = server.addUser("Karim", "Fares", "US", "+1", "2025550198", "karim#2024");
        server.setMembership(group, rana, "Member");
        server.setMembership(group, karim, "Member");
        server.addActivity(rana, karim, "Draft the motion", "2026-12-21T23:59:00");
        server.addActivity(rana, rana, "Book the hall", null);
        server.addActivity(rana, rana, "Print the posters", null);

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550199", "rana#2024");
        run.chooseGroup("Debate Society");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.settle();
        MainActivityListingFragment listing = run.awaitFragment(MainActivityListingFragment.class);
        run.screen("Module");
        java.util.List<String> texts = run.texts();
        assertTrue("module pages: " + texts, texts.contains("Mine") && texts.contains("Following") && texts.contains("Backlog"));
        listing.getTabs().getTabAt(2).select();
        run.settle();
        run.screen("Backlog"); // a drawn frame ends the pager's scroll to the tab
        View hall = run.waitFor("the backlog activity", () -> run.row("Book the hall"));
        // dragged below the other, a backlog activity stays there when the backlog is listed again
        View posters = run.waitFor("the other backlog activity, below", () -> run.row("Print the posters") != null && run.row("Print the posters").getTop() > hall.getTop() ? run.row("Print the posters") : null);
        dragDown(hall, posters);
        listing.getTabs().getTabAt(0).select();
        run.settle();
        listing.getTabs().getTabAt(2).select();
        run.settle();
        run.until("the posters listed above the hall", () -> run.row("Print the posters") != null && run.row("Book the hall") != null
                && run.row("Print the posters").getTop() < run.row("Book the hall").getTop());
        run.screen("Reordered");
        // swiped left, a backlog activity opens its planning screen; scheduled for today, it leaves the backlog for Mine
        LogActualTest.swipeLeft(run.row("Book the hall"));
        ScheduleBackLogActivity plan = run.await(ScheduleBackLogActivity.class);
        run.until("today's date", () -> run.text(com.lormetra.indicators.R.id.date_edit_text).length() > 0);
        run.screen("Schedule");
        List<String> form = run.texts();
        assertEquals("the activity's title above its date, the schedule button last", List.of("Book the hall", "Schedule"), List.of(form.get(form.indexOf(run.text(com.lormetra.indicators.R.id.tvToolbarTitle)) + 1), form.get(form.size() - 1)));
        run.click(com.lormetra.indicators.R.id.schedule_button);
        run.returnResult(plan, main);
        run.until("the hall no longer in the backlog", () -> run.row("Book the hall") == null && run.row("Print the posters") != null);
        listing.getTabs().getTabAt(0).select();
        run.settle();
        run.waitFor("the scheduled activity in Mine", () -> run.row("Book the hall"));
        run.screen("Mine");
        run.click(com.lormetra.indicators.R.id.ibSettings);
        run.await(ActivitiesLinkedSystemsActivity.class);
        run.tap(run.waitFor("the linked systems' row", () -> run.row("Not Connected")));
        run.screen("LinkedSystems");
        // a system not connected asks for its site's address, hinted in words, then Cancel and Next
        run.until("the link dialog", () -> run.texts().contains(run.string(com.lormetra.indicators.R.string.link_to_account)));
        run.screen("LinkDialog");
        List<String> dialog = run.texts();
        assertEquals(List.of("[URL]", run.string(com.lormetra.indicators.R.string.cancel), run.string(com.lormetra.indicators.R.string.next)), dialog.subList(dialog.size() - 3, dialog.size()));
        // linked with the site's account (UserApi/UpdateEPMSettings), it shows Connected, and its menu's Disconnect unlinks it (RemoveEPMSettings)
        run.type(com.lormetra.indicators.R.id.etUrl, "https://epm.example.org");
        run.click(com.lormetra.indicators.R.id.btnDone);
        run.until("the account step", () -> run.texts().contains("[Password]"));
        run.type(com.lormetra.indicators.R.id.etEmail, "nour@example.org");
        run.type(com.lormetra.indicators.R.id.etPassword, "epm#2024");
        run.click(com.lormetra.indicators.R.id.btnDone);
        View linked = run.waitFor("the connected system", () -> run.row("Connected"));
        run.screen("LinkedSystemConnected");
        run.tap(linked.findViewById(com.lormetra.indicators.R.id.view_delete));
        DataProvidersTest.choose(run, "Disconnect");
        run.waitFor("the system disconnected", () -> run.row("Not Connected"));
    }

    /** A long press on the row, then a finger moved down past the row below it (the list has room below, so it does not scroll), as ItemTouchHelper reads a drag. */
    private void dragDown(View row, View below) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f, to = y + below.getBottom() - row.getBottom() + row.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 6, 0));
            run.step();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        run.settle();
    }

    /** The link dialog's account step, open when the linked systems screen is re-created (a rotation), comes back and links the system with the address typed before. */
    @Test
    public void linkDialogKeptOnRotation() {
        String group = server.createGroup("Chess Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        server.setMembership(group, server.addUser("Lina", "Aziz", "US", "+1", "2025550197", "lina#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550197", "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        run.click(com.lormetra.indicators.R.id.ibSettings);
        ActivitiesLinkedSystemsActivity before = run.await(ActivitiesLinkedSystemsActivity.class);
        run.tap(run.waitFor("the linked systems' row", () -> run.row("Not Connected")));
        run.type(com.lormetra.indicators.R.id.etUrl, "https://epm.example.org");
        run.click(com.lormetra.indicators.R.id.btnDone);
        run.until("the account step", () -> run.texts().contains("[Password]"));
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.until("the account step again", () -> run.texts().contains("[Password]"));
        run.screen("LinkDialogRotated");
        run.type(com.lormetra.indicators.R.id.etEmail, "lina@example.org");
        run.type(com.lormetra.indicators.R.id.etPassword, "epm#2024");
        run.click(com.lormetra.indicators.R.id.btnDone);
        run.waitFor("the system connected", () -> run.row("Connected"));
    }
}
