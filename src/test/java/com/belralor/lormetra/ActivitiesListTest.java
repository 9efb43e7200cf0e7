package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.DynamicFilterActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.NewAssignedScreenActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Activities given to the user show as rows of the Mine list of the indicators module, grouped by due date, by board or by week, each group listing its own; the filter screen's Assignor keeps only that person's, also after the other screens, and "important only" leaves it out. */
public class ActivitiesListTest extends AppCase {

    @Test
    public void givenActivityIsARowOfMine() {
        MainTabsActivity main = signIn();
        keepRanasOnly(main);
        run.screen("RanaOnly");
        run.click(com.lormetra.indicators.R.id.ibFilter);
        DynamicFilterActivity filter = run.await(DynamicFilterActivity.class);
        run.click(com.lormetra.indicators.R.id.only_check_box);
        run.screen("Filter");
        run.click(com.lormetra.indicators.R.id.btnApplyFilter);
        run.returnResult(filter, main);
        run.view(com.lormetra.indicators.R.id.empty_view);
        assertNull("an activity that is not important", run.row("Draft the motion"));
        run.screen("ImportantOnly");
    }

    @Test
    public void groupByDueDates() {
        signIn();
        run.click(com.lormetra.indicators.R.id.ibGroup);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        run.screen("GroupBy");
        View byDueDates = null;
        for (int choice : new int[]{com.lormetra.indicators.R.string.none, com.lormetra.indicators.R.string.by_due_dates, com.lormetra.indicators.R.string.by_boards,
                com.lormetra.indicators.R.string.by_weeks_list_view, com.lormetra.indicators.R.string.by_weeks_graphical_view}) {
            View row = run.waitFor(run.string(choice) + " shown in the popup", () -> {
                View r = rowOf(popup.getContentView(), run.string(choice));
                return r != null && AppRun.onScreen(r) ? r : null;
            });
            if (choice == com.lormetra.indicators.R.string.by_due_dates) byDueDates = row;
        }
        byDueDates.performClick();
        run.step();
        // a group per due date, each headed by its date and count
        run.waitFor("the first due date's group", () -> run.row("2026-12-21 (1)"));
        run.waitFor("the second due date's group", () -> run.row("2026-12-22 (1)"));
        View dated = run.awaitFragment(ActivitesMineListFragment.class).requireView().findViewById(com.lormetra.indicators.R.id.rvActivitiesList);
        run.until("the first date's activity under it", () -> lists(dated, "Draft the motion") && !lists(dated, "Book the hall"));
        run.screen("ByDueDates");
        // tapping the second date's header lists its activity instead
        run.clickText(dated, "2026-12-22 (1)");
        run.until("the second date's activity under it", () -> lists(dated, "Book the hall") && !lists(dated, "Draft the motion"));
        run.screen("SecondDueDate");
        // by boards: a group per board the activity is stored under, named as the board; the first lists only its own
        groupBy(com.lormetra.indicators.R.string.by_boards);
        run.waitFor("the board's group", () -> run.row("Motion Board (1)"));
        run.waitFor("the group of activities under no board", () -> run.row("No board (1)"));
        View list = run.awaitFragment(ActivitesMineListFragment.class).requireView().findViewById(com.lormetra.indicators.R.id.rvActivitiesList);
        run.until("only the board's activity under it", () -> AppRun.texts(list).contains("Draft the motion") && !AppRun.texts(list).contains("Book the hall"));
        run.screen("ByBoards");
        // by weeks (list view): the week from Sunday 2026-12-20 holds both
        groupBy(com.lormetra.indicators.R.string.by_weeks_list_view);
        run.waitFor("the week's group", () -> run.row("2026-12-20 (2)"));
        run.until("the week's activities under it", () -> lists(list, "Draft the motion") && lists(list, "Book the hall"));
        run.screen("ByWeeks");
    }

