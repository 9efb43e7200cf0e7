/*
 * Runs the score card tab of the Simple Strata add-on against the test server. Each test seeds its
 * own group through seedGroup, where the score card is the first and only tab, and signs up its
 * own phone number. It then seeds boards, key results or measures on the server, logs in, picks
 * the group and works from a board's row down into its lists and forms. Every opened form hands
 * its result back to its opener through run.returnResult, in the reverse order of opening. The
 * helpers groupMenu, pickInto and hierarchy read a popup menu, a picker and a board's hierarchy.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.EmployeesHierarchyActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateBoardActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.ActivityItemSelectionActivity;
import com.lormetra.indicators.activities.AddJobActivity;
import com.lormetra.indicators.activities.AddKeyPointsActivity;
import com.lormetra.indicators.activities.AddMeasuresActivity;
import com.lormetra.indicators.activities.AddResultsActivity;
import com.lormetra.indicators.activities.KeyPointsActivity;
import com.lormetra.indicators.activities.LogActualActivity;
import com.lormetra.indicators.activities.MeasuresDetailActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.scoreboard.activities.KPActivity;
import com.lormetra.indicators.scoreboard.activities.KeyPointDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The score card tab (Simple Strata add-on): my boards come from the SimpleStrata back end (sign-in by Idenedi code, GetScoreCard); a board's key results; a measure created from the board's measures (key result, month, target) is stored and is a row of the list; its group (key point) opens its details, scored from the measure; the measure opens its details, where its owner logs its actual, and the group's score follows; a job added from the board's jobs is listed, opens its details and is counted on the board. */
public class ScoreCardTest extends AppCase {

