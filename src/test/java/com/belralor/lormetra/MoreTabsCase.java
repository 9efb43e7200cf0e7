/*
 * Shared helpers for tests whose tabs may sit behind the bottom bar's "More" entry. enter seeds a
 * member, signs in and waits for the main screen. openTab then reaches a tab either straight from
 * the bar or through the More pop-up, scrolling the pop-up's list until the wanted row is visible.
 * listIn finds that list by walking the pop-up's view tree depth first.
 */
package com.belralor.lormetra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belralor.lormetra.features.main.MainTabsActivity;

import org.robolectric.Shadows;

/** The tabs that a member reaches through "More" (helpers of PowerBiTest, MenuCustomizationTest, GroupLanguageTest). */
abstract class MoreTabsCase extends AppCase {

    /**
     * Adds a member named Nour with the given phone, so each test can use its own number; name is
     * the group's displayed name, which is chosen after login.
     */
    protected Activity enter(String group, String name, String phone) {
        server.setMembership(group, server.addUser("Nour", "Haddad", "US", "+1", phone, "nour#2024"), "Member");
        run.launch();
        run.logIn(phone, "nour#2024");
        run.chooseGroup(name);
        return run.await(MainTabsActivity.class);
    }

    /** Taps the bottom bar's tab of this title, or "More" and the entry of its pop-up menu that shows it. */
    protected void openTab(String title) {
        if (AppRun.texts(run.view(R.id.bottomNavigation)).contains(title)) {
            run.clickText(run.view(R.id.bottomNavigation), title);
            return;
        }
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_more));
        // Robolectric's application shadow records the latest pop-up window; waiting covers the
        // delay before the menu is shown.
        PopupWindow popup = run.waitFor("the More menu", () -> Shadows.shadowOf(run.current().getApplication()).getLatestPopupWindow());
        ListView list = run.waitFor("its list", () -> listIn(popup.getContentView()));
        View shown = run.waitFor("'" + title + "' in its shown rows", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.texts(list.getChildAt(i)).contains(title) && AppRun.onScreen(list.getChildAt(i))) return list.getChildAt(i);
            }
            // A row counts only when it is on screen. When no visible row matches, the list
            // scrolls half its height and waitFor retries.
            if (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2);
            return null;
        });
        // The click passes the row's adapter position and id, as a real item tap does.
        int at = list.getPositionForView(shown);
        list.performItemClick(shown, at, list.getAdapter().getItemId(at));
        run.step();
    }

    /**
     * Returns the view itself if it is a ListView, otherwise the first ListView found depth first
     * among its children, or null.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
