package com.belralor.lormetra;

import static org.junit.Assert.assertNull;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.ActivitiesByWeekActivity;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

/** J28 commitment by week: the Mine list's weekly chart opens ActivitiesByWeekActivity, which lists the activities due on today's day of the week. */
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
        run.await(ActivitiesByWeekActivity.class);
        run.waitFor("today's activity in the week", () -> run.row("Draft the motion"));
        run.screen("Week");
        assertNull("an activity of a later week", run.row("Book the hall"));
    }
}
