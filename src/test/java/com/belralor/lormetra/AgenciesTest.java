/*
 * Drives the vacancy and agency screens of one signed-in user per test, each opened through
 * VacanciesTest.openVacancies with its own phone number. Data is seeded on the server either
 * before that call or in a callback that receives the user. Each test checks both the screens and,
 * where it writes, the server's agency record. Profiles, members, candidates and job applications
 * are reached through the recruitment screen's tabs, and the Agency tab's cards are clicked only
 * once its loading bar is gone.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.view.View;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ui.Fragments.Vacancies.CopyVacancyInvitationFragment;
import ui.activities.VacancyMainActivity;

import ui.Fragments.Agency.AddAgencyFragment;
import ui.Fragments.Agency.AgencyBasicDetailsFragment;
import ui.Fragments.Agency.AgencyJobApplicationFragment;
import ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment;
import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Settings.UsersFragment;
import ui.Fragments.Vacancies.VacancyLocationFragment;

/**
 * Share: a vacancy's invitation link is copied. From the Vacancies tab a user adds an agency profile (areas of speciality, location,
 * no description) and lands on its recruitment screen, whose Agency tab shows the profile, whose request is then withdrawn; an active agency's
 * members are listed and searched from its Members card, and a colleague is added there through Link existing users; a resume it suggested for a vacancy is among its candidates (the recruitment
 * screen's Candidates tab) and its job applications (the Agency tab's card).
 */
public class AgenciesTest extends AppCase {