    /**
     * Opens a board's key results, adds one through its form, comments on the seeded one and,
     * after reopening it, finds the comment with its delete control.
     */
    @Test
    public void myBoardsAndKeyResults() {
        // With the score card as the first tab, the boards show right after the group is chosen,
        // with no bottom-bar tap.
        String me = seedGroup("Chess Club", "2025550177", "nada#2024", "Score Card");
        // The board's numeric id ties its key result to it.
        int board = server.addScoreBoard(me, "Outreach Board", "Measures", "Key results");
        server.addKeyResult(board, "Schools visited", "schools");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        // Each board row has separate containers for results, measures and jobs, and tapping a
        // container opens that list.
        android.view.View row = run.waitFor("my board", () -> run.row("Outreach Board"));
        run.screen("Boards");
        run.tap(row.findViewById(R.id.results_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.waitFor("the board's key result", () -> run.row("Schools visited"));
        // The single seeded key result gives a count of one; adding one below raises it to two.
        assertEquals("1 Key results", run.text(com.lormetra.indicators.R.id.total_count));
        run.screen("KeyResults");
        // the owner adds another key result (KeyResultStemeXe/Create), listed on the board
        ScoreCardKeyResultsActivity results = run.await(ScoreCardKeyResultsActivity.class);
        // The list instance awaited just above receives the add form's result.
        run.click(com.lormetra.indicators.R.id.add_board_button);
        AddResultsActivity add = run.await(AddResultsActivity.class);
        run.type(com.lormetra.indicators.R.id.title_result_edit_text, "Members enrolled");
        run.type(com.lormetra.indicators.R.id.target_edit_text, "40");
        // The condition and definition pickers are text input layouts, so their inner EditText is
        // tapped to open the choices, which are picked by the module's own strings.
        run.tap(((com.google.android.material.textfield.TextInputLayout) run.view(com.lormetra.indicators.R.id.condition_spinner)).getEditText());
        DataProvidersTest.choose(run, run.string(com.lormetra.indicators.R.string.cond_more_than));
        run.tap(((com.google.android.material.textfield.TextInputLayout) run.view(com.lormetra.indicators.R.id.definition_spinner)).getEditText());
        DataProvidersTest.choose(run, run.string(com.lormetra.indicators.R.string.def_sum));
        run.screen("AddKeyResult");
        run.click(com.lormetra.indicators.R.id.add_result_button);
        // Hands the finished form's result back to the key results list, after which the new row
        // is expected.
        run.returnResult(add, results);
        run.waitFor("the new key result", () -> run.row("Members enrolled"));
        // Polls until the counter shows both the seeded and the added key result.
        run.until("counted", () -> "2 Key results".equals(run.text(com.lormetra.indicators.R.id.total_count)));
        run.screen("KeyResultAdded");
        // a comment sent from the key result's notes is stored on it and listed (CommentStemeXe/Create)
        run.tap(run.row("Schools visited"));
        run.await(ActivityDetailsActivity.class);
        TabLayout tabs = (TabLayout) run.view(R.id.tabs);
        // The lambda yields null while there are fewer than two tabs, so waiting goes on until the
        // Notes tab exists.
        run.waitFor("the Notes tab", () -> tabs.getTabCount() > 1 ? tabs.getTabAt(1) : null).select();
        run.type(R.id.comment_edit_text, "Two schools asked for a second visit");
        run.click(R.id.send_comment_image_view);
        run.waitFor("the comment's row", () -> run.row("Two schools asked for a second visit"));
        run.screen("KeyResultComment");
        // reopened, the key result lists the comment, which its author may delete
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the key result again", () -> run.row("Schools visited")));
        run.await(ActivityDetailsActivity.class);
        TabLayout again = (TabLayout) run.view(R.id.tabs);
        run.waitFor("the Notes tab", () -> again.getTabCount() > 1 ? again.getTabAt(1) : null).select();
        View note = run.waitFor("the stored comment's row", () -> run.row("Two schools asked for a second visit"));
        // The delete control shows on the comment because the signed-in member wrote it.
        assertEquals("its author's delete control", View.VISIBLE, note.findViewById(com.lormetra.indicators.R.id.view_delete).getVisibility());
        run.screen("KeyResultReopened");
    }

    /**
     * Creates a measure through its form and its key point chain, then follows its group through
     * signing, renaming, logging an actual, the key result's view and deletion.
     */
    @Test
    public void createMeasure() {
        String me = seedGroup("Chess Club", "2025550178", "nada#2024", "Score Card");
        int board = server.addScoreBoard(me, "Library Board", "Measures", "Key results");
        server.addKeyResult(board, "Schools visited", "schools");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550178", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        // The measures container opens the board's measures list, whose add button starts
        // AddMeasuresActivity.
        run.tap(run.waitFor("my board", () -> run.row("Library Board")).findViewById(R.id.measures_container_linear_layout));
        ScoreCardKeyResultsActivity measures = run.await(ScoreCardKeyResultsActivity.class);
        run.click(com.lormetra.indicators.R.id.add_board_button);
        AddMeasuresActivity add = run.await(AddMeasuresActivity.class);
        // The key result field opens a picker; its choice returns to the measure form.
        run.click(com.lormetra.indicators.R.id.result_edit_text);
        ActivityItemSelectionActivity results = run.await(ActivityItemSelectionActivity.class);
        run.clickText(null, "Schools visited");
        run.returnResult(results, add);
        // type returns the run, so the screenshot chains onto it.
        run.type(com.lormetra.indicators.R.id.target_edit_text, "12").screen("AddMeasure");
        run.click(com.lormetra.indicators.R.id.add_measures_button);
        // Saving the measure leads to the key points screen, where the first listed point is
        // tapped before its own add form opens.
        KeyPointsActivity points = run.await(KeyPointsActivity.class);
        run.tap(((RecyclerView) run.view(com.lormetra.indicators.R.id.search_list)).getChildAt(0));
        run.screen("KeyPoints");
        run.click(com.lormetra.indicators.R.id.add_result_button);
        AddKeyPointsActivity create = run.await(AddKeyPointsActivity.class);
        run.screen("AddKeyPoints");
        run.click(com.lormetra.indicators.R.id.add_key_point_button);
        // Three results unwind in reverse order: key point form to key points, key points to the
        // measure form, measure form to the measures list.
        run.returnResult(create, points);
        run.returnResult(points, add);
        run.returnResult(add, measures);
        run.waitFor("the new measure's row", () -> run.row("Schools visited"));
        run.screen("Measures");
        // The server stores the measure under the board with the key result's title as TacticTitle
        // and the typed 12 as TargetValue.
        JsonArray stored = server.measures(board);
        assertEquals(1, stored.size());
        assertEquals("Schools visited", stored.get(0).getAsJsonObject().get("TacticTitle").getAsString());
        assertEquals(12, stored.get(0).getAsJsonObject().get("TargetValue").getAsInt());
        // The new measure falls in this year's January group; its row reads the name and its
        // measure count, for example "January 2030 (1)".
        String group = "January " + java.time.LocalDate.now().getYear();
        run.tap(run.row(group + " (1)"));
        run.await(KeyPointDetailActivity.class);
        run.until("the group's details", () -> group.equals(run.text(com.lormetra.indicators.R.id.title_text_view)));
        // No actual has been logged yet, so the score is 0 of 12.
        assertEquals("its measure's score, none of 12 schools yet", "0 %", run.text(com.lormetra.indicators.R.id.score_text));
        run.screen("GroupDetails");
        // the board's owner signs the group from its menu, which then offers to revoke the sign, and back
        assertEquals(List.of("Delete", "Edit", "Sign"), groupMenu());
        DataProvidersTest.choose(run, "Sign");
        // groupMenu dismisses any open popup and opens a fresh one on each poll, and choose then
        // acts on the popup left open.
        run.until("the signed group's menu offers Revoke", () -> groupMenu().equals(List.of("Revoke")));
        DataProvidersTest.choose(run, "Revoke");
        run.until("the revoked group's menu offers Sign", () -> groupMenu().equals(List.of("Delete", "Edit", "Sign")));
        // its Edit renames it (KeyPoint/Update), shown on its details and in the list
        DataProvidersTest.choose(run, "Edit");
        // Edit on a group opens KPActivity; its result goes to the group's details awaited in the
        // same call.
        KPActivity edit = run.await(KPActivity.class);
        run.type(com.lormetra.indicators.R.id.title_text, "Spring visits").screen("EditGroup");
        run.click(com.lormetra.indicators.R.id.update_button);
        run.returnResult(edit, run.await(KeyPointDetailActivity.class));
        run.until("the renamed group's details", () -> "Spring visits".equals(run.text(com.lormetra.indicators.R.id.title_text_view)));
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        run.await(ScoreCardKeyResultsActivity.class);
        String renamed = "Spring visits";
        // After the rename, the list header shows the new name with the same count of one.
        run.waitFor("the renamed group", () -> run.row(renamed + " (1)"));
        View row = run.waitFor("the group's measure", () -> run.row("Schools visited"));
        // the group's cut-off, five days after its January due date, locks its measure's row menu once it has passed
        boolean cutOffPassed = !java.time.LocalDate.now().isBefore(java.time.LocalDate.of(java.time.LocalDate.now().getYear(), 2, 5));
        assertEquals("its owner may log its actual from the row until the cut-off", cutOffPassed ? View.GONE : View.VISIBLE, row.findViewById(com.lormetra.indicators.R.id.arrow_score_card_group_image_view).getVisibility());
        run.tap(row);
        MeasuresDetailActivity details = run.await(MeasuresDetailActivity.class);
        // The target is shown with the key result's unit, seeded as "schools".
        run.until("the measure's values", () -> "12 schools".equals(run.text(com.lormetra.indicators.R.id.target_value_text_view)));
        assertEquals("Schools visited", run.text(com.lormetra.indicators.R.id.title_value_text_view));
        assertEquals("0 schools", run.text(com.lormetra.indicators.R.id.actual_value_text_view));
        // A report date is set, since it does not read the module's "none" string.
        assertNotEquals("its report date, its group's cut-off", run.string(com.lormetra.indicators.R.string.none), run.text(com.lormetra.indicators.R.id.report_date_value_text_view));
        run.screen("MeasureDetails");
        run.click(com.lormetra.indicators.R.id.btnLogEfforts);
        LogActualActivity log = run.await(LogActualActivity.class);
        // Logs 6 as the measure's actual; the closing button sends it and returns to the details.
        run.type(com.lormetra.indicators.R.id.number_of_actual_value, "6").screen("LogActual");
        run.click(com.lormetra.indicators.R.id.close_task_button);
        run.returnResult(log, details);
        run.until("the logged actual", () -> "6 schools".equals(run.text(com.lormetra.indicators.R.id.actual_value_text_view)));
        run.screen("MeasureLogged");
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        // The back button finishes the details, and their result is handed to the measures list so
        // it reloads.
        run.returnResult(details, measures);
        run.tap(run.waitFor("the group", () -> run.row(renamed + " (1)")));
        run.await(KeyPointDetailActivity.class);
        // 6 logged of a 12 target gives 6 / 12 = 50 %.
        run.until("the group's score, 6 of 12 schools", () -> "50 %".equals(run.text(com.lormetra.indicators.R.id.score_text)));
        // the key result's details list its measure, by group, with its actual of its target
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        run.await(ScoreCardKeyResultsActivity.class);
        // The toolbar's left icon closes the measures list and goes back to the boards, where the
        // results container opens the key results.
        run.click(com.lormetra.indicators.R.id.ib_toolbar_left_edit_icon);
        run.tap(run.waitFor("my board", () -> run.row("Library Board")).findViewById(R.id.results_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the board's key result", () -> run.row("Schools visited")));
        run.await(ActivityDetailsActivity.class);
        // On the key result's details, its measure is a row titled with its group's name.
        View measure = run.waitFor("the key result's measure", () -> run.row(renamed));
        run.screen("KeyResultMeasures");
        // Built from the module's label_of string between the actual 6 and the target 12.
        String actual = "6 " + run.string(com.lormetra.indicators.R.string.label_of) + " 12";
        // The first three texts of the row: group name, the "actual" label, then the actual of
        // target.
        assertEquals("the group's name first, each value under its label", List.of(renamed, run.string(com.lormetra.indicators.R.string.actual), actual), AppRun.texts(measure).subList(0, 3));
        run.until("its score", () -> AppRun.texts(measure).contains("50 %"));
        // the group's Delete asks first, then deletes it with its measure (KeyPoint/DoAction)
        run.current().onBackPressed();
        run.await(ScoreCardKeyResultsActivity.class);
        run.click(com.lormetra.indicators.R.id.ib_toolbar_left_edit_icon);
        run.tap(run.waitFor("my board", () -> run.row("Library Board")).findViewById(R.id.measures_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the group", () -> run.row(renamed + " (1)")));
        run.await(KeyPointDetailActivity.class);
        run.until("its menu", () -> groupMenu().contains("Delete"));
        DataProvidersTest.choose(run, "Delete");
        // Reaching the question's positive button first means the question is on screen before its
        // texts are read.
        run.view(com.lormetra.indicators.R.id.btnPositive);
        List<String> ask = run.texts();
        // The whole screen holds just these four texts: the group's name as title, the delete
        // message, Cancel and Confirm.
        assertEquals("the question, then Cancel and Confirm", List.of(renamed, run.string(com.lormetra.indicators.R.string.keypoint_delete_msg), run.string(com.lormetra.indicators.R.string.cancel), run.string(com.lormetra.indicators.R.string.confirm)), ask);
        run.screen("DeleteGroup");
        run.click(com.lormetra.indicators.R.id.btnPositive);
        run.await(ScoreCardKeyResultsActivity.class);
        // The list's empty view is expected once it has reloaded.
        run.view(com.lormetra.indicators.R.id.empty_view); // the list reloaded, empty
        // Both the server side and the screen are checked: no stored measures, and no text
        // starting with the group's name.
        run.until("the group and its measure gone", () -> server.measures(board).size() == 0 && run.texts().stream().noneMatch(t -> t.startsWith(renamed)));
    }

    /**
     * Edits a past measure's target from its details menu, then deletes it after confirming,
     * leaving the other month's measure.
     */
    @Test
    public void editAndDeleteMeasure() {
        String me = seedGroup("Chess Club", "2025550176", "nada#2024", "Score Card");
        int board = server.addScoreBoard(me, "Sports Board", "Measures", "Key results");
        server.addKeyResult(board, "Matches played", "matches");
        int last = java.time.LocalDate.now().getYear() - 1; // last year's groups, long past their cut-off: the first one's measure takes no more actuals, so its menu offers Delete
        // One measure per listed month, January and February of last year, each with a target of
        // 8; the count of one after the delete below confirms two were stored.
        server.addMeasures(me, board, "Matches played", 8, last + "-01", last + "-02");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550176", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("my board", () -> run.row("Sports Board")).findViewById(R.id.measures_container_linear_layout));
        ScoreCardKeyResultsActivity measures = run.await(ScoreCardKeyResultsActivity.class);
        // The first row reading the measure's title is taken, which is the first group's measure.
        run.tap(run.waitFor("the first group's measure", () -> run.row("Matches played")));
        MeasuresDetailActivity details = run.await(MeasuresDetailActivity.class);
        run.until("the measure's target", () -> "8 matches".equals(run.text(com.lormetra.indicators.R.id.target_value_text_view)));
        // its owner's menu edits its target (Measure/Update), shown on its details
        assertEquals(List.of("Delete", "Edit", "Log actual"), groupMenu());
        DataProvidersTest.choose(run, "Edit");
        AddMeasuresActivity edit = run.await(AddMeasuresActivity.class);
        // The edit form opens filled with the stored target of 8.
        run.until("the form holds its target", () -> "8".equals(run.text(com.lormetra.indicators.R.id.target_edit_text)));
        run.type(com.lormetra.indicators.R.id.target_edit_text, "10").screen("EditMeasure");
        run.click(com.lormetra.indicators.R.id.add_measures_button);
        run.returnResult(edit, details);
        run.until("the new target", () -> "10 matches".equals(run.text(com.lormetra.indicators.R.id.target_value_text_view)));
        run.screen("MeasureEdited");
        // and deletes it after asking (Measure/DoAction 3): the list no longer shows it
        groupMenu();
        DataProvidersTest.choose(run, "Delete");
        run.click(com.lormetra.indicators.R.id.btnPositive);
        run.returnResult(details, measures);
        // One stored measure must remain, January's header must read a count of zero, and no row
        // reading the measure's title may be found.
        run.until("the measure gone", () -> server.measures(board).size() == 1 && run.row("January " + last + " (0)") != null && run.row("Matches played") == null);
        // Waits until no shown dialog is still showing, so the screenshot has no loader over it.
        run.until("the opened group's measures answered (the module's loader gone)", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        run.screen("MeasureDeleted");
    }

    /** A measure's target of 12.5, edited from its details, reopens in the edit form as 12.5 (intValueExact threw there). Named to run
     *  after createBoardUnderAnother (JUnit orders by the name's hash), whose new board has to stay inside the All page's window. */
    @Test
    public void measureTargetWithFraction() {
        String me = seedGroup("Chess Club", "2025550174", "nada#2024", "Score Card");
        int board = server.addScoreBoard(me, "Sports Board", "Measures", "Key results");
        server.addKeyResult(board, "Matches played", "matches");
        // A single measure in last year's January group, with a target of 8.
        server.addMeasures(me, board, "Matches played", 8, (java.time.LocalDate.now().getYear() - 1) + "-01");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550174", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("my board", () -> run.row("Sports Board")).findViewById(R.id.measures_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the measure", () -> run.row("Matches played")));
        MeasuresDetailActivity details = run.await(MeasuresDetailActivity.class);
        // Opens the measure's menu for choose; the items are not checked here.
        groupMenu();
        DataProvidersTest.choose(run, "Edit");
        AddMeasuresActivity edit = run.await(AddMeasuresActivity.class);
        run.until("the form holds its target", () -> "8".equals(run.text(com.lormetra.indicators.R.id.target_edit_text)));
        // A target with a fraction, saved as 12.5.
        run.type(com.lormetra.indicators.R.id.target_edit_text, "12.5");
        run.click(com.lormetra.indicators.R.id.add_measures_button);
        run.returnResult(edit, details);
        // The details show the target as typed, without rounding, followed by the unit.
        run.until("the new target", () -> "12.5 matches".equals(run.text(com.lormetra.indicators.R.id.target_value_text_view)));
        groupMenu();
        DataProvidersTest.choose(run, "Edit");
        run.await(AddMeasuresActivity.class);
        // Reopening the edit form must show 12.5 again, not a rounded or whole number.
        run.until("the form holds 12.5", () -> "12.5".equals(run.text(com.lormetra.indicators.R.id.target_edit_text)));
        run.screen("FractionalTargetReopened");
    }

    /** Opens the toolbar's menu of a group's (key point's) or a measure's details, closing one left open, and gives the words of its items. */
    private List<String> groupMenu() {
        // The application's latest popup may be a menu left open earlier; it is dismissed so the
        // popup read below is the one opened by this tap.
        PopupWindow old = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (old != null) old.dismiss();
        run.click(com.lormetra.indicators.R.id.ibToolbarRight);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Polls for the first ListView inside the popup's content.
        ListView list = run.waitFor("the menu", () -> DataProvidersTest.first(popup.getContentView()));
        // The list may be attached before its rows are laid out, so waiting goes on until it has
        // at least one child.
        run.until("the menu's items", () -> list.getChildCount() > 0);
        List<String> items = new java.util.ArrayList<>();
        // Collects the texts of the laid-out rows from top to bottom, one or more texts per row,
        // in screen order.
        for (int i = 0; i < list.getChildCount(); i++) items.addAll(AppRun.texts(list.getChildAt(i)));
        return items;
    }

    @Test
    public void addJob() {
        // Outreach Board starts with no jobs, so the count checked at the end comes only from the
        // job added here.
        String me = seedGroup("Chess Club", "2025550179", "nada#2024", "Score Card");
        server.addScoreBoard(me, "Outreach Board", "Measures", "Key results");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550179", "nada#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.tap(run.waitFor("my board", () -> run.row("Outreach Board")).findViewById(R.id.jobs_container_linear_layout));
        ScoreCardKeyResultsActivity jobs = run.await(ScoreCardKeyResultsActivity.class);
        run.click(com.lormetra.indicators.R.id.add_board_button);
        // The add button opens a choice, and the new job button starts AddJobActivity.
        run.click(com.lormetra.indicators.R.id.new_job_button);
        AddJobActivity add = run.await(AddJobActivity.class);
        run.type(com.lormetra.indicators.R.id.title_add_job_edit_text, "Visit schools");
        run.type(com.lormetra.indicators.R.id.target_edit_text, "12");
        run.type(com.lormetra.indicators.R.id.target_unit_edit_text, "schools").screen("AddJob");
        List<String> form = run.texts();
        // Math.max turns a missing label's -1 into 0, so the assertion then compares the form's
        // first four texts and fails on them instead of throwing an index error.
        int start = Math.max(0, form.indexOf(run.string(com.lormetra.indicators.R.string.start_date)));
        // The start label is followed by the start date's field text, then the due label and the
        // due date's field text.
        assertEquals("each date under its label, the start date first", List.of(run.string(com.lormetra.indicators.R.string.start_date),
                run.text(com.lormetra.indicators.R.id.start_date_edit_text), run.string(com.lormetra.indicators.R.string.due_date),
                run.text(com.lormetra.indicators.R.id.date_edit_text)), form.subList(start, start + 4));
        run.click(com.lormetra.indicators.R.id.add_job_button);
        run.returnResult(add, jobs);
        View row = run.waitFor("the new job's row", () -> run.row("Visit schools"));
        run.screen("Jobs");
        run.tap(row);
        ActivityDetailsActivity details = run.await(ActivityDetailsActivity.class);
        run.until("the job's details", () -> "Visit schools".equals(run.text(com.lormetra.indicators.R.id.tvToolbarTitle)));
        run.until("its Activities tab's empty text", () -> run.texts().contains(run.string(com.lormetra.indicators.R.string.empty_activity_msg)));
        run.screen("JobDetails");
        // Back from the job's details; their result is handed to the jobs list before it is closed
        // too.
        details.onBackPressed();
        run.returnResult(details, jobs);
        // The toolbar's left icon closes the jobs list, and its result goes to the main tabs so
        // the board row reloads.
        run.click(com.lormetra.indicators.R.id.ib_toolbar_left_edit_icon);
        run.returnResult(jobs, main);
        // The board's jobs counter reads 1 for the single added job.
        run.until("the board counts its job", () -> "1".equals(((android.widget.TextView) run.row("Outreach Board").findViewById(R.id.jobs_value_text_view)).getText().toString()));
        run.screen("BoardsWithJob");
    }

    @Test
    public void createBoardUnderAnother() {
        // The member's first name is Salma, so owner pickers and rows read "Salma Khoury".
        String me = seedGroup("Chess Club", "2025550175", "nada#2024", "Score Card", "Salma");
        server.addScoreBoard(me, "Tutoring Board", "Measures", "Key results");
        server.addScoreBoard(me, "Tournament Board", "Measures", "Key results");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550175", "nada#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        TabLayout tabs = run.awaitFragment(ScoreCardTabFragment.class).requireView().findViewById(R.id.tabs);
        // The second score card tab holds the add board button used next.
        run.tap(tabs.getTabAt(1).view);
        run.click(R.id.add_board_button);
        CreateBoardActivity create = run.await(CreateBoardActivity.class);
        run.type(R.id.title_add_activity_edit_text, "Reading Board");
        // The owner picker lists users as "first last".
        pickInto(create, R.id.assign_to_edit_text, "Salma Khoury");
        run.until("the default label group", () -> "Default".equals(run.text(R.id.label_group_edit_text)));
        // Parent picker rows read "board - owner", and the organization's row, named after the
        // group, is among the texts shown.
        assertTrue("the organization's row names its head", pickInto(create, R.id.parent_board_edit_text, "Tutoring Board - Salma Khoury").contains("Chess Club - Salma Khoury"));
        run.screen("AddBoard");
        List<String> form = run.texts();
        // Every text from the title label to the end of the form, trimmed and in order, pairs each
        // label with its value, ending with Cancel and Add.
        assertEquals("each field under its label, the main button last", List.of(run.string(R.string.label_title), "Reading Board", run.string(R.string.owner), "Salma Khoury",
                run.string(R.string.activities_label_group), "Default", run.string(R.string.parent_board_req), "Tutoring Board", run.string(R.string.cancel), run.string(R.string.add)),
                form.subList(form.indexOf(run.string(R.string.label_title)), form.size()).stream().map(String::trim).collect(java.util.stream.Collectors.toList()));
        run.click(R.id.add_board_activity_button);
        run.returnResult(create, main);
        // the new board shows under the one picked as its parent, in the board's hierarchy
        assertEquals(List.of("Tutoring Board", "Reading Board"), hierarchy("Reading Board"));
        // moved under another board from its Edit, it shows under that one
        run.tap(run.waitFor("the new board", () -> run.row("Reading Board")).findViewById(R.id.btnShowHierarchy));
        DataProvidersTest.choose(run, run.string(R.string.edit));
        CreateBoardActivity edit = run.await(CreateBoardActivity.class);
        // The edit form opens filled with the parent chosen at creation.
        run.until("the board's parent", () -> "Tutoring Board".equals(run.text(R.id.parent_board_edit_text)));
        assertEquals("Reading Board", run.text(R.id.title_add_activity_edit_text));
        // The parent is changed to the other seeded board by its picker row.
        pickInto(edit, R.id.parent_board_edit_text, "Tournament Board - Salma Khoury");
        run.screen("EditBoard");
        run.click(R.id.add_board_activity_button);
        run.returnResult(edit, main);
        assertEquals(List.of("Tournament Board", "Reading Board"), hierarchy("Reading Board"));
        // the All page's board structure: the top boards, the one holding the new board counting it; its details open under it
        run.click(R.id.board_structure_view);
        View tournament = run.waitFor("the top board holding the new one", () -> run.row("Tournament Board"));
        // The tournament board's child count reads 1, for the board moved under it.
        run.until("its count of boards", () -> "1".equals(((android.widget.TextView) tournament.findViewById(R.id.child_count)).getText().toString()));
        run.tap(tournament.findViewById(R.id.detail_action));
        run.until("the row scrolled into view, down to its counts", () -> AppRun.onScreen(tournament) && AppRun.texts(tournament).contains("Key results")); // the boards of the class's other tests stand above it
        run.screen("BoardStructure");
        List<String> row = AppRun.texts(tournament);
        // On the row, the owner's name directly follows the owner label.
        assertEquals("the owner under its label, each count above its label", List.of(run.string(R.string.owner), "Salma Khoury"), row.subList(row.indexOf(run.string(R.string.owner)), row.indexOf(run.string(R.string.owner)) + 2));
        // The count text directly precedes its label; 0 because no key result was seeded on this
        // board.
        assertEquals(List.of("0", "Key results"), row.subList(row.indexOf("Key results") - 1, row.indexOf("Key results") + 1));
    }

    /** Taps a picker field, picks the row that reads the text and comes back; returns the texts the picker showed. */
    private List<String> pickInto(android.app.Activity form, int field, String row) {
        // Opens the picker from the given field on the form.
        run.click(field);
        ActivityItemSelectionActivity pick = run.await(ActivityItemSelectionActivity.class);
        run.waitFor("'" + row + "' in the picker", () -> run.row(row));
        // Texts are read before the tap so they are the picker's own list.
        List<String> shown = run.texts();
        run.clickText(null, row);
        // Hands the picker's result back to the form that opened it.
        run.returnResult(pick, form);
        return shown;
    }

    /** The board's Show hierarchy, from its menu on the All page: the boards from the top down to it. */
    private List<String> hierarchy(String board) {
        // The board's row menu, opened by its hierarchy button, offers Show hierarchy.
        run.tap(run.waitFor("the board", () -> run.row(board)).findViewById(R.id.btnShowHierarchy));
        DataProvidersTest.choose(run, run.string(R.string.show_hierarchy));
        EmployeesHierarchyActivity shown = run.await(EmployeesHierarchyActivity.class);
        RecyclerView list = (RecyclerView) run.view(R.id.rvItems);
        // Waits until at least one hierarchy row is laid out.
        run.until("the hierarchy", () -> list.getChildCount() > 0);
        run.screen("Hierarchy");
        List<String> titles = new java.util.ArrayList<>();
        // Each laid-out row's title, from top to bottom, gives the chain from the top board down
        // to the one asked for.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        run.click(R.id.ibToolbarBack);
        // Waits until the hierarchy screen is finishing, so later steps act on the page behind it.
        run.until("back from the hierarchy", shown::isFinishing);
        return titles;
    }

    /** A group with the Simple Strata add-on and this tab first; returns the signed-up member's id. */
    private String seedGroup(String name, String phone, String password, String tabKey) {
        // With the default first name "Nada".
        return seedGroup(name, phone, password, tabKey, "Nada");
    }

    /** The same with the member's first name (the owner pickers list every user by name). */
    private String seedGroup(String name, String phone, String password, String tabKey, String firstName) {
        String group = server.createGroup(name);
        // Points the add-on's base URL at the test server; the add-on's settings keys are passed
        // as they stand.
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        // A single tab entry at order 0 with the given key, visible, editable and shown on web and
        // mobile.
        JsonObject tab = new JsonObject();
        tab.addProperty("key", tabKey);
        tab.addProperty("name", tabKey);
        tab.addProperty("isvisible", 1);
        tab.addProperty("iseditable", 1);
        tab.addProperty("order", 0);
        tab.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(tab);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        // The tab array is stored as a JSON string inside "data", not as a nested array.
        jsonData.addProperty("data", order.toString());
        // The tab order is sent as its own add-on, whose jsonData holds the serialized object.
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        String me = server.addUser(firstName, "Khoury", "US", "+1", phone, password);
        // As a plain member, the user still owns the boards later seeded for them.
        server.setMembership(group, me, "Member");
        return me;
    }

    /** A measure's delete question, open when its details are re-created (a rotation), closes; asked again, it deletes the measure. */
    @Test
    public void deleteQuestionClosesOnRotation() {
        // Opens a past measure's delete question, re-creates the details screen, checks the
        // question is gone, then deletes through a fresh question.
        String me = seedGroup("Chess Club", "2025550173", "nada#2024", "Score Card");
        int board = server.addScoreBoard(me, "Quiz Board", "Measures", "Key results");
        server.addKeyResult(board, "Quizzes held", "quizzes");
        server.addMeasures(me, board, "Quizzes held", 8, (java.time.LocalDate.now().getYear() - 1) + "-01"); // past its cut-off: its menu offers Delete
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550173", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("my board", () -> run.row("Quiz Board")).findViewById(R.id.measures_container_linear_layout));
        run.await(ScoreCardKeyResultsActivity.class);
        run.tap(run.waitFor("the group's measure", () -> run.row("Quizzes held")));
        MeasuresDetailActivity before = run.await(MeasuresDetailActivity.class);
        // Reopens the menu on each poll until its items include Delete.
        run.until("its menu", () -> groupMenu().contains("Delete"));
        DataProvidersTest.choose(run, "Delete");
        // Reaching the positive button shows the question is open before the screen is re-created.
        run.view(com.lormetra.indicators.R.id.btnPositive);
        // Re-creates the details activity, as a rotation would.
        before.recreate();
        // Polls until a new activity instance other than the old one is current.
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        // No ConfirmationSSDialogFragment may remain among the fragments after re-creation.
        run.until("the question closed", () -> run.fragments().stream().noneMatch(com.lormetra.indicators.fragments.ConfirmationSSDialogFragment.class::isInstance));
        run.screen("DeleteQuestionRotated");
        // The menu is reopened on the new instance, and this time the delete is confirmed.
        run.until("its menu", () -> groupMenu().contains("Delete"));
        DataProvidersTest.choose(run, "Delete");
        run.click(com.lormetra.indicators.R.id.btnPositive);
        // Polls until the server no longer holds any of the board's measures.
        run.until("the measure deleted", () -> server.measures(board).isEmpty());
    }
}