    @Test
    public void assignorAfterTheOtherScreens() {
        MainTabsActivity main = signIn();
        run.type(com.lormetra.indicators.R.id.etSearch, "hymn");
        run.until("no activity for hymn", () -> run.texts().contains("No result found"));
        run.click(com.lormetra.indicators.R.id.ibClear);
        run.until("the activities again", () -> !run.texts().contains("No result found"));
        run.click(com.lormetra.indicators.R.id.see_all_text_view);
        NewAssignedScreenActivity assigned = run.await(NewAssignedScreenActivity.class);
        run.waitFor("the activity in New assigned", () -> run.row("Draft the motion"));
        assigned.onBackPressed();
        MainActivityListingFragment listing = run.awaitFragment(MainActivityListingFragment.class);
        listing.getTabs().getTabAt(1).select();
        run.settle();
        run.screen("Following");
        run.tap(run.waitFor("Lina's row in Following", () -> run.row("Lina Saad")));
        FollowingInnerScreenActivity linas = run.await(FollowingInnerScreenActivity.class);
        run.waitFor("the activity given to Lina", () -> run.row("Print the ballots"));
        // her screen's filter offers the categories of her activities (GetFiltersForUser)
        run.click(com.lormetra.indicators.R.id.ibFilter);
        DynamicFilterActivity herFilter = run.await(DynamicFilterActivity.class);
        View category = run.waitFor("the Category section", () -> run.row(run.string(com.lormetra.indicators.R.string.category)));
        run.tap(((TextInputLayout) category.findViewById(com.lormetra.indicators.R.id.add_activity_condition_spinner)).getEditText());
        PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        run.waitFor("Deliverable among the categories", () -> rowOf(categories.getContentView(), run.string(com.lormetra.indicators.R.string.deliverable)));
        run.screen("HerFilter");
        categories.dismiss();
        herFilter.onBackPressed();
        run.await(FollowingInnerScreenActivity.class);
        linas.onBackPressed();
        listing.getTabs().getTabAt(2).select();
        run.settle();
        run.screen("Backlog");
        listing.getTabs().getTabAt(0).select();
        run.settle();
        keepRanasOnly(main);
        run.screen("RanaOnlyAfter");
    }

    /** Rana and Lina give Karim an activity each, Karim gives Lina one; Karim signs in and sees his two in Mine. */
    private MainTabsActivity signIn() {
        String group = server.createGroup("Debate Society");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String rana = server.addUser("Rana", "Aziz", "US", "+1", "2025550199", "rana#2024");
        String karim = server.addUser("Karim", "Fares", "US", "+1", "2025550198", "karim#2024");
        server.setMembership(group, rana, "Member");
        server.setMembership(group, karim, "Member");
        String lina = server.addUser("Lina", "Saad", "US", "+1", "2025550197", "lina#2024");
        server.setMembership(group, lina, "Member");
        server.addActivity(rana, karim, "Draft the motion", "2026-12-21T23:59:00", server.addScoreBoard(rana, "Motion Board", "Measures", "Key results"));
        server.addActivity(lina, karim, "Book the hall", "2026-12-22T23:59:00");
        server.addActivity(karim, lina, "Print the ballots", "2026-12-23T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550198", "karim#2024");
        run.chooseGroup("Debate Society");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.awaitFragment(MainActivityListingFragment.class);
        run.waitFor("the activity's row in Mine", () -> run.row("Draft the motion"));
        run.waitFor("the other activity's row in Mine", () -> run.row("Book the hall"));
        run.screen("Mine");
        return main;
    }

    /** From Mine's filter, picks Rana in the Assignor drop-down and applies: only her activity stays. */
    private void keepRanasOnly(MainTabsActivity main) {
        run.click(com.lormetra.indicators.R.id.ibFilter);
        DynamicFilterActivity filter = run.await(DynamicFilterActivity.class);
        View assignor = run.waitFor("the Assignor section", () -> run.row("Assignor"));
        run.tap(((TextInputLayout) assignor.findViewById(com.lormetra.indicators.R.id.add_activity_condition_spinner)).getEditText());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ranaRow = run.waitFor("Rana's row in the drop-down", () -> rowOf(popup.getContentView(), "Rana Aziz"));
        View box = ranaRow.findViewById(com.lormetra.indicators.R.id.filter_app_compat_check_box);
        run.until("Rana's check box on screen", () -> AppRun.onScreen(box)); // the popup's list is outside AppRun's windows
        box.performClick();
        run.step();
        popup.dismiss();
        run.screen("Assignor");
        run.click(com.lormetra.indicators.R.id.btnApplyFilter);
        run.returnResult(filter, main);
        run.until("only Rana's activity in Mine", () -> run.row("Draft the motion") != null && run.row("Book the hall") == null);
    }

    /** Whether a shown row of the list reads the text (brought on screen, as a user scrolls to it). */
    /** Group by, then the choice in its popup. */
    private void groupBy(int choice) {
        run.click(com.lormetra.indicators.R.id.ibGroup);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        run.waitFor(run.string(choice) + " in the popup", () -> {
            View r = rowOf(popup.getContentView(), run.string(choice));
            return r != null && AppRun.onScreen(r) ? r : null;
        }).performClick();
        run.step();
    }

    private static boolean lists(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) return AppRun.onScreen(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (lists(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The drop-down's or popup's row (a child of its list) that shows this text. */
    private static View rowOf(View root, String text) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if ((g instanceof ListView || g instanceof RecyclerView) && AppRun.texts(c).contains(text)) return c;
            View found = rowOf(c, text);
            if (found != null) return found;
        }
        return null;
    }
}
