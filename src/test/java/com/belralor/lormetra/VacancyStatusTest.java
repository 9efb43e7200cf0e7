package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J33: a vacancy's status changed from its details screen is stored. */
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
        assertEquals(3, server.vacancy(id).get("vacancyStatusCode").getAsInt());
    }
}
