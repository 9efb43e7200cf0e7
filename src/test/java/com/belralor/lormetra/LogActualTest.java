/*
 * Each test seeds a group whose Simple Strata addon points at the fake server, puts the Activities
 * tab first and adds one activity owned by and assigned to the user. It then logs in and swipes
 * that row in Mine to open LogActualActivity. The form's fields are typed or picked, and the close
 * button submits them. Once the activity is finishing, the stored actual value and efforts are
 * read back from the server. swipeLeft is static so other tests reuse the same gesture.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.LogActualActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A Mine row swiped opens LogActualActivity; the actual and effort logged there are stored (UpdateActualValue) and the effort shows on the details' Efforts tab. */
public class LogActualTest extends AppCase {

    @Test
    public void loggedEffortShowsOnDetails() {
        String group = server.createGroup("Drama Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550188", "omar#2024");
        server.setMembership(group, me, "Member");
        // The returned id is the key for reading the stored values back from the fake server.
        int id = server.addActivity(me, me, "Paint the set", "2026-12-21T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        swipeLeft(run.waitFor("the activity in Mine", () -> run.row("Paint the set")));
        LogActualActivity log = run.await(LogActualActivity.class);
        run.type(R.id.number_of_actual_value, "3");
        run.type(R.id.hours_edit_text, "2");
        run.type(R.id.minutes_edit_text, "15");
        run.type(R.id.add_your_comments_here, "Painted the flats");
        run.screen("LogActual");
        run.click(R.id.close_task_button);
        // Waiting for isFinishing orders the server reads after the submit.
        run.until("LogActualActivity finished", log::isFinishing);
        JsonObject stored = server.simpleStrataActivity(id);
        assertEquals(3, stored.get("ActualValue").getAsInt());
        // EffortSum is in minutes: 2 hours and 15 minutes give 2 × 60 + 15 = 135.
        assertEquals(135, stored.get("EffortSum").getAsInt());

        run.tap(run.waitFor("the activity in Mine", () -> run.row("Paint the set")));
        run.await(ActivityDetailsActivity.class);
        TabLayout tabs = (TabLayout) run.view(R.id.tabs);
        // The wait returns the fourth tab (index 3) only once more than three tabs exist.
        run.waitFor("the Efforts tab", () -> tabs.getTabCount() > 3 ? tabs.getTabAt(3) : null).select();
        assertEquals(run.string(R.string.efforts), String.valueOf(tabs.getTabAt(3).getText()));
        run.settle();
        run.screen("EffortsTab"); // a drawn frame ends the pager's scroll to the tab
        run.waitFor("the effort's row", () -> run.row("Painted the flats"));
        run.settle();
        run.screen("Efforts");
    }

    /** An effort from 22:00 to 01:30, across midnight, counts 3 h 30 and is stored ending on the next day, after its start. */
    @Test
    public void effortAcrossMidnightEndsNextDay() {
        String group = server.createGroup("Night Shift");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550187", "omar#2024");
        server.setMembership(group, me, "Member");
        int id = server.addActivity(me, me, "Guard the hall", "2026-12-21T23:59:00");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550187", "omar#2024");
        run.chooseGroup("Night Shift");
        run.await(MainTabsActivity.class);
        swipeLeft(run.waitFor("the activity in Mine", () -> run.row("Guard the hall")));
        LogActualActivity log = run.await(LogActualActivity.class);
        run.type(R.id.number_of_actual_value, "1");
        pickTime(R.id.start_time_edit_text, 22, 0);
        pickTime(R.id.end_time_edit_text, 1, 30);
        // Picking both times fills the hours field itself: 22:00 to 01:30 yields 3 whole hours.
        assertEquals("3", run.text(R.id.hours_edit_text));
        run.screen("AcrossMidnight");
        run.click(R.id.close_task_button);
        run.until("LogActualActivity finished", log::isFinishing);
        JsonObject effort = server.simpleStrataActivity(id).getAsJsonArray("Efforts").get(0).getAsJsonObject();
        String start = effort.get("StartTime").getAsString(), end = effort.get("EndTime").getAsString();
        // The two timestamps are compared as strings, so the end must sort after the start.
        assertTrue(start + " to " + end, end.compareTo(start) > 0);
        // The stored total is 3 × 60 + 30 = 210 minutes.
        assertEquals(210, server.simpleStrataActivity(id).get("EffortSum").getAsInt());
    }

    private void pickTime(int field, int hour, int minute) {
        run.click(field);
        // The latest dialog is polled until it is a TimePickerDialog that is showing.
        TimePickerDialog picker = run.waitFor("the time picker", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing() ? (TimePickerDialog) ShadowDialog.getLatestDialog() : null);
        picker.updateTime(hour, minute);
        // The positive button is tapped after updateTime, as a user confirming the picked time
        // would.
        run.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A finger dragged across the row from right to left, as ItemTouchHelper reads a swipe. */
    static void swipeLeft(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The swipe starts 10 px inside the right edge, at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getRight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves each shift a tenth of the row's width, stamped 10 ms apart with computed times
        // rather than real waits: for a 400-px row, x falls by 40 px per step.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        // The finger lifts a full row width left of the start, at t + 110.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
    }
}
