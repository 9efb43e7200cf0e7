/*
 * Drives the app end to end against the test server to check how activities get linked with
 * outside data providers and what the app stores for each link. Each test seeds a group, its
 * add-ons, a user and board or project data on the server, signs in through the screens, walks
 * them with the shared AppRun helper, and finally reads the server's stored records. The helpers
 * chain in a fixed order: addFromMine opens Add activity and picks a platform through platform and
 * choose, pick then opens one selection screen per field and sends its result back to the add
 * screen, and linkProject opens a board's project selection. choose and first are static and
 * package-visible, taking the AppRun as an argument.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.stemexeframework.IStemexeModule;
import com.android.stemexeframework.StemexeDataProvider;
import com.android.stemexeframework.StemexeProviderData;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonObject;
import com.lormetra.allappproviders.providers.plannex.PlannexProvider;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectStrategyFragment;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.ActivitySelectionActivity;
import com.lormetra.indicators.activities.AddActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * A group with the EngPro add-on makes the app register the PlanneXe data provider with its
 * IStemexeHost; the provider signs in with the user's Idenedi code and gives the user's projects;
 * an activity added from Mine is linked with a project, its requirement and its deliverable; the
 * board's jobs link a project, listed as linked to PlanneXe, listed under the project's boards and no longer offered, then unlinked. The
 * SimpleStrata provider gives the user's board and the board's job, which an activity is linked with.
 */
public class DataProvidersTest extends AppCase {

