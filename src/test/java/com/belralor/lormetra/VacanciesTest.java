package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import android.content.ClipboardManager;
import android.content.Context;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import ui.Fragments.Vacancies.CopyVacancyInvitationFragment;
import ui.Fragments.Vacancies.HigherVacanciesFragment;
import ui.Fragments.Vacancies.HigherVacancyDetailsFragment;
import ui.Fragments.Vacancies.filters.PublicVacancyFilterFragment;
import ui.activities.VacancyMainActivity;

/** The Vacancies tab (the group's Higher add-on) lists and filters vacancies (a salary range needs both ends) and marks one a favourite; its status: VacancyStatusTest, its invitation: AgenciesTest. An agency member edits the agency's profile. */
public class VacanciesTest extends AppCase {

    /**
     * A group with the Higher add-on of an organisation (numbered by the phone's last digits; its Vacancies tab first in the group's tab
     * order) and its administrator; signs in and opens the Vacancies tab.
     */
    static void openVacancies(AppRun run, String phone) {
        openVacancies(run, phone, user -> { });
    }

    /** As above; seed gets the signed-in user's id before the app starts. */
    static void openVacancies(AppRun run, String phone, java.util.function.Consumer<String> seed) {
        openVacancies(run, phone, true, seed);
    }

    /** As above; a user not linked to the organisation's recruiters signs in to Higher as a public (not linked) user. */
    static void openVacancies(AppRun run, String phone, boolean linked, java.util.function.Consumer<String> seed) {
        String group = server.createGroup("Hiring Desk " + phone), org = String.valueOf(Integer.parseInt(phone.substring(6)));
        server.addAddon(group, "Higher", server.baseUrl() + "higher/", "", Map.of("organziationId", org, "domain", server.baseUrl() + "web"));
        JsonObject higher = new JsonObject();
        higher.addProperty("key", "higher");
        higher.addProperty("isvisible", 1);
        higher.addProperty("order", 0);
        higher.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(higher);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        String user = server.addUser("Lina", "Saleh", "US", "+1", phone, "lina#2024");
        server.setMembership(group, user, "Member");
        if (linked) server.addHigherUser(org, user, "Lina Saleh", "Administrator");
        seed.accept(user);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "lina#2024");
        run.chooseGroup("Hiring Desk " + phone);
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), "Vacancies");
        run.awaitFragment(HigherVacanciesFragment.class);
        run.settle();
    }

    /** Opens a vacancy of the list: its details screen. */
    static VacancyMainActivity openVacancy(AppRun run, String name) {
        run.tap(tappableRow(run, name));
        VacancyMainActivity details = run.await(VacancyMainActivity.class);
        run.awaitFragment(HigherVacancyDetailsFragment.class);
        run.until("the details of " + name, () -> name.equals(run.text(R.id.tv_vacancy_name)));
        return details;
    }

    /** Taps the vacancy's Candidates tab; a drawn frame lets its pager finish the smooth scroll, as a device's frames do. */
    static void candidatesTab(AppRun run) {
        run.tap(((com.google.android.material.tabs.TabLayout) run.view(R.id.tab_vacancies)).getTabAt(1).view);
        run.awaitFragment(ui.Fragments.Vacancies.HigherVacancyCandidatesFragment.class);
        run.settle();
        run.screen("Candidates");
    }

    /** A row of the app's list once the list takes taps: it drops those within 300 ms of its creation or of the last tap. */
    static android.view.View tappableRow(AppRun run, String text) {
        android.view.View row = run.waitFor("row " + text, () -> run.row(text));
        Object list = ((RecyclerView) row.getParent()).getAdapter();
        run.until("the list to take taps", () -> System.currentTimeMillis() - (long) org.robolectric.util.ReflectionHelpers.getField(list, "mLastClickTime") > 300);
        return run.row(text);
    }

    @Test
    public void listAndFilterBySalary() {
        server.addVacancy("191", "Data Analyst", "Acme", "Dubai", 3000, 5000);
        int lab = server.addVacancy("191", "Lab Technician", "Acme", "Doha", 9000, 12000);
        openVacancies(run, "2025550191");
        run.until("both vacancies", () -> ((RecyclerView) run.view(R.id.rc_vacancies)).getAdapter().getItemCount() == 2 && run.row("Data Analyst") != null);
        Activity tabs = run.current();
        run.screen("Vacancies");

        run.click(R.id.iv_filter);
        VacancyMainActivity filter = run.await(VacancyMainActivity.class);
        run.awaitFragment(PublicVacancyFilterFragment.class);
        run.click(R.id.chbRange).type(R.id.etMinSalary, "8000").click(R.id.bt_applay);
        assertEquals("a range needs both ends", run.string(com.higher.vacancies.R.string.fill_data), ShadowToast.getTextOfLatestToast());
        run.type(R.id.etMaxSalary, "15000").screen("Filter");
        run.click(R.id.bt_applay);
        run.returnResult(filter, tabs);
        run.until("only the vacancy in the salary range", () -> ((RecyclerView) run.view(R.id.rc_vacancies)).getAdapter().getItemCount() == 1 && run.row("Lab Technician") != null);
        run.screen("Filtered");
        run.tap(tappableRow(run, "Lab Technician").findViewById(R.id.ivLike));
        run.until("kept as the user's favourite", () -> server.vacancy(lab).has("favoriteOf") && server.vacancy(lab).getAsJsonArray("favoriteOf").size() == 1);
        run.until("the reloaded row's heart filled", () -> shadowOf(((android.widget.ImageView) run.row("Lab Technician").findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId() == R.drawable.ic_filled_like);
        run.screen("Favourite");
    }
    /** A start salary beyond the app's whole numbers is refused like a missing one, without a crash. */
    @Test
    public void startFromBeyondIntRefused() {
        server.addVacancy("192", "Site Engineer", "Acme", "Dubai", 3000, 5000);
        openVacancies(run, "2025550192");
        run.waitFor("the vacancy", () -> run.row("Site Engineer"));
        run.click(R.id.iv_filter);
        run.await(VacancyMainActivity.class);
        run.awaitFragment(PublicVacancyFilterFragment.class);
        run.click(R.id.chbStartForm).type(R.id.etStartFrom, "3000000000").click(R.id.bt_applay);
        assertEquals("refused as missing", run.string(com.higher.vacancies.R.string.fill_data), ShadowToast.getTextOfLatestToast());
        run.screen("StartFromBeyondInt");
    }
    /** A member edits the active agency's profile from its Agency tab's menu (api/agency/update); the profile shows its new title. */
    @Test
    public void editAgencyProfile() {
        int[] agency = new int[1];
        server.addVacancy("196", "Driver", "Acme", "Riyadh", 1500, 2500);
        openVacancies(run, "2025550196", user -> agency[0] = server.addActiveAgency(user, "Desert Hire"));
        android.view.View details = editAgency("Desert Hire", "Desert Hire Group", "deserthire.example");
        run.screen("EditAgency");
        run.click(R.id.btAddAgency);
        run.until("the new title stored", () -> "Desert Hire Group".equals(server.agency(agency[0]).get("title").getAsString()));
        assertEquals("Riyadh", server.agency(agency[0]).get("location").getAsString());
        run.until("the profile showing its new title", () -> details.isShown() && "Desert Hire Group".equals(String.valueOf(((android.widget.TextView) details.findViewById(R.id.tvAgencyName)).getText())));
        run.screen("AgencyEdited");
    }

    /** From the Agency tab's menu, opens the active agency's profile, types a new title, site and address and picks Riyadh; returns the tab's details. */
    private android.view.View editAgency(String agency, String title, String site) {
        run.awaitFragment(ui.Fragments.Agency.RecruitmentFragment.class);
        run.clickText(run.view(R.id.groupTabs), "Agency");
        android.view.View details = run.awaitFragment(ui.Fragments.Agency.AgencyBasicDetailsFragment.class).requireView();
        run.until("the agency's details", () -> agency.equals(run.text(R.id.tvAgencyName)));
        run.tap(run.view(R.id.ivMore));
        CandidatesTest.popupItem(run, "Edit");
        run.await(VacancyMainActivity.class);
        run.awaitFragment(ui.Fragments.Agency.AddAgencyFragment.class);
        run.until("the profile filled in", () -> agency.equals(run.text(R.id.etAgencyName)));
        run.type(R.id.etAgencyName, title).type(R.id.etAgencyUrl, "https://" + site).type(R.id.etNotifyMeOn, "jobs@" + site);
        run.click(R.id.linearSelectLocation);
        run.awaitFragment(ui.Fragments.Vacancies.VacancyLocationFragment.class);
        run.tap(run.waitFor("location Riyadh", () -> run.row("Riyadh")));
        run.click(R.id.btSave);
        run.awaitFragment(ui.Fragments.Agency.AddAgencyFragment.class);
        return details;
    }

    /** An agency renamed to another agency's title is refused (400): the refusal is shown and the edit stays open, not closed as saved. */
    @Test
    public void editAgencyProfileToTakenTitle() {
        int[] agency = new int[1];
        server.addVacancy("197", "Welder", "Acme", "Riyadh", 1500, 2500);
        openVacancies(run, "2025550197", user -> {
            agency[0] = server.addActiveAgency(user, "Sand Hire");
            server.addHigherUser("197", "other-197", "Omar Qasim", "Recruiter");
            server.addActiveAgency("other-197", "Palm Staffing");
        });
        editAgency("Sand Hire", "Palm Staffing", "sandhire.example");
        run.click(R.id.btAddAgency);
        run.until("the refusal shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already exists"));
        run.settle();
        assertTrue("the edit still open", run.fragments().stream().anyMatch(f -> f instanceof ui.Fragments.Agency.AddAgencyFragment));
        assertEquals("Sand Hire", server.agency(agency[0]).get("title").getAsString());
        run.screen("TitleTaken");
    }
}
