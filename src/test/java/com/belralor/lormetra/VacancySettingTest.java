/*
 * Checks that the auto-suggestion switch on a vacancy's details is saved to the server. It also
 * checks that the switch shows as on when the vacancy is opened again after going back to the main
 * tabs.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

import ui.activities.VacancyMainActivity;

/** A vacancy's setting (candidates suggested automatically), switched on its details, is kept. */
public class VacancySettingTest extends AppCase {

    @Test
    public void switchAutoSuggestion() {
        int id = server.addVacancy("791", "Welder", "Forge", "Sharjah", 2000, 3000);
        VacanciesTest.openVacancies(run, "2025550791");
        VacancyMainActivity details = VacanciesTest.openVacancy(run, "Welder");
        run.click(R.id.switch_auto_suggestion);
        // Presence is checked first because Gson's get gives null for a missing key, and
        // getAsBoolean would then throw.
        run.until("the setting stored", () -> server.vacancy(id).has("vacancyEnableAutoSuggestion") && server.vacancy(id).get("vacancyEnableAutoSuggestion").getAsBoolean());
        details.onBackPressed();
        run.step();
        run.await(MainTabsActivity.class);
        VacanciesTest.openVacancy(run, "Welder");
        run.screen("Setting");
        assertTrue("switched on again", ((CompoundButton) run.view(R.id.switch_auto_suggestion)).isChecked());
    }
}
