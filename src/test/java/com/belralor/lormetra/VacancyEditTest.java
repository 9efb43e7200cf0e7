package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * J33 edit: the vacancy's details screen edits its fields in place (api/vacancy/update-v2); the list's add button and
 * the details' Edit item are hidden by the app, so creating a vacancy and editing its title are not reachable.
 */
public class VacancyEditTest extends AppCase {

    @Test
    public void editOpeningsOfVacancy() {
        int id = server.addVacancy("194", "Site Planner", "Acme", "Amman", 2500, 3500);
        VacanciesTest.openVacancies(run, "2025550194");
        VacanciesTest.openVacancy(run, "Site Planner");
        run.click(R.id.rel_number_of_opening);
        run.screen("OpeningsPicker");
        run.clickText(null, "4");
        run.until("the new number of openings", () -> "4".equals(run.text(R.id.tv_numberOfVacancies)));
        run.screen("Openings");
        assertEquals(4, server.vacancy(id).get("numberOfVacancies").getAsInt());
    }
}
