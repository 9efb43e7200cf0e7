/*
 * Adds a resume as a member of an active agency, reaching the resumes list through
 * ResumeEditTest's helpers. The general step is filled in and a location is picked on its own
 * screen. Every later step is then passed with its Save button until the list shows the new name.
 * Finally, the stored resume is read from the test server and checked for the agency id, the email
 * and the location.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import ui.Fragments.Vacancies.HigherVacancyLanguageFragment;
import ui.Fragments.Vacancies.VacancyLocationFragment;
import ui.Fragments.resume.ui.AddResumeSkillFragment;
import ui.Fragments.resume.ui.EmploymentHistoryFragment;
import ui.Fragments.resume.ui.ResumeAttachementsFragment;
import ui.Fragments.resume.ui.ResumeEducationHistoryFragment;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment;
import ui.Fragments.resume.ui.ResumeReferenceFragment;

/** An agency user adds a resume (name, contacts, a location from the list) through its steps; it is stored under the agency and listed. */
public class ResumeAddTest extends AppCase {

    @Test
    public void addAgencyResume() {
        // A vacancy located in Muscat is seeded first; Muscat is the row later chosen on the
        // location screen.
        server.addVacancy("592", "Cashier", "Mart", "Muscat", 1000, 2000);
        // A one-element array lets the seeding lambda hand the new agency's id back to the test.
        int[] agency = new int[1];
        ResumeEditTest.openAgencyResumes(run, "2025550592", user -> agency[0] = server.addActiveAgency(user, "Oman Staffing"));
        run.click(R.id.btAddResume);
        run.awaitFragment(ResumeGeneralInfoFragment.class);
        run.type(R.id.etFirstName, "Salim").type(R.id.etLastName, "Nasser").type(R.id.etLinkedin, "https://www.linkedin.com/in/salimnasser")
                .type(R.id.etEmail, "salim.nasser@mail.test").type(R.id.etPhoneNumber, "96891234567");
        run.click(R.id.linearSelectLocation);
        run.awaitFragment(VacancyLocationFragment.class);
        run.tap(run.waitFor("location Muscat", () -> run.row("Muscat")));
        // The location screen's Save returns its pick to the general step, whose location label is
        // then awaited.
        ResumeEditTest.tap(run, VacancyLocationFragment.class, R.id.btSave);
        run.until("the location chosen", () -> "Muscat".equals(run.text(R.id.tvLocation)));
        run.screen("NewResume");
        run.click(R.id.btSave);
        // Each remaining step is left as it is and passed with its own Save, in the order the
        // wizard shows them.
        ResumeEditTest.tap(run, AddResumeSkillFragment.class, R.id.btSave);
        ResumeEditTest.tap(run, EmploymentHistoryFragment.class, R.id.btSave);
        ResumeEditTest.tap(run, ResumeEducationHistoryFragment.class, R.id.btSave);
        ResumeEditTest.tap(run, ResumeAttachementsFragment.class, R.id.btSave);
        ResumeEditTest.tap(run, HigherVacancyLanguageFragment.class, R.id.btSave);
        ResumeEditTest.tap(run, ResumeReferenceFragment.class, R.id.btSave);
        run.until("the new resume listed", () -> run.row("Salim Nasser") != null);
        run.screen("Resumes");
        JsonObject stored = server.resume(501);
        // The resume must be stored under the agency created while seeding.
        assertEquals(agency[0], stored.get("agencyId").getAsInt());
        assertEquals("salim.nasser@mail.test", stored.get("email").getAsString());
        assertEquals("Muscat", stored.get("location").getAsString());
    }
}
