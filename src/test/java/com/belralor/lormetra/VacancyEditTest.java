package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * J33 edit: the vacancy's details screen edits its fields in place (api/vacancy/update-v2): its number of openings, its
 * employment type and its position level, picked among the lookups' (api/vacancy/get-employment-types, get-position-levels); the list's add button and
 * the details' Edit item are hidden by the app, so creating a vacancy and editing its title are not reachable.
 */
public class VacancyEditTest extends AppCase {

    @Test
    public void editOpeningsOfVacancy() {
        int id = server.addVacancy("194", "Site Planner", "Acme", "Amman", 2500, 3500);
        server.addVacancyLookup("employment-types", "Full time");
        server.addVacancyLookup("employment-types", "Part time");
        server.addVacancyLookup("position-levels", "Junior");
        server.addVacancyLookup("position-levels", "Senior");
        VacanciesTest.openVacancies(run, "2025550194");
        VacanciesTest.openVacancy(run, "Site Planner");
        run.click(R.id.rel_number_of_opening);
        run.screen("OpeningsPicker");
        run.clickText(null, "4");
        run.until("the new number of openings", () -> "4".equals(run.text(R.id.tv_numberOfVacancies)));
        run.screen("Openings");
        assertEquals(4, server.vacancy(id).get("numberOfVacancies").getAsInt());
        run.click(R.id.rel_employment_type);
        run.clickText(null, "Part time");
        run.until("the new employment type", () -> "Part time".equals(run.text(R.id.tv_employment_type)));
        run.click(R.id.rel_position_level);
        run.clickText(null, "Senior");
        run.until("the new position level", () -> "Senior".equals(run.text(R.id.tv_position_level)));
        run.screen("EmploymentType");
    }
}
