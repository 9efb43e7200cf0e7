package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The vacancy's details screen edits its fields in place (api/vacancy/update-v2): its number of openings, its
 * employment type, its position level and its additional benefit, picked among the lookups' (api/vacancy/get-employment-types, get-position-levels,
 * get-additional-Benefits), its salary range in a currency picked on the salary screen (get-currencies), saved from the bar's Save, its work
 * experience and its start date; the list's add button and
 * the details' Edit item are hidden by the app, so creating a vacancy and editing its title are not reachable.
 */
public class VacancyEditTest extends AppCase {

    @Test
    public void editOpeningsOfVacancy() {
        // The phone 2025550194 gives the substring 0194, parsed to 194, the organisation given
        // here, so the signed-in administrator sees this vacancy.
        int id = server.addVacancy("194", "Site Planner", "Acme", "Amman", 2500, 3500);
        // Two values per lookup give each picker a second entry to pick: Part time, Senior and
        // Transport below.
        server.addVacancyLookup("employment-types", "Full time");
        server.addVacancyLookup("employment-types", "Part time");
        server.addVacancyLookup("position-levels", "Junior");
        server.addVacancyLookup("position-levels", "Senior");
        server.addVacancyLookup("additional-Benefits", "Housing");
        server.addVacancyLookup("additional-Benefits", "Transport");
        VacanciesTest.openVacancies(run, "2025550194");
        VacanciesTest.openVacancy(run, "Site Planner");
        run.click(R.id.rel_number_of_opening);
        run.screen("OpeningsPicker");
        run.clickText(null, "4");
        run.until("the new number of openings", () -> "4".equals(run.text(R.id.tv_numberOfVacancies)));
        run.screen("Openings");
        // The server's copy already holds the new number, so picking alone saves it, with no
        // separate Save.
        assertEquals(4, server.vacancy(id).get("numberOfVacancies").getAsInt());
        run.click(R.id.rel_employment_type);
        run.clickText(null, "Part time");
        run.until("the new employment type", () -> "Part time".equals(run.text(R.id.tv_employment_type)));
        run.click(R.id.rel_position_level);
        run.clickText(null, "Senior");
        run.until("the new position level", () -> "Senior".equals(run.text(R.id.tv_position_level)));
        run.screen("EmploymentType");
        run.click(R.id.rel_additional);
        run.clickText(null, "Transport");
        run.until("the new additional benefit", () -> "Transport".equals(run.text(R.id.tv_additional)));
        // The benefit is stored as an object under additionalBenefits, with its name in
        // additionalBenefitBenefitName.
        assertEquals("Transport", server.vacancy(id).getAsJsonObject("additionalBenefits").get("additionalBenefitBenefitName").getAsString());
    }

    @Test
    public void editSalaryRange() {
        int id = server.addVacancy("195", "Surveyor", "Acme", "Amman", 2500, 3500);
        server.addVacancyLookup("currencies", "USD");
        server.addVacancyLookup("currencies", "EUR");
        VacanciesTest.openVacancies(run, "2025550195");
        VacanciesTest.openVacancy(run, "Surveyor");
        run.click(R.id.rel_salary_range);
        run.awaitFragment(ui.Fragments.Vacancies.HigherAddSalaryRangeFragment.class);
        android.widget.Spinner currency = (android.widget.Spinner) run.view(R.id.currency_spinner);
        // The spinner's adapter can be null until the currencies arrive, so the wait checks it
        // before counting the two seeded currencies.
        run.until("the currencies loaded", () -> currency.getAdapter() != null && currency.getAdapter().getCount() == 2);
        run.tap(currency);
        EspRequestsTest.tapInMenu("EUR");
        // One step lets the spinner apply the entry picked from its popup before the salaries are
        // typed.
        run.step();
        run.type(R.id.et_min_salary, "3000").type(R.id.et_max_salary, "4500").screen("SalaryRange");
        run.click(R.id.action_save);
        // The label joins the minimum, the maximum and the picked currency's name: 3000 and 4500
        // in EUR read 3000 - 4500 EUR.
        run.until("the new salary range in euros", () -> "3000 - 4500 EUR".equals(run.text(R.id.tv_vacancy_salary)));
        // The vacancy stores the currency by number; EUR was the second currency seeded, and the
        // test expects 2.
        assertEquals(2, server.vacancy(id).get("salaryCurrency").getAsInt());
        run.screen("Salary");
    }

    /** Its work experience saved from the bar's Save; a start date picked shows, and still shows once the details load again. */
    @Test
    public void editExperienceAndStartDate() {
        server.addVacancy("197", "Welder", "Acme", "Amman", 1500, 2000);
        VacanciesTest.openVacancies(run, "2025550197");
        VacanciesTest.openVacancy(run, "Welder");
        run.click(R.id.rel_experience);
        run.awaitFragment(ui.Fragments.Vacancies.AddWorkExperienceFragment.class);
        android.widget.TextView min = (android.widget.TextView) run.view(R.id.et_min_years), max = (android.widget.TextView) run.view(R.id.et_max_yeas);
        // Checks both hints and that the minimum field sits above the maximum in one list
        // comparison, so a failure shows all three values at once.
        assertEquals("the minimum above the maximum, each with its hint", java.util.Arrays.asList("Minimum years of experience", "Maximum years of experience", true),
                java.util.Arrays.asList(String.valueOf(min.getHint()), String.valueOf(max.getHint()), ResumeEditTest.top(min) < ResumeEditTest.top(max)));
        run.type(R.id.et_min_years, "2").type(R.id.et_max_yeas, "5").screen("WorkExperience");
        run.click(R.id.action_save);
        run.until("the new work experience", () -> "2 - 5 Years".equals(run.text(R.id.tv_work_experience)));
        android.widget.TextView label = (android.widget.TextView) run.view(R.id.tv_start_date);
        run.click(R.id.rel_start_date);
        android.app.DatePickerDialog picker = run.waitFor("the date picker", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog
                ? (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog() : null);
        // DatePicker months count from 0, so month 2 is March, the Mar. that the label is expected
        // to show.
        picker.updateDate(2027, 2, 14);
        run.tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Read right after OK, before the update's reload, from the label view captured before the
        // picker opened.
        assertEquals("the picked date, before the details load again", "Mar. 14, 2027", String.valueOf(label.getText()));
        run.until("the start date after the update", () -> "Mar. 14, 2027".equals(run.text(R.id.tv_start_date)));
        run.screen("StartDate");
        // Going back and reopening loads the details again from the server, so the date must have
        // been saved, not only shown.
        run.current().onBackPressed();
        VacanciesTest.openVacancy(run, "Welder");
        run.until("the start date after the details load again", () -> "Mar. 14, 2027".equals(run.text(R.id.tv_start_date)));
        run.screen("StartDateReloaded");
    }
}
