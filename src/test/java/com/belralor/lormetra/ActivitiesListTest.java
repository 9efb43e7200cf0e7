package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.DynamicFilterActivity;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Map;

/** J26: an activity given to the user shows as a row of the Mine list of the indicators module; the filter screen's "important only" leaves it out. */
public class ActivitiesListTest extends AppCase {

    @Test
    public void givenActivityIsARowOfMine() {
        String group = server.createGroup("Debate Society");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String rana = server.addUser("Rana", "Aziz", "US", "+1", "2025550199", "rana#2024");
        String karim = server.addUser("Karim", "Fares", "US", "+1", "2025550198", "karim#2024");
        server.setMembership(group, rana, "Member");
        server.setMembership(group, karim, "Member");
        server.addActivity(rana, karim, "Draft the motion", "2026-12-21T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550198", "karim#2024");
        run.chooseGroup("Debate Society");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        run.waitFor("the activity's row in Mine", () -> run.row("Draft the motion"));
        run.screen("Mine");
        run.click(com.lormetra.indicators.R.id.ibFilter);
        DynamicFilterActivity filter = run.await(DynamicFilterActivity.class);
        run.click(com.lormetra.indicators.R.id.only_check_box);
        run.screen("Filter");
        run.click(com.lormetra.indicators.R.id.btnApplyFilter);
        run.returnResult(filter, main);
        run.view(com.lormetra.indicators.R.id.empty_view);
        assertNull("an activity that is not important", run.row("Draft the motion"));
        run.screen("ImportantOnly");
    }
}
