/*
 * Two tests on a vacancy's details screen. One picks a new status from the picker and the other
 * saves a new salary range. Each waits for the shown text and then checks the vacancy that the
 * server stored.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A vacancy's status changed from its details screen is stored. */
public class VacancyStatusTest extends AppCase {

    @Test
    public void changeStatusOfVacancy() {
        int id = server.addVacancy("193", "Field Engineer", "Acme", "Muscat", 4000, 6000);
        VacanciesTest.openVacancies(run, "2025550193");
        VacanciesTest.openVacancy(run, "Field Engineer");
        run.click(R.id.card_vacancy_status);
        run.screen("StatusPicker");
        run.clickText(null, "OnHold");
        run.until("the new status", () -> "OnHold".equals(run.text(R.id.tv_vacancy_status)));
        run.screen("Status");
        // The picker's OnHold label is stored on the server as status code 3.
        assertEquals(3, server.vacancy(id).get("vacancyStatusCode").getAsInt());
    }

    /** With no currency offered (this class seeds none), a salary range saved keeps the vacancy's currency. */
    @Test
    public void saveSalaryRangeWithoutCurrencies() {
        int id = server.addVacancy("198", "Quantity Surveyor", "Acme", "Muscat", 2500, 3500);
        VacanciesTest.openVacancies(run, "2025550198");
        VacanciesTest.openVacancy(run, "Quantity Surveyor");
        run.click(R.id.rel_salary_range);
        run.awaitFragment(ui.Fragments.Vacancies.HigherAddSalaryRangeFragment.class);
        android.widget.Spinner currency = (android.widget.Spinner) run.view(R.id.currency_spinner);
        // Typing starts only once the spinner has an adapter, so the save cannot run before the
        // currency list has loaded.
        run.until("the currencies loaded", () -> currency.getAdapter() != null);
        run.type(R.id.et_min_salary, "3000").type(R.id.et_max_salary, "4500");
        run.click(R.id.action_save);
        // The range is shown ending in $ although no currency was picked. The server's minimum is
        // read only after this text appears, so the save has finished.
        run.until("the new salary range", () -> "3000 - 4500 $".equals(run.text(R.id.tv_vacancy_salary)));
        assertEquals(3000, server.vacancy(id).getAsJsonObject("salaryRange").get("minimumSalary").getAsInt());
    }
}
