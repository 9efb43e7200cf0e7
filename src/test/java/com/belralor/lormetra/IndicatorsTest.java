package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

/** J29: IndicatorConfig signs in to SimpleStrata (HTTPS stand-in) and hands the activities tab the module's listing: mine, following, backlog (which lists a backlog activity); the settings button opens the linked systems. */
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

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550199", "rana#2024");
        run.chooseGroup("Debate Society");
        run.await(MainTabsActivity.class);
        run.settle();
        MainActivityListingFragment listing = run.awaitFragment(MainActivityListingFragment.class);
        run.screen("Module");
        java.util.List<String> texts = run.texts();
        assertTrue("module pages: " + texts, texts.contains("Mine") && texts.contains("Following") && texts.contains("Backlog"));
        listing.getTabs().getTabAt(2).select();
        run.settle();
        run.screen("Backlog"); // a drawn frame ends the pager's scroll to the tab
        run.waitFor("the backlog activity", () -> run.row("Book the hall"));
        listing.getTabs().getTabAt(0).select();
        run.settle();
        run.screen("Mine");
        run.click(com.lormetra.indicators.R.id.ibSettings);
        run.await(ActivitiesLinkedSystemsActivity.class);
        run.waitFor("the linked systems' row", () -> run.row("Not Connected"));
        run.screen("LinkedSystems");
    }
}