    @Test
    public void planneXeGivesTheUsersProjects() {
        String group = server.createGroup("Metro Works");
        // The Engpro add-on points at the projects server with a token made by ProjectsTest.token
        // from the user's phone number; the same token is passed to addProject below.
        server.addAddon(group, "Engpro", server.projectsUrl(), ProjectsTest.token("2025550199"), Map.of("domain", "projects", "userId", "1"));
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550199", "sami#2024");
        // The role matters: only this test uses Admin, the others use Member.
        server.setMembership(group, user, "Admin"); // an admin sees a project's tabs
        for (String project : new String[]{"Metro line extension", "Depot upgrade"}) { // the same projects in the projects tab
            // Each project is added twice: first to the projects server through addProject, whose
            // result goes to addPlannerProject with the same title, so both sources carry matching
            // names.
            server.addPlannerProject(user, server.addProject(ProjectsTest.token("2025550199"), project, "Sami Nasser"), project);
        }
        // Only the first project gets a requirement and deliverable chain, which the three pick
        // calls further down walk level by level.
        server.addPlannerRequirement(user, "Metro line extension", "Station platforms", "Platform drawings", "Tiling plan");
        server.addScoreBoard(user, "Depot Board", "Measures", "Key results");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550199", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        run.settle();

        // The module is read from the provider's Kotlin companion and polled until the app has set
        // it.
        IStemexeModule module = run.waitFor("the PlanneXe module", () -> PlannexProvider.Companion.getApplication());
        List<StemexeDataProvider> providers = new ArrayList<>();
        // getDataProviders answers through a callback; the list is copied out, and Unit.INSTANCE
        // is returned because the callback is a Kotlin function type.
        module.getDataProviders("ActivitySource", list -> {
            providers.addAll(list);
            return Unit.INSTANCE;
        });
        assertEquals("PlanneXe", providers.get(0).getTitle());
        // each poll asks again, and an answer may come for several polls: the titles are kept once
        Set<String> projects = new LinkedHashSet<>();
        run.waitFor("the provider's projects", () -> {
            // Each poll invokes the provider's data callback with an empty query, then calls
            // run.step so a pending answer can arrive; returning null while the set is empty keeps
            // waitFor polling.
            providers.get(0).getOnGetProviderData().invoke("", (ArrayList<StemexeProviderData> data, String s) -> {
                data.forEach(d -> projects.add(d.getTitle()));
                return Unit.INSTANCE;
            });
            run.step();
            return projects.isEmpty() ? null : projects;
        });
        // Set equality ignores order, so the LinkedHashSet's insertion order does not affect this
        // check.
        assertEquals(Set.of("Metro line extension", "Depot upgrade"), projects);

        // an activity added from Mine, linked with PlanneXe: project, then its requirement, then its deliverable
        AddActivity add = addFromMine("Survey the platforms", "PlanneXe");
        // pick first waits until the field has a click listener, so each level is only opened once
        // the previous choice has made it clickable.
        pick(add, com.lormetra.indicators.R.id.plannexe_project_edit_text, "Metro line extension");
        pick(add, com.lormetra.indicators.R.id.plannexe_requirement_edit_text, "Station platforms");
        pick(add, com.lormetra.indicators.R.id.plannexe_deliverable_edit_text, "Tiling plan");
        run.screen("AddActivity");
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        run.returnResult(add, run.current());
        run.waitFor("the new activity in Mine", () -> run.row("Survey the platforms"));
        // The link is the first entry of the stored activity's Sources array; SourceSystemId is
        // compared as a string.
        JsonObject linked = server.simpleStrataActivity("Survey the platforms").getAsJsonArray("Sources").get(0).getAsJsonObject();
        assertEquals("5", linked.get("SourceSystemId").getAsString());
        // The three labels must come back as project, requirement and deliverable, in that order.
        assertEquals(List.of("Metro line extension", "Station platforms", "Tiling plan"), List.of(linked.get("SourceObjectLabel").getAsString(),
                linked.get("SourceObjectLabelLevel2").getAsString(), linked.get("SourceObjectLabelLevel3").getAsString()));

        // the board's jobs link a PlanneXe project, which then shows among them; Link project no longer offers it
        run.clickText(null, run.string(R.string.menu_title_social_card));
        // The board row's jobs container, not the row itself, is tapped; waitFor returns the row
        // once a row with that title exists.
        run.tap(run.waitFor("the board", () -> run.row("Depot Board")).findViewById(R.id.jobs_container_linear_layout));
        ScoreCardKeyResultsActivity jobs = run.await(ScoreCardKeyResultsActivity.class);
        // The selection screen is kept so its result can be delivered back to the jobs screen
        // after the project is chosen.
        ActivitySelectionActivity selection = linkProject();
        run.clickText(null, "Depot upgrade");
        run.click(com.lormetra.indicators.R.id.complete_button);
        run.returnResult(selection, jobs);
        View row = run.waitFor("the linked project's row", () -> run.row("Depot upgrade"));
        // The linked project's row must carry the indicators module's own plannexe string.
        assertTrue(AppRun.texts(row).contains(run.string(com.lormetra.indicators.R.string.plannexe)));
        run.screen("LinkedProject");
        // the project's details list the board that links it
        run.click(com.lormetra.indicators.R.id.ib_toolbar_left_edit_icon);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_more));
        // choose is reused for the More menu because it only looks for a ListView inside the
        // latest popup window.
        choose(run, run.string(R.string.menu_title_eng_pro));
        run.clickText(null, "Depot upgrade");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(com.lormetra.exceedersprojectslib.R.id.sprint_tabs);
        // The boards are read from ProjectStrategyFragment's view and polled until the linked
        // board's title appears.
        View boards = run.awaitFragment(ProjectStrategyFragment.class).getView();
        run.until("the linked board listed", () -> AppRun.texts(boards).contains("Depot Board"));
        run.screen("ProjectBoards");
        run.click(com.lormetra.exceedersprojectslib.R.id.ibToolbarBack);
        run.clickText(null, run.string(R.string.menu_title_social_card));
        run.tap(run.waitFor("the board", () -> run.row("Depot Board")).findViewById(R.id.jobs_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        linkProject();
        // Both checks sit in one list so a failure shows both at once: the unlinked project still
        // offered, the linked one no longer offered.
        assertEquals(List.of(true, false), List.of(run.texts().contains("Metro line extension"), run.texts().contains("Depot upgrade")));
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        run.await(ScoreCardKeyResultsActivity.class);
        // The row's three-dots button opens a popup whose Unlink row is tapped by choose.
        run.tap(run.row("Depot upgrade").findViewById(com.lormetra.indicators.R.id.three_dots));
        choose(run, "Unlink");
        // row returns null once no shown row carries the title, which marks the unlink as done.
        run.until("unlinked", () -> run.row("Depot upgrade") == null);
        run.screen("Unlinked");
        run.settle(); // the board asks again for its linked projects (GetAllLinkedPlannexeProjects)
        linkProject();
        // After unlinking, Link project offers the project again.
        assertTrue(run.texts().contains("Depot upgrade"));
    }

    /** The board's add button, then Link project: the selection screen of the projects to link. */
    private ActivitySelectionActivity linkProject() {
        // The add button is clicked before the Link project button; the selection screen is left
        // open and returned to the caller.
        run.click(com.lormetra.indicators.R.id.add_board_button);
        run.click(com.lormetra.indicators.R.id.link_project_button);
        ActivitySelectionActivity selection = run.await(ActivitySelectionActivity.class);
        run.settle();
        run.screen("LinkProject");
        return selection;
    }

    /** Add activity opened from Mine: a title, today's due date and the given platform. */
    private AddActivity addFromMine(String title, String platform) {
        // Waiting for the Mine list fragment first makes sure its add button is on screen before
        // the click.
        run.awaitFragment(ActivitesMineListFragment.class);
        run.click(com.lormetra.indicators.R.id.add_activity_mine_button);
        AddActivity add = run.await(AddActivity.class);
        run.type(com.lormetra.indicators.R.id.title_add_activity_edit_text, title);
        run.click(com.lormetra.indicators.R.id.due_date_edit_text);
        // The latest dialog is cast to DatePickerDialog and its positive button accepted without
        // changing the preset date.
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The platform is chosen last, and the add screen is returned with its platform fields
        // still empty for the caller to fill.
        platform(platform);
        return add;
    }

    @Test
    public void simpleStrataGivesTheBoardsJob() {
        String group = server.createGroup("Metro Works");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550198", "sami#2024");
        server.setMembership(group, user, "Member");
        // The board id is kept to create its jobs; the first job's id is kept for the final
        // SourceObjectIdLevel2 check.
        int board = server.addScoreBoard(user, "Depot Board", "Measures", "Key results");
        int job = server.addScoreJob(board, "Inspect the depot", "visits", 3); // its target: equal to
        // A second job with a different unit, added after the first, so the stored Unit shows
        // whose unit was taken.
        server.addScoreJob(board, "Paint the cranes", "coats");
        // A project linked to the board, so the job picker can be checked not to list it.
        server.linkScoreProject(board, "77", "Depot upgrade");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550198", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        AddActivity add = addFromMine("Check the cranes", "SimpleStrata");
        run.until("the board's only board filled in", () -> "Depot Board".equals(run.text(com.lormetra.indicators.R.id.ss_board_edit_text)));
        // the board's own jobs are offered, not its linked PlanneXe project
        assertFalse(pick(add, com.lormetra.indicators.R.id.ss_job_edit_text, "Inspect the depot").contains("Depot upgrade"));
        run.screen("AddActivityWithJob");
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        // The activity is waited on until it is finishing before its result is delivered back.
        run.until("AddActivity finished", add::isFinishing);
        run.returnResult(add, run.current());
        run.waitFor("the new activity in Mine", () -> run.row("Check the cranes"));
        run.clickText(null, run.string(R.string.menu_title_social_card));
        run.tap(run.waitFor("the board", () -> run.row("Depot Board")).findViewById(R.id.jobs_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the job", () -> run.row("Inspect the depot")));
        run.await(ActivityDetailsActivity.class);
        run.waitFor("the job's activity listed", () -> run.row("Check the cranes"));
        assertFalse("no empty text over the listed activity", run.texts().contains(run.string(com.lormetra.indicators.R.string.empty_activity_msg)));
        run.screen("JobActivities");
        JsonObject linked = server.simpleStrataActivity("Check the cranes").getAsJsonArray("Sources").get(0).getAsJsonObject();
        // Five fields compared in one list; the job id is turned into a string with String.valueOf
        // to match the stored value.
        assertEquals(List.of("0", "Depot Board", String.valueOf(job), "Inspect the depot", "Job"), List.of(linked.get("SourceSystemId").getAsString(), linked.get("SourceObjectLabel").getAsString(),
                linked.get("SourceObjectIdLevel2").getAsString(), linked.get("SourceObjectLabelLevel2").getAsString(), linked.get("SourceObjectTypeLabelLevel2").getAsString()));
        JsonObject stored = server.simpleStrataActivity("Check the cranes");
        // The unit must be the picked first job's, not that of the second job added after it.
        assertEquals("the picked job's unit, not the last listed job's", "visits", stored.get("Unit").getAsString());
        assertEquals("the job's condition (equal to) and weight", List.of(3, 1), List.of(stored.get("Condition").getAsInt(), stored.get("Weight").getAsInt()));
    }

    /** Picks a platform (data provider) of the add screen's drop-down. */
    private void platform(String title) {
        // The spinner click shows a popup whose rows choose then reads.
        run.click(com.lormetra.indicators.R.id.platform_spinner);
        choose(run, title);
    }

    /** Taps the row of the shown drop-down or menu that reads the title. */
    static void choose(AppRun run, String title) {
        // Robolectric's shadow application gives the most recently shown PopupWindow, so this
        // relies on the drop-down or menu just opened being the latest.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) run.waitFor("the list", () -> first(popup.getContentView()));
        View row = run.waitFor(title + " in the list", () -> {
            // A row matches when one of the texts inside it equals the title exactly, since
            // List.contains uses equals.
            for (int i = 0; i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
            return null;
        });
        // The click goes through the list's item-click path with the row's adapter position; the
        // popup is dismissed afterwards.
        list.performItemClick(row, list.getPositionForView(row), 0);
        popup.dismiss();
    }

    /** Taps a platform field of the add screen and picks a row of the selection screen it opens; returns the texts that screen showed. */
    private List<String> pick(AddActivity add, int field, String row) {
        // Waiting for a click listener keeps the field from being clicked before it can open its
        // choices.
        run.until("the field opens its choices", () -> run.view(field).hasOnClickListeners());
        run.click(field);
        ActivitySelectionActivity selection = run.await(ActivitySelectionActivity.class);
        run.settle();
        run.screen("Selection");
        // The texts are read before the row is clicked, so the caller gets the full list of
        // choices.
        List<String> shown = run.texts();
        run.clickText(null, row);
        // The selection's result is delivered to the add screen, which is then awaited as current
        // again.
        run.returnResult(selection, add);
        run.await(AddActivity.class);
        return shown;
    }

    /**
     * Depth-first, pre-order: the view itself, then each child in order; null when no ListView
     * exists yet, which lets waitFor poll again.
     */
    static ListView first(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = first(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The user goes back from a board's job before its activities come: the board's jobs stay open, the app does not crash. */
    @Test
    public void jobLeftBeforeItsActivitiesCome() throws Exception {
        String group = server.createGroup("Metro Works");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550197", "sami#2024");
        server.setMembership(group, user, "Member");
        server.addScoreJob(server.addScoreBoard(user, "Depot Board", "Measures", "Key results"), "Inspect the depot", "visits");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550197", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        run.clickText(null, run.string(R.string.menu_title_social_card));
        run.tap(run.waitFor("the board", () -> run.row("Depot Board")).findViewById(R.id.jobs_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the job", () -> run.row("Inspect the depot")));
        ActivityDetailsActivity details = run.await(ActivityDetailsActivity.class);
        Thread.sleep(500); // the job's details are answered meanwhile; the screen's thread has not taken them yet
        // the job's page asks for its activities (held unanswered), and the user goes back before they come
        server.whileUnanswered(() -> {
            // The activities page is found by type among the details screen's fragments, and only
            // once its view exists.
            androidx.fragment.app.Fragment page = run.runUntil("the job's activities asked for", () -> details.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.lormetra.indicators.fragments.ActivitiesFragment && f.getView() != null).findFirst().orElse(null));
            // Back is pressed while the page's request is still held.
            details.onBackPressed();
            // A null view means the page's view has been destroyed.
            run.until("the job's page gone", () -> page.getView() == null);
        });
        // Once the block ends, settle lets the remaining work run before checking that the jobs
        // screen is current.
        run.settle();
        run.await(ScoreCardKeyResultsActivity.class);
        // The job row still showing on the jobs screen is the test's check that the app went on
        // running.
        run.waitFor("the board's job", () -> run.row("Inspect the depot"));
    }

    /** An activity linked with a PlanneXe project: its details' Linked to tab, re-created with the screen (a rotation), still names the platform. */
    @Test
    public void linkedTabKeptOnRotation() {
        String group = server.createGroup("Metro Works");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550196", "sami#2024");
        server.setMembership(group, user, "Member");
        server.addActivity(user, user, "Survey the tunnels", "2026-12-21T23:59:00", 5, 77, null, null, 0);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550196", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("the activity in Mine", () -> run.row("Survey the tunnels")));
        ActivityDetailsActivity before = run.await(ActivityDetailsActivity.class);
        // The Linked to tab is the third tab (index 2); its view is tapped because a TabLayout.Tab
        // is not itself a View.
        run.tap(run.waitFor("the Linked to tab", () -> ((com.google.android.material.tabs.TabLayout) run.view(com.lormetra.indicators.R.id.tabs)).getTabAt(2)).view);
        run.until("the platform named", () -> run.texts().contains("PlanneXe"));
        // recreate builds a new instance of the screen, as a configuration change would.
        before.recreate();
        // The re-created screen is told apart from the old one by identity.
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.tap(run.waitFor("the Linked to tab again", () -> ((com.google.android.material.tabs.TabLayout) run.view(com.lormetra.indicators.R.id.tabs)).getTabAt(2)).view);
        run.until("the platform named again", () -> run.texts().contains("PlanneXe"));
        run.screen("LinkedAfterRotation");
    }

    /** A board's job details re-created (a rotation) list the job's activity again. */
    @Test
    public void jobPageKeptOnRotation() {
        String group = server.createGroup("Metro Works");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550195", "sami#2024");
        server.setMembership(group, user, "Member");
        int board = server.addScoreBoard(user, "Depot Board", "Measures", "Key results");
        // The job is created inline, and the id it returns is passed straight into the activity.
        server.addActivity(user, user, "Oil the cranes", "2026-12-21T23:59:00", 0, board, server.addScoreJob(board, "Service the cranes", "visits"), null, 0);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550195", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        run.clickText(null, run.string(R.string.menu_title_social_card));
        run.tap(run.waitFor("the board", () -> run.row("Depot Board")).findViewById(R.id.jobs_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the job", () -> run.row("Service the cranes")));
        ActivityDetailsActivity before = run.await(ActivityDetailsActivity.class);
        run.waitFor("the job's activity listed", () -> run.row("Oil the cranes"));
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        // The activity must be listed again by the new instance, not only by the one shown before
        // recreate.
        run.waitFor("the job's activity listed again", () -> run.row("Oil the cranes"));
        run.screen("JobRotated");
    }
}
