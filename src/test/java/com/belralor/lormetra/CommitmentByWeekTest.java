package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

/** Commitment by week: the Mine list's weekly chart opens ActivitiesByWeekActivity, which lists the activities due on today's day of the week; Mine grouped by weeks in the graphical view shows a card for each week. */
public class CommitmentByWeekTest extends AppCase {

    @Test
    public void weekListsTodaysActivity() {
        String group = server.createGroup("Debate Society");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String rana = server.addUser("Rana", "Aziz", "US", "+1", "2025550199", "rana#2024");
        String karim = server.addUser("Karim", "Fares", "US", "+1", "2025550198", "karim#2024");
        server.setMembership(group, rana, "Member");
        server.setMembership(group, karim, "Member");
        server.addActivity(rana, karim, "Draft the motion", LocalDate.now() + "T23:59:00");
        server.addActivity(rana, karim, "Book the hall", LocalDate.now().plusDays(21) + "T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550198", "karim#2024");
        run.chooseGroup("Debate Society");
        run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        run.waitFor("the activity's row in Mine", () -> run.row("Draft the motion"));
        run.click(com.lormetra.indicators.R.id.btnBackGround);
        ActivitiesByWeekActivity week = run.await(ActivitiesByWeekActivity.class);
        run.waitFor("today's activity in the week", () -> run.row("Draft the motion"));
        run.screen("Week");
        assertNull("an activity of a later week", run.row("Book the hall"));
        // Mine grouped by weeks in the graphical view: a page of the weeks, each card headed by its days
        week.onBackPressed();
        run.await(MainTabsActivity.class);
        run.click(com.lormetra.indicators.R.id.ibGroup);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choice = run.waitFor("the graphical weeks choice", () -> {
            View row = rowOf(popup.getContentView(), run.string(com.lormetra.indicators.R.string.by_weeks_graphical_view));
            if (row == null) popup.getContentView().findViewById(com.lormetra.indicators.R.id.rvMenuOption).scrollBy(0, 100); // the popup's list shows a few choices at a time
            return row;
        });
        choice.performClick();
        run.step();
        // this week's and the later week's cards, each headed by its days
        java.util.Set<String> weeks = new java.util.HashSet<>();
        run.until("two weeks' cards", () -> {
            RecyclerView list = (RecyclerView) run.view(com.lormetra.indicators.R.id.rvActivitiesList);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView title = list.getChildAt(i).findViewById(com.lormetra.indicators.R.id.title_week_text_view);
                if (title != null && title.getText().toString().contains(" - ")) weeks.add(title.getText().toString());
            }
            list.scrollBy(0, list.getHeight() / 2);
            return weeks.size() == 2;
        });
        run.screen("WeeksGraphical");
    }

    /** The row (a child of a list) of a popup's content that shows this text. */
    private static View rowOf(View root, String text) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (g instanceof RecyclerView && AppRun.texts(c).contains(text)) return c;
            View found = rowOf(c, text);
            if (found != null) return found;
        }
        return null;
    }

    /** With no activity due, the chart opens the week screen on the seven days Mine shows, from its first day (not its last). */
    @Test
    public void emptyWeekOpensOnMinesDays() {
        String group = server.createGroup("Chess Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String lina = server.addUser("Lina", "Haddad", "US", "+1", "2025550197", "lina#2024");
        server.setMembership(group, lina, "Member");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550197", "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        String mine = run.waitFor("Mine's first shown day", this::firstDay);
        run.click(com.lormetra.indicators.R.id.btnBackGround);
        ActivitiesByWeekActivity week = run.await(ActivitiesByWeekActivity.class);
        run.waitFor("the week's days", this::firstDay);
        run.screen("EmptyWeek");
        assertEquals("the week screen's first day", mine, firstDay());
        week.onBackPressed();
    }

    /** The first cell of the shown week strip, as its day name and date, once its seven days are laid out. */
    private String firstDay() {
        RecyclerView days = (RecyclerView) run.view(com.lormetra.indicators.R.id.recycler_view_weeks);
        if (days.getChildCount() != 7) return null;
        View cell = days.getChildAt(0);
        return ((android.widget.TextView) cell.findViewById(com.lormetra.indicators.R.id.week_above_text_view)).getText() + " " + ((android.widget.TextView) cell.findViewById(com.lormetra.indicators.R.id.week_below_text_view)).getText();
    }

    /** The week screen re-created (a rotation) while its activities load: the loader the ended screen showed goes with it, and the new screen lists today's activity. */
    @Test
    public void loaderGoesWithRotatedWeek() {
        String group = server.createGroup("Drama Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String omar = server.addUser("Omar", "Saleh", "US", "+1", "2025550196", "omar#2024");
        server.setMembership(group, omar, "Member");
        server.addActivity(omar, omar, "Rehearse the play", LocalDate.now() + "T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550196", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        run.waitFor("the activity's row in Mine", () -> run.row("Rehearse the play"));
        // the week's calls are held unanswered while the screen is re-created
        server.whileUnanswered(() -> {
            run.click(com.lormetra.indicators.R.id.btnBackGround);
            ActivitiesByWeekActivity before = run.await(ActivitiesByWeekActivity.class);
            before.recreate();
            run.until("the screen re-created", () -> run.current() != null && run.current() != before);
            assertEquals("loaders of the ended screen still shown", 0, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == before).count());
        });
        run.waitFor("today's activity in the re-created week", () -> run.row("Rehearse the play"));
        run.screen("WeekRotated");
        run.await(ActivitiesByWeekActivity.class).onBackPressed();
    }
}