    @Test
    public void addAgencyProfile() {
        server.addVacancy("391", "Accountant", "Acme", "Kuwait City", 3000, 4000);
        server.addSpeciality("391", "Finance");
        // Two specialities are offered so that picking the second shows the chosen area, not
        // simply the first one, is stored.
        server.addSpeciality("391", "Engineering");
        VacanciesTest.openVacancies(run, "2025550391");
        run.click(R.id.btAddProfile);
        run.awaitFragment(AddAgencyFragment.class);
        run.type(R.id.etAgencyName, "Talent Bridge").type(R.id.etAgencyUrl, "https://talentbridge.example").type(R.id.etNotifyMeOn, "jobs@talentbridge.example");
        // clickText climbs from the matching text to its nearest parent with a click listener,
        // searching only inside the speciality layout.
        run.clickText(run.view(R.id.flowSpeciality), "Engineering");
        run.click(R.id.linearSelectLocation);
        run.awaitFragment(VacancyLocationFragment.class);
        run.tap(run.waitFor("location Kuwait City", () -> run.row("Kuwait City")));
        run.click(R.id.btSave);
        run.awaitFragment(AddAgencyFragment.class);
        run.screen("AddAgency");
        run.click(R.id.btAddAgency);
        run.click(R.id.btnDone);
        run.awaitFragment(RecruitmentFragment.class);
        // The marker is polled because the recruitment screen fills in after its requests return.
        run.until("the pending marker", () -> run.view(R.id.ivPending).getVisibility() == View.VISIBLE);
        run.screen("Recruitment");
        run.clickText(run.view(R.id.groupTabs), "Agency");
        View profile = run.awaitFragment(AgencyBasicDetailsFragment.class).requireView();
        // The profile's views exist before its data, so the loading bar reaching GONE marks the
        // profile as loaded.
        run.until("the agency's profile", () -> profile.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        run.screen("Profile");
        // No description was entered, so a literal "null" text would mean an absent value was
        // printed.
        assertFalse("no description is not shown as \"null\"", run.texts().contains("null"));
        // Ids are assigned across the whole class, so the agency is found by its title rather than
        // assumed to be 1.
        int id = agencyTitled("Talent Bridge");
        com.google.gson.JsonObject agency = server.agency(id);
        assertEquals("Talent Bridge", agency.get("title").getAsString());
        // Only the second speciality was clicked, so it must be the first stored area.
        assertEquals("Engineering", agency.getAsJsonArray("areasOfSpecialties").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Kuwait City", agency.get("location").getAsString());
        run.tap(run.view(R.id.ivMore));
        // ivMore opens a popup menu, and CandidatesTest.popupItem picks its entry by text.
        CandidatesTest.popupItem(run, "Withdraw request");
        run.until("the withdrawn request shown", () -> "Request Withdrawn".equals(run.text(R.id.tvAgencyStatus)));
        assertEquals("RequestWithdrawn", server.agency(id).get("status").getAsString());
        run.screen("Withdrawn");
    }

    /** The id of the stand-in's agency with this title (the class's other tests add agencies too). */
    private static int agencyTitled(String title) {
        // Ids are tried from 1 upward, with one server read each, until a title matches.
        for (int id = 1; ; id++) if (title.equals(server.agency(id).get("title").getAsString())) return id;
    }

    @Test
    public void agencyMembers() {
        // The callback seeds an already active agency for the signed-in user and a colleague as
        // its member, so the members list has two rows.
        VacanciesTest.openVacancies(run, "2025550392", user -> {
            int agency = server.addActiveAgency(user, "Desert Hire");
            server.addHigherUser("392", "colleague-392", "Sami Odeh", "Recruiter");
            server.addAgencyMember(agency, "colleague-392");
        });
        run.awaitFragment(RecruitmentFragment.class);
        run.clickText(run.view(R.id.groupTabs), "Agency");
        View details = run.awaitFragment(AgencyBasicDetailsFragment.class).requireView();
        run.until("the agency's details", () -> details.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        run.click(R.id.linearMembers);
        run.await(VacancyMainActivity.class);
        run.awaitFragment(UsersFragment.class);
        run.until("both members listed", () -> run.row("Lina Saleh") != null && run.row("Sami Odeh") != null);
        assertEquals("2", run.text(R.id.tv_user_count));
        // AppRun.texts walks the row's views in layout order, so index 0 is its first visible
        // text.
        assertEquals("the member's name first in its row", "Sami Odeh", AppRun.texts(run.row("Sami Odeh")).get(0));
        assertTrue("the search above the list", ResumeEditTest.top(run.view(R.id.sb_users_search)) < ResumeEditTest.top(run.row("Lina Saleh")));
        run.screen("Members");
        run.type(R.id.et_search, "Sami");
        // Searching must both keep the matching row and drop the other, and the wait checks both
        // together.
        run.until("only the member searched for", () -> run.row("Sami Odeh") != null && run.row("Lina Saleh") == null);
        run.screen("MemberSearched");
    }

    @Test
    public void agencyCandidates() {
        VacanciesTest.openVacancies(run, "2025550393", user -> {
            int vacancy = server.addVacancy("393", "Auditor", "Acme", "Riyadh", 4000, 6000);
            int agency = server.addActiveAgency(user, "North Star");
            // The resume is added to the agency and suggested for the vacancy, which makes it a
            // candidate and the agency's one job application.
            server.suggestResume(server.addResume(agency, "Rana", "Haddad", "rana.haddad@mail.test", "966500000001", "", "Riyadh"), vacancy);
        });
        run.awaitFragment(RecruitmentFragment.class);
        run.clickText(run.view(R.id.groupTabs), "Candidates");
        run.awaitFragment(HigherReferredbyCandidatesFragment.class);
        run.waitFor("the agency's candidate", () -> run.row("Rana Haddad"));
        run.screen("AgencyCandidates");
        run.clickText(run.view(R.id.groupTabs), "Agency");
        View details = run.awaitFragment(AgencyBasicDetailsFragment.class).requireView();
        run.until("the agency's details", () -> details.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        assertEquals("the card counts the agency's job applications", "1", run.text(R.id.tvJobApplicationCount));
        run.click(R.id.linearJobApps);
        run.await(VacancyMainActivity.class);
        run.awaitFragment(AgencyJobApplicationFragment.class);
        View application = run.waitFor("the agency's job application", () -> run.row("Rana Haddad"));
        // Vertical order is compared pairwise: the view-by choice above the search, and the search
        // above the first application row.
        assertTrue("the view-by choice, then the search, then the applications", ResumeEditTest.top(run.view(R.id.spinnerViewBy)) < ResumeEditTest.top(run.view(R.id.sb_candidates))
                && ResumeEditTest.top(run.view(R.id.sb_candidates)) < ResumeEditTest.top(application));
        run.screen("JobApplications");
    }

    /** Runs after addAgencyProfile: its group's name sorts first among the class's groups, so its row is the chooser's first. */
    @Test
    public void copyInvitationLink() {
        int id = server.addVacancy("390", "Nurse", "Clinic", "Amman", 2000, 3000);
        VacanciesTest.openVacancies(run, "2025550390");
        VacancyMainActivity details = VacanciesTest.openVacancy(run, "Nurse");
        run.click(R.id.iv_forward);
        run.awaitFragment(CopyVacancyInvitationFragment.class);
        run.until("the vacancy to share", () -> "Nurse".equals(run.text(R.id.tv_position)));
        run.screen("Share");
        // texts lists visible texts in layout order, so labels and their values alternate from the
        // start.
        java.util.List<String> shown = AppRun.texts(run.awaitFragment(CopyVacancyInvitationFragment.class).requireView());
        assertEquals("each value under its label", java.util.Arrays.asList("Position", "Nurse", "Location", "Amman"), shown.subList(0, 4));
        // The value follows its label; with 2000 and 3000 seeded, the text reads "2000 - 3000 $".
        assertEquals("2000 - 3000 $", shown.get(shown.indexOf("Salary") + 1));
        // The options item is clicked by its id on the vacancy screen, and the outcome is read
        // only from the clipboard.
        shadowOf(details).clickMenuItem(11);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The probe returns null until a primary clip exists, so waitFor polls; the first item's
        // text is the link.
        String link = run.waitFor("the copied link", () -> clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null);
        // With a vacancy id of 7, the link must contain "/vacancy/7/invite/"; the failure message
        // prints the whole link.
        assertTrue(link, link.contains("/vacancy/" + id + "/invite/"));
    }

    @Test
    public void linkUserToAgency() {
        // A one-element array lets the lambda store the agency id, because a captured local must
        // stay effectively final.
        int[] agency = new int[1];
        VacanciesTest.openVacancies(run, "2025550394", user -> {
            agency[0] = server.addActiveAgency(user, "Gulf Talent");
            server.addHigherUser("394", "colleague-394", "Huda Amin", "Recruiter");
        });
        run.awaitFragment(RecruitmentFragment.class);
        run.clickText(run.view(R.id.groupTabs), "Agency");
        View details = run.awaitFragment(AgencyBasicDetailsFragment.class).requireView();
        run.until("the agency's details", () -> details.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        run.click(R.id.linearMembers);
        run.awaitFragment(UsersFragment.class);
        run.waitFor("the member listed", () -> run.row("Lina Saleh"));
        ((com.github.clans.fab.FloatingActionMenu) run.view(R.id.fab_menu)).open(false);
        run.step();
        run.tap(run.view(R.id.fab_link_users));
        run.tap(run.waitFor("a colleague to add", () -> run.row("Huda Amin")));
        run.screen("LinkUsers");
        shadowOf(run.current()).clickMenuItem(110); // Select
        run.until("the colleague among the two members", () -> "2".equals(run.text(R.id.tv_user_count)) && run.row("Huda Amin") != null && run.row("Lina Saleh") != null);
        // The server record must hold exactly two members, matching the count shown on screen.
        assertEquals(2, server.agency(agency[0]).getAsJsonArray("members").size());
        run.screen("MemberAdded");
    }
}
