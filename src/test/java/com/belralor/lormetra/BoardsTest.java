/*
 * Drives the Boards tab, which each test turns on through the remote config's eXSettings flag
 * before launch, along with board sources, an optional account and a group member seeded on the
 * server. openBoards signs in, picks the group and opens the tab through the bottom bar's More
 * popup, which moreTab finds with Robolectric's popup shadow and clicks by row text. Each test
 * then picks a source and goes through its sign-in, either a site URL typed into a prompt or an
 * e-mail and password for the source's account, and waits for the board's item rows. The server
 * keeps the site each user connected per source code, which the first test reads back.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.extlib.extlib_fragments.ExtLibMainStemeXeScreenFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/**
 * Boards (ExtLib): the Boards tab lists the sources; a source that asks for its site's URL
 * refuses an empty one, then signs in with the typed URL and shows its board's items; a source whose
 * account asks for a login asks for its e-mail and password, then shows its board; the site of
 * another source is refused with the source's reason.
 */
public class BoardsTest extends AppCase {

    @Test
    public void connectsASourceByItsUrlAndShowsItsBoard() {
        // Set before launch, like the rest of the seeding, so the app already has it when it
        // starts.
        server.remoteConfig().getAsJsonObject("eXSettings").addProperty("showBoardsTab", true);
        // The source is registered with its site URL, its board's title and its items; the user
        // must type that same URL to connect.
        server.addBoardSource("Team Sites", "SP", "https://tenant.example/sites/Integration", "Integration board", "Quarterly plan", "Budget review");
        String group = server.createGroup("Harbor Ops");
        String user = server.addUser("Omar", "Haddad", "US", "+1", "2025550142", "omar#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        openBoards("2025550142", "omar#2024");
        run.screen("Sources");
        run.clickText(null, "Team Sites");
        run.screen("AskUrl");

        // OK with the URL field still empty must not sign in; the prompt shows its error text
        // instead.
        run.click(R.id.ok_btn);
        assertEquals("Please provide URL", run.text(R.id.error_message));

        // The URL goes into the field whose id is username, the same id the account dialog uses
        // for the e-mail.
        run.type(R.id.username, "https://tenant.example/sites/Integration");
        run.click(R.id.ok_btn);
        run.waitFor("the board's items", () -> run.row("Budget review"));
        run.screen("Board");
        // The server records the connected site per user and source code; this checks the typed
        // URL reached it unchanged.
        assertEquals("https://tenant.example/sites/Integration", server.boardSite(user, "SP"));

        // the board's menu, Current: the sources, this one connected, removed from its row's menu
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Current");
        // Gives back the row only once its texts include Connected, so waitFor keeps polling while
        // the list is still loading.
        View source = run.waitFor("the source shown connected", () -> run.row("Team Sites") != null && AppRun.texts(run.row("Team Sites")).contains("Connected") ? run.row("Team Sites") : null);
        run.screen("SelectSource");
        // The row's own menu button, not the toolbar's, holds the Remove item.
        run.tap(source.findViewById(R.id.menu_btn));
        CandidatesTest.popupItem(run, "Remove");
        // The row must stay listed; only its Connected label has to go.
        run.until("the source no longer connected", () -> run.row("Team Sites") != null && !AppRun.texts(run.row("Team Sites")).contains("Connected"));
        run.screen("SourceRemoved");
    }

    @Test
    public void signsInToASourceAccountAndShowsItsBoard() {
        server.remoteConfig().getAsJsonObject("eXSettings").addProperty("showBoardsTab", true);
        // Unlike the first test's source, this one is registered with no site URL and with an
        // account, and clicking it leads to the login dialog.
        server.addBoardSource("Planner", "PL", null, "Planner board", "Launch checklist");
        server.addBoardAccount("PL", "lena@tenant.example", "Pl4nner!");
        String group = server.createGroup("Harbor Ops");
        String user = server.addUser("Lena", "Marsh", "US", "+1", "2025550143", "lena#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        openBoards("2025550143", "lena#2024");
        run.clickText(null, "Planner");
        // Waits for the password field to exist before the screenshot is taken.
        run.view(R.id.password);
        run.screen("AskLogin");
        // The whole dialog in reading order: title, explanation, the two empty fields, then the
        // buttons.
        assertEquals(List.of("PL Login", "Please enter the username and password you use for your PL account", "[Email]", "[Password]", "Cancel", "OK"), run.texts());

        run.type(R.id.username, "lena@tenant.example").type(R.id.password, "Pl4nner!");
        run.click(R.id.ok_btn);
        run.waitFor("the board's items", () -> run.row("Launch checklist"));
        run.screen("AccountBoard");
    }

    @Test
    public void refusesTheSiteOfAnotherSource() {
        server.remoteConfig().getAsJsonObject("eXSettings").addProperty("showBoardsTab", true);
        server.addBoardSource("Team Sites", "SP", "https://tenant.example/sites/Integration", "Integration board", "Quarterly plan");
        // A second source with its own site; that site's URL is then typed into the first source's
        // prompt.
        server.addBoardSource("Wiki", "WK", "https://tenant.example/sites/Wiki", "Wiki board", "Style guide");
        String group = server.createGroup("Harbor Ops");
        server.setMembership(group, server.addUser("Sara", "Odeh", "US", "+1", "2025550144", "sara#2024"), "Member");
        run.launch();
        openBoards("2025550144", "sara#2024");
        run.clickText(null, "Team Sites");
        run.type(R.id.username, "https://tenant.example/sites/Wiki");
        run.click(R.id.ok_btn);
        // The refusal comes as a toast, whose latest text Robolectric's ShadowToast exposes.
        run.until("the source's refusal shown", () -> "The site is not connected to this source.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        run.screen("SiteRefused");
    }

    @Test
    public void loadsTheBoardWhenTheUserComesBackDuringItsSignIn() {
        server.remoteConfig().getAsJsonObject("eXSettings").addProperty("showBoardsTab", true);
        server.addBoardSource("Team Sites", "SP", "https://tenant.example/sites/Integration", "Integration board", "Quarterly plan", "Budget review");
        String group = server.createGroup("Harbor Ops");
        server.setMembership(group, server.addUser("Nour", "Saleh", "US", "+1", "2025550145", "nour#2024"), "Member");
        run.launch();
        openBoards("2025550145", "nour#2024");
        run.clickText(null, "Team Sites");
        run.type(R.id.username, "https://tenant.example/sites/Integration");
        // Clicked straight on the view; the next step waits only for the board fragment to resume,
        // so the sign-in can still be pending when the user leaves.
        run.view(R.id.ok_btn).performClick();
        // the board screen has sent its sign-in and the user leaves the app before it answers
        run.runUntil("the board screen", () -> {
            // Gives back the board fragment once it is resumed; runUntil keeps the app running
            // until then.
            for (Fragment f : run.fragments()) if (f instanceof ExtLibMainStemeXeScreenFragment && f.isResumed()) return f;
            return null;
        });
        // Leaves the app and comes back while the sign-in is in flight; the board's items must
        // still load afterwards.
        run.leaveAndReturn();
        run.waitFor("the board's items", () -> run.row("Budget review"));
        run.screen("BoardAfterReturn");
    }

    /** Signs in with this phone and password, picks Harbor Ops and opens the Boards tab from the "More" menu. */
    private void openBoards(String phone, String password) {
        run.logIn(phone, password);
        run.chooseGroup("Harbor Ops");
        run.await(MainTabsActivity.class);
        // Lets the main screen finish starting before the More menu is opened.
        run.settle();
        moreTab("Boards");
        // Lets the Boards screen finish opening before the caller looks at it.
        run.settle();
    }

    /** Opens the bottom bar's "More" menu and taps the tab with this title. */
    private void moreTab(String title) {
        // More is looked up by text inside the bottom navigation only, so a view with the same
        // text elsewhere is not clicked.
        run.clickText(run.view(R.id.bottomNavigation), "More");
        ListView list = run.waitFor("the More menu", () -> {
            // The application shadow returns the latest popup window; it is null or hidden until
            // the menu opens, which keeps waitFor polling.
            PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? first(p.getContentView()) : null;
        });
        View row = run.waitFor("'" + title + "' in the More menu's shown rows", () -> {
            // Searches only the rows the list has laid out as children.
            for (int i = 0; i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
            return null;
        });
        // performItemClick needs the adapter position and item id, not the child index, so the row
        // is mapped back to its position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Runs the queued work the click started, so the chosen tab opens.
        run.step();
    }

    /**
     * Depth-first search for the first ListView, the view itself first, then each child in order;
     * null when there is none. The loop condition checks for a ViewGroup, so a leaf view ends the
     * loop before any cast.
     */
    private static ListView first(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = first(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
